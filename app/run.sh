#!/bin/bash
# Starts the app under Robolectric as the launcher does and takes the steps given (README, "Run the app"):
#   app/run.sh MEDIA_FOLDER [STEP...]
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
mvn -B -q -Dstyle.color=never -f "$root/pom.xml" test-compile org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -pl app -am \
  -Dmdep.outputFile=target/run.classpath
exec java -Xmx4g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "$root/app/target/test-classes:$root/app/target/classes:$(cat "$root/app/target/run.classpath")" \
  co.garrebex.remote.lgtv.run.AppRunKt "$@"
