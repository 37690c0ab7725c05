/*
 * Shows a modal dialog offering two ways past a usage limit: buy a subscription package or watch
 * an interstitial ad. LimitInterstitialDialog stacks a remote-config header image and a gray panel
 * with the PackageSave and WatchAds buttons. A title pill drawn with the innerShadow modifier
 * floats over them. The subscription view model supplies the package and receives the Init and
 * Purchase actions. The dialog itself calls onDismiss only after the ad path has run.
 */
package co.garrebex.remote.lgtv.ui.screen.home.dialog

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.ads.showInterstitialAds
import co.garrebex.remote.lgtv.data.remoteConfig.DialogLimit
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigSubscription
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionAction
import co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel.SubscriptionViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color3F5
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.AppUtil
import co.garrebex.remote.lgtv.util.ImageFromUrl
import co.garrebex.remote.lgtv.util.TextAutoScale
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Defaults read dialogLimit from RemoteConfigService and obtain the view model through Hilt, so
 * callers normally pass only onDismiss.
 */
@Composable
fun LimitInterstitialDialog(
    onDismiss: () -> Unit,
    dialogLimit: DialogLimit = RemoteConfigService.dialogLimit,
    viewModel: SubscriptionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The activity found here is handed to the Purchase action, so a purchase is started against
    // the hosting activity rather than a bare context.
    val localActivity = LocalContext.current.findActivity()
    val shape = RoundedCornerShape(18.dp)
    // Rounding only the top corners lets the header image meet the gray panel below with square
    // edges.
    val shapeImage = remember {
        RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
    }
    val viewState by viewModel.viewState.collectAsState()
    // The flag lives in remember, not rememberSaveable, so Init is posted again if the dialog
    // leaves composition and returns.
    var isInitialized by remember {
        mutableStateOf(false)
    }
    // Keyed on the flag, the effect runs on first composition, posts Init and sets the flag to
    // true. That key change relaunches the effect, but the flag is now true, so nothing is posted
    // a second time.
    LaunchedEffect(isInitialized) {
        if (!isInitialized) {
            viewModel.postAction(
                SubscriptionAction.Init(context),
            )
            isInitialized = true
        }
    }
    // An empty dismiss request means back presses and taps outside do nothing. Leaving goes
    // through the ad button or through the caller removing the dialog.
    Dialog(onDismissRequest = {}) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(ColorTransparent, shape)
                .clip(shape),
        ) {
            Column(
                Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth(),
            ) {
                // The as? cast turns any missing or non-String config value into null. The
                // drawable is passed alongside as the image's fallback argument.
                ImageFromUrl(
                    AppUtil.getValueKey(context, dialogLimit.backgroundUrl) as? String,
                    Modifier
                        .fillMaxWidth()
                        .padding(1.dp)
                        .clip(shapeImage),
                    R.drawable.ic_dialog_limit_default,
                )
                Column(
                    Modifier
                        .background(Color.Gray)
                        .fillMaxWidth()
                        .padding(bottom = AppDimens.largeSpacing),
                ) {
                    VSpacing()
                    // When the view state yields no package, the purchase button is not composed
                    // at all, and only the ad button remains.
                    val subscriptionPackage = viewState.getFilterItemLimitUsage()
                    subscriptionPackage?.let {
                        // The inner it shadows the outer one. A null package from the click is
                        // ignored rather than sent as a purchase.
                        PackageSave(subscriptionPackage) { it ->
                            it?.let {
                                viewModel.postAction(SubscriptionAction.Purchase(it, localActivity))
                            }
                        }
                    }
                    VSpacing()
                    // The ad call is awaited inside the coroutine, then a 200 ms pause runs before
                    // onDismiss closes the dialog.
                    WatchAds(dialogLimit) {
                        scope.launch {
                            showInterstitialAds()
                            delay(200)
                            onDismiss()
                        }
                    }
                }
            }
            // Declared after the Column in the same Box, this pill draws on top of the image and
            // is pinned to the top center. The innerShadow arguments are color, 32 dp radius, 25
            // dp blur, 2 dp vertical offset, 2 dp horizontal offset and 5 dp spread.
            Box(
                Modifier
                    .padding(
                        start = AppDimens.largeSpacing,
                        top = AppDimens.largeSpacing,
                        end = AppDimens.largeSpacing,
                    )
                    .border(1.dp, Color.Gray, RoundedCornerShape(32.dp))
                    .wrapContentSize()
                    .background(Color3F5, RoundedCornerShape(32.dp))
                    .innerShadow(Color.Gray, 32.dp, 25.dp, 2.dp, 2.dp, 5.dp)
                    .align(Alignment.TopCenter),
            ) {
                // A missing or non-String title becomes an empty string, leaving an empty pill.
                val title = AppUtil.getValueKey(context, dialogLimit.title) as? String ?: ""
                TextAutoScale(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .width((screenWidth * 0.52).dp)
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                    title,
                    AppTextStyle.typography.h1.copy(
                        color = ColorWhite, fontSize = 18.sp, lineHeight = 20.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    maxLines = 3,
                )
            }
        }
    }
}

/**
 * Renders the purchase button: an optional "save" line, then the package name, price and
 * struck-through comparison price. Tapping passes the possibly null package back to onClick.
 */
@Composable
fun PackageSave(
    sp: SubscriptionPackage?, onClick: (SubscriptionPackage?) -> Unit
) {
    val shape = remember { RoundedCornerShape(60.dp) }
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(shape)
            .fillMaxWidth()
            .height(56.dp)
            .background(ColorC67, shape)
            .clickableSingle { onClick(sp) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val remotePackage: RemoteConfigSubscription? = sp?.remotePackage
        // The save line appears when there is no remote package or its discount is nonzero. With
        // no remote package the discount is interpolated as the text "null".
        if (remotePackage == null || remotePackage.discount != 0) {
            val discount = remotePackage?.discount
            val save = stringResource(R.string.save_percentage, "$discount").uppercase()
            val n = stringResource(R.string.now).uppercase()
            // The percent sign sits between the two upper-cased resource strings, so it follows
            // whatever the save_percentage text ends with.
            val textSave = "$save%$n"
            TextAutoScale(
                Modifier,
                textSave,
                AppTextStyle.typography.subtitle1.copy(
                    color = ColorWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 21.sp
                )
            )
        }
        Text(
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = ColorWhite, fontWeight = FontWeight(700))) {
                    // The first letter of the id is title-cased. For example, "premium" becomes
                    // "Premium - ". An empty id gives " - ", and a null remote package gives "null
                    // - ".
                    if (remotePackage?.id?.isNotEmpty() == true) {
                        if (remotePackage.id[0].isLowerCase()) append("${remotePackage.id[0].titlecase(Locale.ROOT)}${remotePackage.id.substring(1)} - ")
                        else append("${remotePackage.id[0]}${remotePackage.id.substring(1)} - ")
                    } else append("${remotePackage?.id} - ")
                }
                withStyle(style = SpanStyle(color = ColorWhite, fontWeight = FontWeight(700))) {
                    append(sp?.displayPrice)
                    append(" ")
                }
                withStyle(
                    style = SpanStyle(
                        color = ColorWhite,
                        fontWeight = FontWeight(400),
                        textDecoration = TextDecoration.LineThrough
                    )
                ) {
                    // The struck-through dividedSub is skipped only when discount is exactly 0. A
                    // null remote package still shows it, because null is not equal to 0.
                    if (remotePackage?.discount == 0) append("") else append("  ${sp?.dividedSub}")
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyle.typography.h2.copy(
                color = ColorWhite,
                fontSize = if (remotePackage?.discount == 0) 18.sp else 12.sp,
                lineHeight = 21.sp
            )
        )
    }
}

/**
 * Renders the ad button. Its title and description come from remote-config keys and are cached per
 * locale.
 */
@Composable
fun WatchAds(
    dialogLimit: DialogLimit, onClick: () -> Unit
) {
    val context = LocalContext.current
    val shape = remember { RoundedCornerShape(60.dp) }
    // Texts are resolved again whenever the app locale changes
    val loc = AppUtil.getLocale(context)
    val titleButton = remember(loc) {
        AppUtil.getValueKey(context, dialogLimit.titleTextButton)
    }
    // Calling getLocale again here gives the same key as loc, so both texts are recomputed
    // together.
    val descriptionButton = remember(AppUtil.getLocale(context)) {
        AppUtil.getValueKey(context, dialogLimit.descriptionTextButton)
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .clip(shape)
            .fillMaxWidth()
            .height(56.dp)
            .background(ColorWhite, shape)
            .border(1.dp, ColorBlack.copy(alpha = 0.6f), shape)
            .clickableSingle { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Like the dialog title, a non-String config value is shown as an empty string.
        TextAutoScale(
            Modifier,
            titleButton as? String ?: "",
            AppTextStyle.typography.subtitle1.copy(
                color = ColorBlack.copy(alpha = 0.6f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp
            )
        )
        TextAutoScale(
            text = descriptionButton as? String ?: "",
            style = AppTextStyle.typography.h2.copy(
                color = ColorBlack.copy(alpha = 0.6f), fontSize = 12.sp
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 3,
        )
    }
}

/**
 * Draws the content first, then paints an inner shadow over it. A layer is filled with the shadow
 * color, and a blurred, shifted and shrunk rounded rect is cut out of it. Only a soft rim along
 * the inside edges is left.
 */
fun Modifier.innerShadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp
) = drawWithContent {
    drawContent()

    val rect = Rect(Offset.Zero, size)

    val paint = Paint()

    drawIntoCanvas {
        paint.color = color
        paint.isAntiAlias = true
        // The layer keeps the DST_OUT cut confined to the shadow fill. Drawn directly, the cut
        // would also erase the content drawn above.
        it.saveLayer(rect, paint)
        it.drawRoundRect(
            left = rect.left,
            top = rect.top,
            right = rect.right,
            bottom = rect.bottom,
            radiusX = borderRadius.toPx(),
            radiusY = borderRadius.toPx(),
            paint = paint
        )

        val frameworkPaint = paint.asFrameworkPaint()

        // DST_OUT removes the destination wherever the next shape is drawn. The second rounded
        // rect therefore becomes the hole in the shadow fill.
        frameworkPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        // With zero blur no mask filter is set, so the hole gets a hard edge and the shadow
        // becomes a sharp band.
        if (blurRadius.toPx() > 0) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }

        // Shift only the edge on the side the offset points to
        val left = if (offsetX > 0.dp) rect.left + offsetX.toPx() else rect.left
        // With the 2 dp offsets used above, the hole starts 2 dp lower and 2 dp further right. The
        // rim is therefore thicker along the top and left edges.
        val top = if (offsetY > 0.dp) rect.top + offsetY.toPx() else rect.top
        val right = if (offsetX < 0.dp) rect.right + offsetX.toPx() else rect.right
        val bottom = if (offsetY < 0.dp) rect.bottom + offsetY.toPx() else rect.bottom

        // Under DST_OUT only the source alpha matters, so opaque black removes the fill completely
        // inside the hole.
        paint.color = Color.Black
        it.drawRoundRect(
            left = left + spread.toPx() / 2,
            top = top + spread.toPx() / 2,
            right = right - spread.toPx() / 2,
            bottom = bottom - spread.toPx() / 2,
            radiusX = borderRadius.toPx(),
            radiusY = borderRadius.toPx(),
            paint = paint
        )

        // The blend mode and blur are cleared before restore, so the layer is composited without
        // this paint's cut or blur settings.
        frameworkPaint.xfermode = null
        frameworkPaint.maskFilter = null
        it.restore()
    }
}
