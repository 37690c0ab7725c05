package co.garrebex.remote.lgtv.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.AppThemeManager

/**
 * Common app bar for the entire Application used [customNavigation] and [customTitle] to adjust
 * the view enable/disable
 *
 * @param navController is [NavController] used by the default back action
 * @param title is [String] used to define title of AppbarTitle when [customTitle] is false
 * @param onBackPressed callback after back button pressed
 * @param customNavigation is a [Boolean] used to define custom navigation view enable/disable
 * @param customTitle is a [Boolean] used to define custom title view enable/disable
 * @param padding is [PaddingValues] applied around the whole app bar
 * @param navigationContent is a [Composable] to build custom navigation
 * @param actions is a [Composable] to add actions to AppBar
 * @param titleContent is a [Composable] to add custom title
 * */
@Composable
fun AppBar(
	navController: NavController?,
	title: String = "",
	onBackPressed: () -> Unit = { navController?.popBackStack() },
	customNavigation: Boolean = false,
	customTitle: Boolean = false,
	padding: PaddingValues = PaddingValues(0.dp),
	navigationContent: @Composable () -> Unit = {},
	actions: @Composable () -> Unit = {},
	titleContent: @Composable () -> Unit = {},
) {
	// padding sits outside statusBarsPadding, so the caller's padding is added on top of the
	// status bar inset rather than replacing it. The two Rows overlap, so the title is centered
	// across the full width whatever the button and action widths are.
	Box(modifier = Modifier.padding(padding).statusBarsPadding()) {
		Row(
			modifier = Modifier
				.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// With a null navController and no onBackPressed given, the default button renders but
			// its press does nothing.
			if (customNavigation) navigationContent() else AppBarButton(
				onPressed = { onBackPressed() },
				content = {
					Image(
						modifier = Modifier
							.width(AppDimens.regularSize)
							.height(AppDimens.regularSize),
						painter = painterResource(id = R.drawable.baseline_arrow_back_ios_24),
						contentDescription = null,
						colorFilter = ColorFilter.tint(AppThemeManager.colorTheme.textColor),
					)
				},
			)
			// SpaceBetween pins actions to the far end only while the navigation slot emits
			// something; an empty navigationContent leaves actions as the sole child, placed at
			// the start.
			actions()
		}
		// Drawn after the first Row, so it sits on top of it; it is shifted down by smallSpacing
		// relative to the buttons.
		Row(
			modifier = Modifier
				.padding(top = AppDimens.smallSpacing)
				.fillMaxWidth(),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// When customTitle is false and no title is passed, an empty Text is still laid out.
			if (customTitle) titleContent() else Text(title, style = AppTextStyle.typography.caption)
		}
	}
}
