/*
 * Maps each remote button to an icon or label resource and to up to two TV commands: a Command and
 * a SocketCommand. A caller reads cmd for one control path and socketCmd for the other, and null
 * means that path sends nothing for the key. DIRECTION, TRACKPAD, LIVE, INPUT, APP, GUIDE, WEB and
 * the streaming shortcuts have both null, so they need handling outside these fields.
 */
package co.garrebex.remote.lgtv.data.model

import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.SocketCommand
import co.garrebex.remote.lgtv.R

/**
 * res is an Int resource id of mixed kind: drawables for icons, strings for labels such as KEY_0
 * or KEY_A, and colors for OK and ENTER, so the renderer must know which kind to resolve.
 */
enum class RemoteKey(val res: Int, val cmd: Command?, val socketCmd: SocketCommand?) {
    KEYBOARD(R.drawable.ic_keyboard, Command.KEYBOARD, null),
    REPLACE(R.drawable.ic_replace, Command.INSTANT_REPLAY, null),
    OPTION(R.drawable.ic_option, Command.OPTION, null),
    DIRECTION(R.drawable.ic_direction, null, null),
    TRACKPAD(R.drawable.ic_trackpad, null, null),

    /**
     * The four arrows and KEY_CHUP/KEY_CHDOWN all reuse ic_back, so res alone cannot tell them
     * apart.
     */
    LEFT(R.drawable.ic_back, Command.LEFT, SocketCommand.KEY_LEFT),
    RIGHT(R.drawable.ic_back, Command.RIGHT, SocketCommand.KEY_RIGHT),
    UP(R.drawable.ic_back, Command.UP, SocketCommand.KEY_UP),
    DOWN(R.drawable.ic_back, Command.DOWN, SocketCommand.KEY_DOWN),

    PREVIOUS(R.drawable.ic_previous, Command.SEEK_BACKWARD, null),
    PLAY(R.drawable.ic_play, Command.PLAY_PAUSE, null),
    ONLY_PLAY(R.drawable.ic_play_audio, Command.PLAY, null),
    NEXT(R.drawable.ic_next, Command.SEEK_FORWARD, null),

    BACK(R.drawable.ic_media_back, Command.BACK, null),
    HOME(R.drawable.ic_home, Command.HOME, SocketCommand.KEY_HOME),
    MUTE(R.drawable.ic_mute, Command.MUTE, SocketCommand.KEY_MUTE),
    VOL_UP(R.drawable.ic_vol_up, Command.VOLUME_UP, SocketCommand.KEY_VOLUP),
    VOL_DOWN(R.drawable.ic_vol_down, Command.VOLUME_DOWN, SocketCommand.KEY_VOLDOWN),

    /**
     * OK and ENTER send the same SocketCommand.KEY_ENTER but different Command values.
     */
    OK(R.color.white, Command.OK, SocketCommand.KEY_ENTER),
    ENTER(R.color.white, Command.ENTER, SocketCommand.KEY_ENTER),

    /**
     * RETURN shares Command.BACK with BACK but also has a socket command, which BACK lacks.
     */
    RETURN(R.drawable.ic_return, Command.BACK, SocketCommand.KEY_RETURN),
    SETTING(R.drawable.ic_setting, null, SocketCommand.KEY_MENU),
    /**
     * E_MANUAL and CH_LIST both send Command.KEY_MENU, so on the Command path they act alike; only
     * their socket commands differ.
     */
    E_MANUAL(R.drawable.ic_manual, Command.KEY_MENU, SocketCommand.KEY_MANUAL),
    EXIT(R.drawable.ic_exit, null, SocketCommand.KEY_EXIT),

    KEY_0(R.string.lb_0, Command.KEY_NUMBER_0, SocketCommand.KEY_0),
    KEY_1(R.string.lb_1, Command.KEY_NUMBER_1, SocketCommand.KEY_1),
    KEY_2(R.string.lb_2, Command.KEY_NUMBER_2, SocketCommand.KEY_2),
    KEY_3(R.string.lb_3, Command.KEY_NUMBER_3, SocketCommand.KEY_3),
    KEY_4(R.string.lb_4, Command.KEY_NUMBER_4, SocketCommand.KEY_4),
    KEY_5(R.string.lb_5, Command.KEY_NUMBER_5, SocketCommand.KEY_5),
    KEY_6(R.string.lb_6, Command.KEY_NUMBER_6, SocketCommand.KEY_6),
    KEY_7(R.string.lb_7, Command.KEY_NUMBER_7, SocketCommand.KEY_7),
    KEY_8(R.string.lb_8, Command.KEY_NUMBER_8, SocketCommand.KEY_8),
    KEY_9(R.string.lb_9, Command.KEY_NUMBER_9, SocketCommand.KEY_9),

    TTX(R.drawable.ic_ttx, null, SocketCommand.KEY_TTX_MIX),
    PRE_CH(R.drawable.ic_pre_ch, null, SocketCommand.KEY_PRECH),
    /**
     * The letter keys send the four color keys on both paths. POINT_1_LG to POINT_4_LG reuse the
     * same Command colors with no socket command.
     */
    KEY_A(R.string.lb_a, Command.KEY_RED, SocketCommand.KEY_RED),
    KEY_B(R.string.lb_b, Command.KEY_GREEN, SocketCommand.KEY_GREEN),
    KEY_C(R.string.lb_c, Command.KEY_YELLOW, SocketCommand.KEY_YELLOW),
    KEY_D(R.string.lb_d, Command.KEY_BLUE, SocketCommand.KEY_BLUE),
    CH_LIST(R.drawable.ic_ch_list, Command.KEY_MENU, SocketCommand.KEY_CH_LIST),
    INFO(R.drawable.ic_info, null, SocketCommand.KEY_INFO),
    SOURCE(R.drawable.ic_source, null, SocketCommand.KEY_SOURCE),
    /**
     * EMPTY shows ic_empty yet still sends SocketCommand.KEY_REC on the socket path.
     */
    EMPTY(R.drawable.ic_empty, null, SocketCommand.KEY_REC),

    // LG
    POWER(R.drawable.bg_power_lg, Command.POWER, null),
    /**
     * From here on, most keys set only cmd, so on the socket path they do nothing.
     */
    SEARCH(R.drawable.ic_remote_search, Command.SEARCH, null),
    POINT_1_LG(R.drawable.bg_point_1_lg, Command.KEY_RED, null),
    POINT_2_LG(R.drawable.bg_point_2_lg, Command.KEY_GREEN, null),
    POINT_3_LG(R.drawable.bg_point_3_lg, Command.KEY_YELLOW, null),
    POINT_4_LG(R.drawable.bg_point_4_lg, Command.KEY_BLUE, null),
    PAUSE(R.drawable.ic_pause, Command.PAUSE, null),
    LIVE(R.drawable.ic_live, null, null),

    INPUT(R.drawable.ic_input, null, null),

    SMART(R.drawable.ic_smart, Command.KEY_SMART, null),
    APP(R.drawable.ic_app, null, null),

    D3(R.drawable.ic_3d, Command.KEY_3D, null),
    GUIDE(R.drawable.ic_guide, null, null),
    WEB(R.drawable.ic_web, null, null),
    /**
     * The channel keys are among the few later entries with both commands set.
     */
    KEY_CHUP(R.drawable.ic_back, Command.CH_UP, SocketCommand.KEY_CHUP),
    KEY_CHDOWN(R.drawable.ic_back, Command.CH_DOWN, SocketCommand.KEY_CHDOWN),

    /**
     * The widget's streaming-app shortcuts: no key command, they open the TV app (WidgetStateHelper).
     */
    NETFLIX(R.drawable.ic_widget_netflix, null, null),
    DISNEY(R.drawable.ic_widget_disney, null, null),
    APPLE(R.drawable.ic_widget_apple, null, null),
    PRIME(R.drawable.ic_widget_prime, null, null),
}
