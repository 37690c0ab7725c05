/*
 * Shows a limit dialog that can't be closed by outside taps or back press, offering two buttons:
 * buy a one-time product or watch an interstitial ad. LimitInterstitialDialog takes the image URL
 * and texts from a DialogLimit and the product list from SubscriptionViewModel state, then draws a
 * square image with a title banner over it and two pill-shaped buttons below. PackageSave hands
 * the chosen product back to the dialog, which posts a Purchase action to the view model. WatchAds
 * hands its tap to a coroutine that shows the ad, waits, and only then calls onDismiss.
 */
package co.garrebex.remote.samsungtv.ui.screen.home.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.remote.lgtv.data.ads.showInterstitialAds
import co.garrebex.remote.lgtv.data.remoteConfig.DialogLimit
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionAction
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.ImageFromUrl
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.util.findActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lg.tv.plus.R

import unnamed.q

/**
 * By default dialogLimit is read from RemoteConfigService and the view model comes from Hilt, so
 * callers can pass their own values instead; in the code shown, only the ad path ever calls
 * onDismiss.
 */
@Composable
fun LimitInterstitialDialog(
    onDismiss: () -> Unit,
    dialogLimit: DialogLimit = RemoteConfigService.dialogLimit,
    viewModel: SubscriptionViewModel = hiltViewModel(),
) {
    // Collects the view state only while the lifecycle is at least STARTED, and recomposes the
    // buttons when the product list changes.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val shape = RoundedCornerShape(18.dp)
    val activity = LocalContext.current.findActivity()
    val coroutineScope = rememberCoroutineScope()
    // Only the top corners are rounded, so the image's top edge follows the card's rounded corners
    // while its bottom stays square against the buttons.
    val shapeImage = remember { RoundedCornerShape(topStart = 19.dp, topEnd = 18.dp) }

    // Outside taps and back press are ignored
    Dialog(onDismissRequest = {}) {
        // Clipping this outer Box to the 18 dp shape also rounds the corners of the white Column
        // inside it, which has no shape of its own.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorTransparent, shape = shape)
                .clip(shape)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorWhite)
                    .padding(bottom = AppDimens.largeSpacing)
            ) {
                // aspectRatio(1f) makes the image as tall as the dialog is wide; the drawable is
                // passed to ImageFromUrl as its placeholder.
                ImageFromUrl(
                    url = dialogLimit.backgroundUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(shapeImage),
                    placeholder = R.drawable.ic_dialog_limit_default,
                )

                VSpacing()
                // Picks the first product whose type is ONETIME, or null when there is none; with
                // null, the let below skips the purchase, so the tap does nothing.
                PackageSave (item = state.managementSubPackage.firstOrNull { it.productDetails.productType == StoreProductType.ONETIME }, onClick = {
                    it?.let {
                        // The activity from the composition's context goes along with the product,
                        // because the purchase action takes both.
                        viewModel.postAction(SubscriptionAction.Purchase(it, activity))
                    }
                })
                VSpacing()
                // The launch uses the composition's scope, so if the dialog leaves composition the
                // pending delay and onDismiss are cancelled.
                WatchAds(dialogLimit = dialogLimit) {
                    coroutineScope.launch {
                        showInterstitialAds()
                        // Waits 200 ms after showInterstitialAds returns before dismissing the
                        // dialog.
                        delay(200)
                        onDismiss()
                    }
                }
            }
            // A Box stacks its children, so this banner is drawn on top of the Column, inset from
            // the top and sides over the image rather than below it.
            Box(
                modifier = Modifier
                    .padding(
                        start = AppDimens.largeSpacing,
                        top = AppDimens.largeSpacing,
                        end = AppDimens.largeSpacing
                    )
                    .height(40.dp)
            ) {
                // The background image fills the 40 dp banner, and ContentScale.Inside never
                // scales it up past its own size.
                Image(
                    painter = painterResource(id = R.drawable.bg_close_ads),
                    contentDescription = "bg_close_ads",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .fillMaxSize()
                )
                // The title is centred over the banner image because it is the later child in the
                // same Box.
                Text(
                    text = dialogLimit.title,
                    style = AppTextStyle.typography.h1.copy(
                        color = ColorWhite,
                        fontSize = 18.sp,
                        lineHeight = 22.sp
                    ),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

@Composable
fun WatchAds(dialogLimit: DialogLimit, onClick: () -> Unit) {
    // A 60 dp corner radius on a 56 dp tall button is larger than half its height, so the ends
    // come out fully round.
    val shape = remember { RoundedCornerShape(60.dp) }
    // Padding comes before clip, background and clickableSingle, so both the drawn pill and the
    // tappable area are inset 24 dp on each side.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(shape)
            .fillMaxWidth()
            .height(56.dp)
            .background(
                ColorWhite,
                shape = shape
            )
            .border(
                1.dp,
                ColorBlack.copy(alpha = 0.6f),
                shape = shape
            )
            .clickableSingle { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = dialogLimit.titleTextButton,
            style = AppTextStyle.typography.subtitle1.copy(
                color = ColorBlack.copy(alpha = 0.6f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp
            )
        )

        // The description is cut to one line with an ellipsis, so long remote texts can't grow the
        // fixed 56 dp button.
        Text(
            text = dialogLimit.descriptionTextButton,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyle.typography.h2.copy(
                color = ColorBlack.copy(alpha = 0.6f),
                fontSize = 12.sp,
                lineHeight = 21.sp
            )
        )
    }
}

@Composable
fun PackageSave(item: q?, onClick: (q?) -> Unit) {
    // Remembered so the same shape object is reused across recompositions.
    val shape = remember { RoundedCornerShape(60.dp) }
    // Built like WatchAds, except it is filled with Color7FC and has no border.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(shape)
            .fillMaxWidth()
            .height(56.dp)
            .background(
                Color7FC,
                shape = shape
            )
            .clickableSingle(onClick = { onClick.invoke(item) }),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The header shows whenever discount is anything other than exactly 0; for example, a
        // discount of 30 gives "SAVE 30% NOW" after uppercase().
        if (item?.basePlanDetails?.discount != 0) {
            Text(
                text = "Save ${item?.basePlanDetails?.discount}% Now".uppercase(),
                style = AppTextStyle.typography.subtitle1.copy(
                    color = ColorWhite,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 21.sp
                )
            )
        }

        // The three spans share the white colour and differ only in weight and decoration, and
        // maxLines = 1 with ellipsis keeps the whole line inside the button.
        Text(
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = ColorWhite,
                        fontWeight = FontWeight.W700
                    ),
                ) {
                    append("Lifetime - ")
                }
                withStyle(
                    SpanStyle(
                        color = ColorWhite,
                        fontWeight = FontWeight.W700
                    )
                ) {
                    // The trailing space here plus the leading space in the next span leave two
                    // spaces between the two values.
                    append("${item?.d()} ")
                }
                withStyle(
                    SpanStyle(
                        color = ColorWhite,
                        fontWeight = FontWeight.W400,
                        textDecoration = TextDecoration.LineThrough,
                    )
                ) {
                    // This last value is drawn at normal weight and struck through, unlike the
                    // bold spans before it.
                    append(" ${item?.e()}")
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyle.typography.h2.copy(
                color = ColorWhite,
                fontSize = 12.sp,
                lineHeight = 21.sp
            )
        )
    }
}
