/*
 * Keeps the fully qualified name of SubscriptionViewModel in a public static string, assigned once
 * when the class is initialized.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel;

public final class SubscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static SubscriptionViewModel keepFieldType;
    public static String lazyClassKeyName;

    static {
        SubscriptionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel";
    }
}
