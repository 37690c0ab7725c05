/*
 * Key phases for MLFTVAction bodies; DOWN_UP adds no keyActionType field.
 */
package co.garrebex.fluttv.service.firetvNewAPI

enum class MLFireTVActionKey(val value: String) {
    UP("keyUp"),
    DOWN("keyDown"),
    DOWN_UP("")
}
