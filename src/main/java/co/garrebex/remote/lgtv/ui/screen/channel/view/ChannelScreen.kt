/*
 * Renders the channel screen of the TV remote from ChannelViewModel's view state, and asks the
 * view model to load channels once when the list starts empty. It chooses between a connect
 * prompt, an empty message, a searchable row list and a tile grid. ChannelScreen owns the search
 * text as a MutableState and hands it to SearchBar. Each change resets displayChannel to the full
 * list through remember keys, then a LaunchedEffect narrows it by name or id. A tap on a channel
 * sends analytics and posts OpenChannelAction to the view model. Premium users get neither the
 * subscription icon nor the banner ad item.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.view

import app.analytics.Analytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import co.garrebex.fluttv.community.Community
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.remote.lgtv.BuildConfig
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.adjust.analytics.ChannelEventType
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelAction
import co.garrebex.remote.lgtv.ui.screen.channel.viewmodel.ChannelViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.util.LoadImageFromTrustUrl
import co.garrebex.remote.lgtv.util.hideKeyboard
import co.garrebex.remote.lgtv.widget.IconSubscription
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gridItems
import analytics.AnalyticRequest

/**
 * Square tile for one channel, used by the grid layout. A tap sends the channel_launch_app event
 * through Analytics before calling onClick, so the caller's own analytics (see ChannelListOld) is
 * sent in addition to this one.
 */
@Composable
fun ChannelItemsBase(
    app: Community.TVApp,
    onClick: (Community.TVApp) -> Unit
) {
    // aspectRatio(1f) makes the tile's height equal to the width it gets from the grid cell. clip
    // runs before background with the same 12dp shape, so both the icon and the white fill are cut
    // to the rounded corners.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorWhite, RoundedCornerShape(12.dp))
                .clickableSingle {
                    // Track analytics event
                    Analytics.track(
                        AnalyticRequest(
                            "channel_launch_app",
                            mapOf(
                                "channel_name" to app.name,
                                "channel_id" to app.id,
                                "app_name" to co.garrebex.remote.lgtv.config.AppEnvConfig.appName,
                                "package" to co.garrebex.remote.lgtv.config.AppEnvConfig.applicationName
                            )
                        )
                    )
                    // Runs only after the analytics request has been handed to Analytics.track, so
                    // the event is sent even if the callback navigates away.
                    onClick(app)
                }
    ) {
        // Icon fills the whole tile. The default channel drawable is passed alongside the
        // channel's iconURL.
        LoadImageFromTrustUrl(
            app.iconURL,
            Modifier.fillMaxSize(),
            R.drawable.ic_channel_default
        )

        // Star badge in the top-end corner. The modifier order matters: the outer padding insets
        // the badge, size fixes it at 24dp, the clip and background form the round backdrop, and
        // the inner padding shrinks the star inside that backdrop.
        Image(
            painter = painterResource(R.drawable.ic_channel_outlinestar),
            contentDescription = "favorite icon",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(Color(0x66000000), RectangleShape)
                .padding(4.dp)
                .clickableSingle { }
        )
    }
}

/**
 * Row-per-channel list used when the remote config flag enableNewChannel is on and the filtered
 * list is not empty.
 */
@Composable
private fun ChannelList(
    list: List<Community.TVApp>,
    model: ChannelViewModel
) {
    // Read inside the click lambda, so the device model name is taken from the view state current
    // at tap time, not at composition.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val isPremium by rememberUpdatedState(LocalPremiumState.current.isPremium)

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner slot is emitted only for non-premium users, and only as the first item, so it
        // scrolls away with the list.
        if (!isPremium) {
            item {
                // Compared with == true, so a missing banner config (null) counts as disabled.
                if (RemoteConfigService.getAdControl().banner?.channelScreen == true) {
                    BannerAdComponent(BuildConfig.ADMOB_CHANNEL_BANNER)
                }
            }
        }
        itemsIndexed(list) { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF29272C), RoundedCornerShape(10.dp))
                    .border(1.dp, Color(0xFF303030), RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // SellectItem is sent with the channel name and the connected model name,
                        // which is null when no device is in the view state.
                        AnalyticHelper.eventChannel(
                            ChannelEventType.SellectItem,
                            item.name,
                            viewState.deviceConnected?.modelName
                        )
                        // Opening the channel is left to the view model. This list only reports
                        // which TVApp was chosen.
                        model.postAction(ChannelAction.OpenChannelAction(item))
                    }
                    .padding(horizontal = 16.dp, vertical = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LoadImageFromTrustUrl(
                    item.iconURL,
                    Modifier.size(40.dp).clip(RoundedCornerShape(8.dp)),
                    R.drawable.ic_channel_default
                )
                Text(
                    item.name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.inter)),
                        lineHeight = 21.sp
                    )
                )
            }
        }
    }
}

/**
 * Grid layout used when enableNewChannel is off. It always gets displayChannel, but no search bar
 * is shown in this mode, so that list equals the full channel list.
 */
@Composable
private fun ChannelListOld(
    list: List<Community.TVApp>,
    model: ChannelViewModel
) {
    val viewState by model.viewState.collectAsStateWithLifecycle()
    LazyColumn(
        modifier =
            Modifier.fillMaxSize().padding(
                horizontal = 20.dp,
                vertical = 16.dp
            )
    ) {
        // gridItems gets the list size and 3, plus per-row bottom padding and 12dp spacing. Its
        // lambda receives an index into list, so the list must not shrink between counting and
        // indexing.
        gridItems(list.size, 3, Modifier.padding(bottom = 12.dp), Arrangement.spacedBy(12.dp)) { index ->
            val app = list[index]
            // The lambda's e is the same TVApp as app. This event adds to the channel_launch_app
            // event ChannelItemsBase already sends.
            ChannelItemsBase(app) { e ->
                AnalyticHelper.eventChannel(
                    ChannelEventType.SellectItem,
                    e.name,
                    viewState.deviceConnected?.modelName
                )
                model.postAction(ChannelAction.OpenChannelAction(e))
            }
        }
    }
}

/**
 * Entry composable for the channel tab. onDiscover is called from the connect button when no
 * device is connected.
 */
@Composable
fun ChannelScreen(
    navController: NavController,
    viewModel: ChannelViewModel,
    onDiscover: () -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val premiumState = LocalPremiumState.current
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Survives recomposition, so together with the empty-list check it stops Init from being
    // posted twice while this screen stays in composition.
    var isInitialized by remember { mutableStateOf(false) }
    val listAll by rememberUpdatedState(viewState.listChannels)

    // Being connected is derived only from deviceConnected being non-null in the view state.
    val isConnected by rememberUpdatedState(viewState.deviceConnected != null)

    val searchText = remember { mutableStateOf("") }

    val isPremium by rememberUpdatedState(premiumState.isPremium)

    // Read once and remembered, so a later remote config change does not switch layouts until this
    // screen leaves and re-enters composition.
    val enableAnymindSuggestion by remember {
        mutableStateOf(RemoteConfigService.anymindSuggestion.enableNewChannel)
    }

    // Keyed on the search text and listAll, so any edit or any new channel list first resets
    // displayChannel to the full list. The LaunchedEffect at the end then narrows it for non-blank
    // text.
    var displayChannel by remember(searchText.value, listAll) { mutableStateOf(listAll) }

    // Keyed on Unit, so this runs once per entry into composition. A list that is already loaded
    // skips Init.
    LaunchedEffect(Unit) {
        if (!isInitialized && listAll.isEmpty()) {
            isInitialized = true
            viewModel.postAction(ChannelAction.Init)
        }
    }

    // The Scaffold-wide clickable passes a null interactionSource and indication, so taps on empty
    // space show no ripple.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTransparent)
            // Tapping outside the search bar dismisses the keyboard
            .clickable(interactionSource = null, indication = null) {
                // Only acts in the search layout, since only that layout shows a text field that
                // can hold focus.
                if (enableAnymindSuggestion) {
                    context.hideKeyboard()
                    focusManager.clearFocus()
                }
            },
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(
                        stringResource(R.string.channels),
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.h2.copy(
                            color = ColorWhite,
                            fontSize = 18.sp,
                            lineHeight = 22.sp
                        )
                    )
                    // Hidden for premium users. The title stays centred because the icon is
                    // aligned to the end of the same Box.
                    if (!isPremium) {
                        IconSubscription(
                            navController,
                            Modifier.align(Alignment.CenterEnd).padding(vertical = 8.dp)
                        )
                    }
                }
                // Same condition as the row-list branch below. The search bar appears only when
                // there is something to filter and the row layout is in use.
                if (isConnected && listAll.isNotEmpty() && enableAnymindSuggestion) {
                    SearchBar(
                        modifier = Modifier.padding(horizontal = 14.dp),
                        text = searchText,
                        onSearch = { context.hideKeyboard() }
                    )
                }
            }
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding).fillMaxSize()) {
                // Order of checks: a connected device with channels shows a list, a connected
                // device with none shows the empty message, and anything else shows the connect
                // prompt. A search that matches nothing shows the empty message only in the row
                // layout.
                if (isConnected && listAll.isNotEmpty()) {
                    if (enableAnymindSuggestion) {
                        if (displayChannel.isEmpty()) {
                            EmptyChannelList(deviceName = viewState.deviceConnected?.modelName)
                        } else {
                            ChannelList(
                                list = displayChannel,
                                model = viewModel,
                            )
                        }
                    } else {
                        ChannelListOld(
                            list = displayChannel,
                            model = viewModel
                        )
                    }
                } else if (isConnected && listAll.isEmpty()) {
                    // Reached when the device is connected but the view model has produced no
                    // channels, for example before Init completes.
                    EmptyChannelList(deviceName = viewState.deviceConnected?.modelName)
                } else {
                    // Shown whenever deviceConnected is null, regardless of any cached channels.
                    NoDeviceConnected(onClick = onDiscover)
                }
            }
        },
    )

    // Runs after composition, so the reset full list can show for a frame before the filtered one
    // replaces it. Blank or whitespace-only text returns early, leaving the full list that the
    // remember key restored. The match uses the untrimmed text: with "net", a channel named
    // "Netflix" matches ignoring case, but " net" with a leading space does not.
    LaunchedEffect(searchText.value) {
        if (searchText.value.trim().isEmpty()) return@LaunchedEffect
        displayChannel = listAll.filter {
            it.name.contains(searchText.value, ignoreCase = true) || it.id.contains(
                searchText.value,
                ignoreCase = true
            )
        }
    }
}

/**
 * Centred message for a connected device with no channels, or with no search matches.
 */
@Composable
private fun EmptyChannelList(deviceName: String?) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            stringResource(R.string.list_channel_empty),
            style = AppTextStyle.typography.body1.copy(color = Color86B)
        )
    }
    // Called in the composable body, so the NotFound event is sent whenever this function composes
    // or recomposes, not once per empty result.
    AnalyticHelper.eventChannel(ChannelEventType.NotFound, nameDevice = deviceName)
}

/**
 * Connect prompt shown while no device is connected. Only the Connect label is clickable.
 */
@Composable
private fun NoDeviceConnected(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_no_channel),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 20.dp).size(200.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        Text(
            stringResource(R.string.connect_your_tv_to_continue),
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.h2.copy(color = Color86B, fontSize = 16.sp)
        )
        // Padding before the background widens the gap above the button. The padding after
        // clickableSingle enlarges the tappable, filled area around the label.
        Text(
            stringResource(R.string.connect),
            modifier = Modifier
                .padding(top = 16.dp)
                .background(ColorC67, RoundedCornerShape(8.dp))
                .clickableSingle(onClick = onClick)
                .padding(
                    vertical = 8.dp,
                    horizontal = 20.dp,
                ),
            style = AppTextStyle.typography.h3.copy(color = ColorWhite, fontSize = 16.sp)
        )
        // fillMaxWidth(0.8f) caps the description at 80% of the column width, before the 24dp side
        // padding is applied inside it.
        Text(
            stringResource(R.string.channel_connect_description),
            modifier = Modifier.fillMaxWidth(0.8f).padding(start = 24.dp, top = 20.dp, end = 24.dp),
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.h2.copy(color = ColorB9A),
        )
    }
}

/**
 * Single-line search field. The caller owns text, so clearing or typing here directly drives the
 * caller's filtering.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    text: MutableState<String>,
    onSearch: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier =
            modifier.fillMaxWidth()
                .background(Color(0xFF1B1C1D), shape = RoundedCornerShape(4.dp))
                .border(1.dp, Color(0xFF272A31), shape = RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box stacks its children, so the placeholder is drawn under the text field and only
        // while the trimmed text is empty.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (text.value.trim().isEmpty()) {
                Text(
                    stringResource(R.string.search),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.inter)),
                        lineHeight = 21.sp
                    )
                )
            }
            // Every keystroke is written straight into the caller's state, with autocorrect off.
            BasicTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.inter)),
                    textAlign = TextAlign.Start,
                    lineHeight = 21.sp
                ),
                keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search),
                keyboardActions =
                    KeyboardActions(onAny = {
                        onSearch()
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }),
                singleLine = true,
                cursorBrush = SolidColor(Color.White)
            )
        }
        // The icon switches from search to close once non-blank text is entered. The click clears
        // the text in both states, and clearing restores the full list through the caller's
        // remember key.
        Icon(
            imageVector = if (text.value.trim().isEmpty()) Icons.Filled.Search else Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 17.dp)
                .size(14.dp)
                .clickable { text.value = "" },
            tint = Color(0xFF808B9A)
        )
    }
}


/**
 * Preview with its own empty state and a no-op onSearch, so it renders without a view model.
 */
@Preview
@Composable
fun SearchBarPreview() {
    val text = remember { mutableStateOf("") }
    SearchBar(text = text) {}
}
