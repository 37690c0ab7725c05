/*
 * Checker tags for MLFTVAction; only VERIFY and VOICE_COMMAND set a non-UNDEFINE tag.
 */
package co.garrebex.fluttv.service.firetvNewAPI

enum class MLFireTVActionType {
    VERIFY,
    START_VOICE_COMMAND,
    STOP_VOICE_COMMAND,
    UNDEFINE
}
