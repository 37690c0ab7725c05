/*
 * Holds one home tab's kind plus its string and drawable resource ids.
 */
package co.garrebex.remote.lgtv.ui.screen.home.tab

data class TabData(val type: TabType, val title: Int, val res: Int)
