/*
 * Builds the settings screen: a premium banner above a list of setting rows in two groups, plus a
 * dialog that reports the result of a purchase restore. SettingScreen reads the view model's
 * viewState and the premium flag from a composition local. It splits viewState's list into two
 * groups, and ItemUIBase draws each row against its own group so the corners round at the group's
 * edges. A tap on a row sends a restore action, opens a link, navigates, or starts a share or
 * email intent. A restore result comes back through viewState.restoreDone and opens the dialog;
 * sending Restore(isClear = true) on entry and again on OK clears that value, so each dialog
 * answers a fresh result.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.view

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.utils.LinkUtil
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.composables.HSpacing
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItem
import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItemsModel
import co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingAction
import co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color465
import co.garrebex.remote.lgtv.ui.theme.Color4C4
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.ui.theme.Color929
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.util.contactUS
import co.garrebex.remote.lgtv.util.generateEmailTemplate
import co.garrebex.remote.lgtv.util.shareApp
import co.garrebex.remote.lgtv.widget.ToolBarRemote
import co.garrebex.remote.lgtv.widget.clickableSingle
import androidx.navigation.NavController

/**
 * navController serves the toolbar and the subscription and language routes. onDiscover is only
 * handed to the toolbar. When viewModel keeps its default, hiltViewModel resolves it from the
 * current owner, the same way ItemUIBase resolves its own.
 */
@Composable
fun SettingScreen(
    navController: NavController,
    viewModel: SettingViewModel = hiltViewModel(),
    onDiscover: () -> Unit
) {
    val context = LocalContext.current
    // Width in dp, not pixels. The banner text column takes 62% of it and is inset by 10%. On a
    // 360dp screen that is a 223.2dp column with a 36dp start padding.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val premiumState = LocalPremiumState.current
    val viewState by viewModel.viewState.collectAsState()
    // Gives a stable State whose value follows the latest premium flag, so the banner's click
    // lambda reads the current flag at tap time rather than the one captured when it was built.
    val isPremium by rememberUpdatedState(premiumState.isPremium)
    // viewState.listItem feeds the LazyColumn; an empty list draws only the spacer items.
    val listItems by rememberUpdatedState(viewState.listItem)
    // Held with remember, so it lasts only as long as this composition; a recreated screen starts
    // with the dialog closed.
    val dialogRestoreState = remember {
        mutableStateOf(false)
    }

    // A constant key runs this once per entry into composition: it clears any earlier restore
    // result, so no stale result dialog opens.
    LaunchedEffect(true) {
        viewModel.postAction(SettingAction.Restore(isClear = true))
    }

    // Keyed on restoreDone, the effect runs again only when the value changes. Null means no
    // result, while both true and false open the dialog. Two equal results in a row would not
    // re-trigger it, which is why the result is cleared back to null between restores.
    LaunchedEffect(viewState.restoreDone) {
        if(viewState.restoreDone != null) {
            dialogRestoreState.value = true
        }
    }

    // The Scaffold's own background is transparent, so the vertical gradient set on its modifier
    // shows behind the toolbar and the content.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        ColorC67.copy(0.4f),
                        Color6FF,
                        Color6FF
                    )
                )
            ),
        backgroundColor = ColorTransparent,
        topBar = {
            ToolBarRemote(
                stringResource(id = R.string.setting_title),
                null,
                navController,
                onDiscover
            )
        }
    ) {
        // it is the Scaffold's inner padding; applying it keeps the banner and list below the
        // toolbar.
        Column(modifier = Modifier.padding(it)) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Passing a null interactionSource and a null indication makes the banner tappable
                // with no ripple. For a premium user a tap does nothing.
                Image(
                    painter = painterResource(id = R.drawable.bg_setting_gosubs),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 124.dp)
                        .clickable(interactionSource = null, indication = null) {
                            if (!isPremium) {
                                navController.navigate(ScreenName.SubscriptionScreen.route)
                            }
                        },
                    contentScale = ContentScale.FillWidth
                )
                // Pinned to the banner's start edge over the image, with its width and inset taken
                // from screenWidth as shown above.
                Column(
                    modifier = Modifier
                        .width((0.62 * screenWidth).dp)
                        .align(Alignment.CenterStart)
                        .padding(start = (screenWidth * 0.1).dp)
                ) {
                    // A premium user sees the VIP title in place of the upgrade prompt.
                    val title = if (!isPremium)
                        stringResource(R.string.go_premium)
                    else
                        stringResource(R.string.you_are_vip_user)
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTextStyle.typography.h1.copy(
                            color = ColorWhite,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                    // The second line is shown only to non-premium users. Its font drops from 14sp
                    // to 12sp once the string reaches 50 characters.
                    if (!isPremium) {
                        val unlockText = stringResource(R.string.unlock_all_feature)
                        Text(
                            text = unlockText,
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTextStyle.typography.h1.copy(
                                color = Color4C4,
                                // Longer translations get a smaller font
                                fontSize = if (unlockText.length < 50) 14.sp else 12.sp,
                                fontWeight = FontWeight.W300
                            )
                        )
                    }
                }
            }
            // Spacer items open the list, separate the two groups and close it.
            LazyColumn {
                item { VSpacing(AppDimens.regularSpacing) }

                if (listItems.isNotEmpty()) {
                    // The first four items form the general group, and subList(0, 4) needs at
                    // least four items to be present. Passing the sublist as listItems lets
                    // ItemUIBase round the corners of this group alone.
                    val listGeneral = listItems.subList(0, 4)
                    itemsIndexed(listGeneral) { index, item ->
                        ItemUIBase(
                            navController = navController,
                            index = index,
                            listItems = listGeneral,
                            item = item,
                            context = context,
                            isPremium = isPremium
                        )
                    }
                }

                item { VSpacing(AppDimens.regularSpacing) }
                item { VSpacing(AppDimens.regularSpacing) }

                if (listItems.isNotEmpty()) {
                    // Everything from index 4 to the end forms the support group. With exactly
                    // four items this group is empty and no support rows are drawn.
                    val listSupport = listItems.subList(4, listItems.size)
                    itemsIndexed(listSupport) { index, item ->
                        ItemUIBase(
                            navController = navController,
                            index = index,
                            listItems = listSupport,
                            item = item,
                            context = context,
                            isPremium = isPremium
                        )
                    }
                }

                item { VSpacing(AppDimens.regularSpacing) }
            }
        }
    }
    // The dialog stays on screen until the OK button sets this state back to false.
    if (dialogRestoreState.value) {
        // A dismiss request only reads the state; the dialog is closed by the OK button.
        Dialog(onDismissRequest = { dialogRestoreState.value }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color465)
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A restoreDone of true shows the VIP text; any other value shows the no-purchase
                // text.
                Text(
                    if (viewState.restoreDone == true)
                        stringResource(R.string.you_are_vip_user)
                    else
                        stringResource(R.string.you_dont_have_any_purhase),
                    style = AppTextStyle.typography.h1.copy(
                        color = ColorWhite,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W800
                    )
                )
                VSpacing(AppDimens.regularSpacing)
                Text(
                    text = "OK",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .clickableSingle {
                            dialogRestoreState.value = false
                            // Closing the dialog clears the result, the same action sent on first
                            // composition, so the next restore reopens the dialog.
                            viewModel.postAction(SettingAction.Restore(isClear = true))
                        }
                        .background(Color.White.copy(alpha = 0.7f))
                        .padding(vertical = 8.dp),
                    textAlign = TextAlign.Center,
                    style = AppTextStyle.typography.h1.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Light
                    )
                )
            }
        }
    }
}

/**
 * Draws one setting row, choosing corner rounding from index and the size of the given group, and
 * maps a tap on the row to an action chosen by item.type.
 */
@Composable
fun ItemUIBase(
    navController: NavController,
    index: Int,
    listItems: List<SettingItemsModel>,
    item: SettingItemsModel,
    context: Context,
    isPremium: Boolean,
    viewModel: SettingViewModel = hiltViewModel()
) {
    // A local function, so each branch captures this composition's context, navController,
    // viewModel and isPremium.
    fun processClick(type: SettingItem) {

        when (type) {
            SettingItem.Restore -> {
                // Default arguments start a restore rather than clearing one. The result arrives
                // later through viewState.restoreDone, which opens the dialog in SettingScreen.
                viewModel.postAction(SettingAction.Restore())
            }

            SettingItem.RateUs -> {
                // The store URL comes from AppEnvConfig instead of a literal.
                LinkUtil.launchUrl(context, AppEnvConfig.getPlayStoreUrl())
            }

            // The terms link uses the same page as the privacy link below, plus a fragment.
            SettingItem.TermOfService -> {
                LinkUtil.launchUrl(
                    context,
                    "https://vendor.example/policies/#tos"
                )
            }

            SettingItem.PrivacyPolicy -> {
                LinkUtil.launchUrl(
                    context,
                    "https://vendor.example/policies/"
                )
            }

            SettingItem.ChangeLanguage -> {
                navController.navigate(ScreenName.LanguageScreen.route)
            }

            SettingItem.ShareApp -> {
                shareApp(context)
            }

            SettingItem.ContactUs -> {
                // Reads the app's own package info so the installed versionName can go into the
                // subject. For a non-premium user on version 1.2.0, the subject is "[Android] "
                // followed by the app name, then " 1.2.0 - Support".
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                val support = if (isPremium) "Premium Support" else "Support"
                context.contactUS(
                    emailSupport = "support@vendor.example",
                    subject = "[Android] " +
                            AppEnvConfig.getAppName() + " " +
                            packageInfo.versionName +
                            " - " + support,
                    body = generateEmailTemplate(null, context)
                )
            }

            else -> {}
        }
    }

    // The first row of a group rounds its top corners and the last row rounds its bottom corners;
    // a single-item group rounds all four. In a group of four, index 0 is rounded on top, index 3
    // on the bottom, and 1 and 2 stay square. The clip comes before clickableSingle, so the press
    // feedback stays inside the same shape.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 1.dp)
            .fillMaxWidth()
            .background(
                Color929,
                shape = RoundedCornerShape(
                    topStart = if (index == 0) 16.dp else 0.dp,
                    topEnd = if (index == 0) 16.dp else 0.dp,
                    bottomStart = if (index == listItems.size - 1) 16.dp else 0.dp,
                    bottomEnd = if (index == listItems.size - 1) 16.dp else 0.dp
                )
            )
            .clip(
                RoundedCornerShape(
                    topStart = if (index == 0) 16.dp else 0.dp,
                    topEnd = if (index == 0) 16.dp else 0.dp,
                    bottomStart = if (index == listItems.size - 1) 16.dp else 0.dp,
                    bottomEnd = if (index == listItems.size - 1) 16.dp else 0.dp
                )
            )
            .clickableSingle { processClick(item.type) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 36dp tile: the background image fills it and the item's 16dp icon sits in its center.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimens.smallSpacing)
                .size(36.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.bg_item_setting),
                contentDescription = "bg_item_setting",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Icon(
                painter = painterResource(id = item.icon),
                tint = ColorWhite,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.Center),
            )
        }
        HSpacing()
        // weight(1f) lets the label take the remaining width, which pushes the arrow icon to the
        // row's end.
        Text(
            text = stringResource(id = item.description),
            style = AppTextStyle.typography.body1.copy(color = ColorWhite),
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_setting_arrow),
            tint = ColorB9A,
            contentDescription = "ic_setting_arrow",
            modifier = Modifier
                .size(size = 24.dp)
        )
    }
}
