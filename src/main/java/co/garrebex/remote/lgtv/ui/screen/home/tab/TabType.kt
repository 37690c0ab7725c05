/*
 * Lists the four tab kinds used to choose analytics events and premium locking.
 */
package co.garrebex.remote.lgtv.ui.screen.home.tab

enum class TabType { REMOTE, CAST, CHANNEL, SETTING }
