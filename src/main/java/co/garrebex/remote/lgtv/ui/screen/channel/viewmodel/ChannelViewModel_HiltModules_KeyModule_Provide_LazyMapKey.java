package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel;

/** Holds the view model's class name used as its lazy map key. */
public final class ChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Unused field that keeps a type reference to ChannelViewModel next to its key name.
     */
    static ChannelViewModel keepFieldType;

    /**
     * Must stay equal to ChannelViewModel's fully qualified name, as the binds key does.
     */
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel";

}
