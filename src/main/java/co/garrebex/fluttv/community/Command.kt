/*
 * Maps each remote-control action to the command string sent to the TV, covering navigation,
 * volume, playback, number and colour keys, keyboard input and app shortcuts.
 */
package co.garrebex.fluttv.community

/**
 * cmd is a var on enum singletons, so assigning it changes the string for every user of that
 * constant for the rest of the process.
 */
enum class Command(var cmd: String) {
    NONE(""),
    OK("ok"),
    UP("up"),
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    /**
     * Casing varies by group: volume, mute and editing keys use capitalised words, while most
     * others are lowercase with underscores.
     */
    VOLUME_UP("VolumeUp"),
    VOLUME_DOWN("VolumeDown"),

    CH_UP("ch_up"),
    CH_DOWN("ch_down"),
    BACK("back"),
    HOME("home"),
    MUTE("VolumeMute"),
    OPTION("Info"),

    PLAY_PAUSE("play_pause"),
    PLAY("play"),
    PAUSE("pause"),
    STOP("stop"),

    NEXT("next"),
    PREVIOUS("previous"),
    SEEK_FORWARD("seek_forward"),
    SEEK_BACKWARD("seek_backward"),
    INSTANT_REPLAY("InstantReplay"),

    BACKSPACE("Backspace"),
    ENTER("Enter"),
    /**
     * SEARCH and KEYBOARD share the string Search, so a lookup by cmd alone cannot tell them
     * apart.
     */
    SEARCH("Search"),
    DELETE("delete"),

    // TV button
    POWER("PowerOff"),

    // Number control
    KEY_NUMBER_0("key_num_0"),
    KEY_NUMBER_1("key_num_1"),
    KEY_NUMBER_2("key_num_2"),
    KEY_NUMBER_3("key_num_3"),
    KEY_NUMBER_4("key_num_4"),
    KEY_NUMBER_5("key_num_5"),
    KEY_NUMBER_6("key_num_6"),
    KEY_NUMBER_7("key_num_7"),
    KEY_NUMBER_8("key_num_8"),
    KEY_NUMBER_9("key_num_9"),

    // TV key
    KEY_SMART("key_smart"),
    KEY_3D("key_3d"),
    KEY_RED("key_red"),
    KEY_GREEN("key_green"),
    KEY_YELLOW("key_yellow"),
    KEY_BLUE("key_blue"),
    KEY_MENU("key_menu"),

    //Keyboard
    KEYBOARD("Search"),
    EXIT("exit"),

    KEY_RELOAD("key_reload"),
    KEY_CC("key_cc"),
    KEY_PIC("key_pic"),
    KEY_WIDE("key_wide"),

    KEY_MINUS("key_minus"),
    KEY_INPUT("key_input"),

    //App keys
    KEY_VUDU("key_vudu"),
    KEY_NETFLIX("key_netflix"),
    KEY_PRIME_VIDEO("key_prime_video"),
    KEY_XUMO("key_xumo"),
    KEY_HULU("key_hulu"),
    KEY_IHEART_RADIO("key_iheart_radio"),
    KEY_WATCH_FREE("key_watch_free"),

    KEY_INFO("key_info"),
    DOT("dot"),

    /**
     * Unlike most TV keys, KEY_HDMI's string has no key_ prefix.
     */
    KEY_HDMI("hdmi"),
    KEY_GUIDE("key_guide"),
    KEY_TV("key_tv"),
    KEY_VOICE("key_voice"),

    APP("app"),
    SETTING("setting"),

    JUMP("jump"),

}
