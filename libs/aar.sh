#!/bin/sh
# Unpacks the AARs copied to target/aar-files: classes into target/classes, res into target/res2 (made readable
# for aapt 1), then generates every library's R.java and the app's BuildConfig into target/gen, and the resources
# apk target/res.apk. Args: target dir, app manifest, app res dir, app package, extra own R packages, BuildConfig's
# ADMOB_CHANNEL_BANNER.
set -e
cd "$1"
manifest=$2; appres=$3
rm -rf res2 gen; mkdir -p res2 gen classes
pk=$5
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar); d=aar/$n; mkdir -p "$d"
  unzip -o -q "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d classes
  [ -d "$d/res" ] && cp -r "$d/res" "res2/$n"
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  pk="$pk:$p"
done
find res2 -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
# Glance's layouts for API 31 and 33 name only older attributes, and its layout table refers to each of them on
# every API level: they stay, as layout-v29, which SDK 35 takes as it takes v31 and v33.
g=res2/androidx.glance.glance-appwidget; mkdir -p $g/layout-v29; mv $g/layout-v31/* $g/layout-v33/* $g/layout-v29/
# Debian's framework-res predates API 30: resources only for API 30 and later are left out.
find res2 -type d -regex '.*-v3[0-9].*' -prune -exec rm -rf {} +
grep -rlE 'android:(lStar|clipToOutline)' res2 | xargs -r sed -i -E '/android:(lStar|clipToOutline)/d'
find res2 -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
S=; for d in res2/*; do S="$S -S $d"; done
aapt package -f -m -J gen -M "$manifest" -S "$appres" $S -I /usr/share/android-framework-res/framework-res.apk \
  --auto-add-overlay --extra-packages "$pk" -F res.apk
b=gen/$(echo "$4" | tr . /); mkdir -p "$b"
cat > "$b/BuildConfig.java" <<EOT
package $4;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$4";
  public static final String ADMOB_CHANNEL_BANNER = "$6";
}
EOT
# Robolectric reads the resources through this file on the test class path.
mkdir -p test-config/com/android/tools
cat > test-config/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/res.apk
android_merged_manifest=$manifest
android_custom_package=$4
EOT
