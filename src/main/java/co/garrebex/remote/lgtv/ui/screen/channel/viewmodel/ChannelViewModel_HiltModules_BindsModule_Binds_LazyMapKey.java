package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel;

/** Holds the view model's class name used as its lazy map key. */
public final class ChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Unused field that keeps a type reference to ChannelViewModel next to its key name.
     */
    static ChannelViewModel keepFieldType;

    /**
     * Must match the view model's fully qualified name; renaming or moving the class without
     * updating this breaks the lookup.
     */
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel";

}
