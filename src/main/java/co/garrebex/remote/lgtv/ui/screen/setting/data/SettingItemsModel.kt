/*
 * Holds one settings row: integer icon and description values plus its kind.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.data

data class SettingItemsModel(
    val icon: Int,
    val description: Int,
    val type: SettingItem
)
