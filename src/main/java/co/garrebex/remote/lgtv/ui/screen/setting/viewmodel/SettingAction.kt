/*
 * Actions sent to the settings logic; Restore's isClear defaults to false.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel

sealed class SettingAction {
    data class Restore(val isClear: Boolean = false) : SettingAction()
}
