/*
 * Events carrying settings updates: a restore result, which may be null, or a replacement row list
 * that defaults to empty.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel

import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItemsModel

sealed class SettingEvent {
    data class UpdateRestore(val restoreDone: Boolean?) : SettingEvent()
    data class UpdateListSetting(val listItem: List<SettingItemsModel> = mutableListOf()) :
        SettingEvent()
}
