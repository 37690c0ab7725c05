/*
 * Stores the fully qualified SubscriptionViewModel class name in a public static string, set once
 * during class initialization.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel;

public final class SubscriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static SubscriptionViewModel keepFieldType;
    public static String lazyClassKeyName;

    static {
        SubscriptionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel";
    }
}
