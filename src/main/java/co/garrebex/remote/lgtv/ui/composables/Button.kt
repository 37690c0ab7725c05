package co.garrebex.remote.lgtv.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppThemeManager
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * Common back button for [AppBar]: a clickable circular box that shows [content] centered
 * */
@Composable
fun AppBarButton(
	onPressed: () -> Unit,
	content: @Composable () -> Unit,
) {
	// clip comes before clickableSingle so anything it draws is bounded by the circle. padding
	// comes after it, so it insets only the content, not the area handed to clickableSingle.
	Box(
		modifier = Modifier
			.height(AppDimens.appBarButtonHeight)
			.width(AppDimens.appBarButtonWidth)
			.clip(CircleShape)
			.clickableSingle { onPressed() }
			.padding(
				horizontal = AppDimens.smallSpacing,
			),
		contentAlignment = Alignment.Center,
	) {
		content()
	}
}

/**
 * Common button for Entire Application
 *
 * @param modifier is [Modifier] for customizing layout variables
 * @param onPressed is a [Unit] callback after click to button
 * @param content is a [Composable] content to add to button
 * */
@Composable
fun AppButton(
	modifier: Modifier = Modifier,
	onPressed: () -> Unit,
	content: @Composable () -> Unit,
) {
	// The caller's modifier is appended last, so fillMaxWidth, the rounded btnColor background and
	// the clip always apply first. Button's own background is transparent so the btnColor fill
	// shows through.
	Button(
		modifier = Modifier
			.fillMaxWidth()
			.background(
				color = AppThemeManager.colorTheme.btnColor,
				shape = RoundedCornerShape(AppDimens.regularSpacing),
			)
			.clip(RoundedCornerShape(AppDimens.regularSpacing))
			.then(modifier),
		onClick = { onPressed() },
		colors = ButtonDefaults.buttonColors(
			backgroundColor = Color.Transparent,
		),
		content = { content() },
	)
}
