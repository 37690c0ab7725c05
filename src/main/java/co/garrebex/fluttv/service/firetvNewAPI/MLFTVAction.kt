/*
 * Describes Fire TV remote requests as values with read-only properties: a URL template, an HTTP
 * method, an optional JSON body and a checker tag. Companion factories build one value per remote
 * action. Key-style actions route their MLFireTVActionKey through actionKeyParam, scan actions
 * carry a duration and a direction, and the text, pin and friendly-name actions carry one string
 * field. All but VERIFY and VOICE_COMMAND leave the checker as UNDEFINE.
 */
package co.garrebex.fluttv.service.firetvNewAPI

import org.json.JSONObject

// pathNotIP holds a "%S" placeholder that is filled with the device address
class MLFTVAction(val pathNotIP: String, val method: String = "POST", val params: JSONObject? = null, val checker: MLFireTVActionType = MLFireTVActionType.UNDEFINE) {
    /**
     * Every factory builds a new action and, where it has a body, a new JSONObject, so no body is
     * shared between calls.
     */
    companion object {
        /**
         * Builds the body for key-style actions: DOWN gives {"keyActionType":"keyDown"} and UP
         * gives "keyUp". DOWN_UP returns null, so params stays null.
         */
        private fun actionKeyParam(actionKey: MLFireTVActionKey): JSONObject? {
            var params: JSONObject? = null
            if (actionKey != MLFireTVActionKey.DOWN_UP) {
                params = JSONObject()
                params.put("keyActionType",  actionKey.value)
            }
            return params
        }
        /**
         * One of only two GET actions, along with IS_VOLUME_CONTROLS_SUPPORTED; neither has
         * params.
         */
        fun APPS() : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/apps",
                method = "GET",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Unlike BACKSPACE and the D-pad actions, BACK takes no action key, so its params are
         * always null.
         */
        fun BACK() : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=back",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * BACKSPACE(MLFireTVActionKey.UP) yields params {"keyActionType":"keyUp"}, while the
         * default DOWN_UP yields null.
         */
        fun BACKSPACE(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=backspace",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * BACK_SCAN(10) builds {"durationInSeconds":10,"direction":"back"}. It shares the scan
         * path with FORWARD_SCAN and differs only in direction.
         */
        fun BACK_SCAN(duration: Int) : MLFTVAction {
            val params = JSONObject()
            params.put("durationInSeconds",  duration)
            params.put("direction",  "back")
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=scan",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * The four D-pad factories differ only in the action query value, and each passes its key
         * through actionKeyParam.
         */
        fun DPAD_DOWN(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=dpad_down",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun DPAD_LEFT(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=dpad_left",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun DPAD_RIGHT(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=dpad_right",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun DPAD_UP(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=dpad_up",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Same body shape as BACK_SCAN, with direction "forward" and the duration sent as an
         * integer.
         */
        fun FORWARD_SCAN(duration: Int) : MLFTVAction {
            val params = JSONObject()
            params.put("durationInSeconds",  duration)
            params.put("direction",  "forward")
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=scan",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * HOME takes an action key, whereas MENU, SELECT and BACK do not.
         */
        fun HOME(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP) : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=home",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * GET on the bare FireTV path, with no action query and no body.
         */
        fun IS_VOLUME_CONTROLS_SUPPORTED() : MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV",
                method = "GET",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Builds the same {"text": text} body as TEXT but posts it to the keyboard path instead.
         */
        fun KEYBOARD(text: String): MLFTVAction {
            val params = JSONObject()
            params.put("text",  text)
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/keyboard",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun MENU(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=menu",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Mute and play sit under the media path rather than the FireTV path, and neither takes an
         * action key.
         */
        fun MUTE(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=mute",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * The only action that uses plain http on port 8009; every other factory uses https on
         * port 8080.
         */
        fun ON(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "http://%S:8009/apps/FireTVRemote",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * appId is placed into the path when the action is built, so OPEN_APP("abc") targets
         * .../v1/FireTV/app/abc.
         */
        fun OPEN_APP(appId: String): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/app/${appId}",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun PLAY(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=play",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun SELECT(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=select",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Builds the same path that OPEN_APP("settings") would, with no body.
         */
        fun SETTINGS(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/app/settings",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Sends friendlyName, which defaults to "FireTV", to pin/display, the sibling of VERIFY's
         * pin/verify path.
         */
        fun SHOW_CODE(friendlyName: String = "FireTV"): MLFTVAction {
            val params = JSONObject()
            params.put("friendlyName",  friendlyName)
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/pin/display",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun SLEEP(): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV?action=sleep",
                method = "POST",
                params = null,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        fun TEXT(text: String): MLFTVAction {
            val params = JSONObject()
            params.put("text",  text)
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/text",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * The only factory tagged VERIFY; VERIFY("1234") gives the body {"pin":"1234"}.
         */
        fun VERIFY(pin: String): MLFTVAction {
            val params = JSONObject()
            params.put("pin",  pin)
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/pin/verify",
                method = "POST",
                params = params,
                checker = MLFireTVActionType.VERIFY
            )
        }

        /**
         * One flag picks both the query and the checker: true gives action=start with
         * START_VOICE_COMMAND, and false gives action=stop with STOP_VOICE_COMMAND.
         */
        fun VOICE_COMMAND(start: Boolean): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/FireTV/voiceCommand?action=${if (start) "start" else "stop"}",
                method = "POST",
                params = null,
                checker = if (start) MLFireTVActionType.START_VOICE_COMMAND else MLFireTVActionType.STOP_VOICE_COMMAND
            )
        }

        /**
         * Unlike MUTE, the volume steps accept an action key, so one press can be sent as separate
         * keyDown and keyUp requests.
         */
        fun VOLUME_DOWN(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=volume_down",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }

        /**
         * Like VOLUME_DOWN, the action key picks the key phase sent in the body.
         */
        fun VOLUME_UP(actionKey: MLFireTVActionKey = MLFireTVActionKey.DOWN_UP): MLFTVAction {
            return MLFTVAction(
                pathNotIP = "https://%S:8080/v1/media?action=volume_up",
                method = "POST",
                params = actionKeyParam(actionKey),
                checker = MLFireTVActionType.UNDEFINE
            )
        }
    }
}
