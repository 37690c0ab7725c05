/*
 * Holds the app's fixed settings as public static constants: display name, package, store, terms
 * and policy links, four ad unit ids and two service keys. The class cannot be instantiated. Its
 * four getters return the same constants that callers can also read directly.
 */
package co.garrebex.remote.lgtv.config;

/** The app's environment: its name and package, its store and policy links, and its ad and analytics ids (placeholders). */
public final class AppEnvConfig {
    public static final String appName = "TV Remote";
    public static final String applicationName = "co.garrebex.remote.lgtv";
    /**
     * Built from applicationName when the class initialises, so changing the package id changes
     * this store link too.
     */
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + applicationName;
    public static final String termUrl = "https://vendor.example/policies/#tos";
    public static final String policyUrl = "https://vendor.example/policies/";
    public static final String nativeAdIdAdmob = "ca-app-pub-0000000000000000/0000000001";
    public static final String bannerAdIdAdmob = "ca-app-pub-0000000000000000/0000000002";
    public static final String openAdIdAdmob = "ca-app-pub-0000000000000000/0000000003";
    public static final String interstitialAdIdAdmob = "ca-app-pub-0000000000000000/0000000004";
    public static final String qonVersionApiKey = "";
    public static final String adjustToken = "";

    /**
     * A private constructor, so only the static members are reachable.
     */
    private AppEnvConfig() {
    }

    public static String getAppName() {
        return appName;
    }

    public static String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public static String getTermUrl() {
        return termUrl;
    }

    public static String getPolicyUrl() {
        return policyUrl;
    }
}
