/*
 * Settings screen state: a row list that is empty by default and a nullable restore result that is
 * null by default.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel

import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItemsModel

data class SettingState(
    val listItem: List<SettingItemsModel> = mutableListOf(),
    val restoreDone: Boolean? = null
)
