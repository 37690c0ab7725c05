/*
 * Bundles resource ids for one intro page's image, title parts and description.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.data

class IntroInfo (
	val image:Int,
	val title_normal:Int,
	val title_highlight:Int,
	val description:Int
){}
