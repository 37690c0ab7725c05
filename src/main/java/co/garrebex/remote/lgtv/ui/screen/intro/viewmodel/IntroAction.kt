/*
 * User inputs the intro view model handles; ButtonPressed carries a page index.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel

sealed class IntroAction {
	data class ButtonPressed(val index: Int) : IntroAction()
}
