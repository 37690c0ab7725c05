/*
 * Builds a Compose web browser shown inside a bottom sheet: a toolbar with a close button, a URL
 * field and a load-progress bar, a WebViewPage in the middle, and a bottom bar with back, forward
 * and cast controls. WebBrowserScreen owns the shared state: the address to load, the text shown
 * in the field, the progress value and its visibility, and the WebView reference. It passes that
 * state down to the smaller composables. The callbacks it gives WebViewPage update progress and
 * the field text, and forward video URLs to the view model as GetUrlVideo actions. The cast badge
 * counts the view model's listVideoCast.
 */
package co.garrebex.remote.lgtv.ui.screen.browser

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseBottomSheet
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.ui.screen.browser.viewmodel.WebBrowserAction
import co.garrebex.remote.lgtv.ui.screen.browser.viewmodel.WebBrowserViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorD1D
import co.garrebex.remote.lgtv.ui.theme.ColorF0A
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle

import kotlinx.coroutines.launch

/**
 * Bottom navigation and cast bar. All three controls fire through clickableSingle. numberCast
 * above 0 tints the cast icon Color7FC and shows a count badge; 0 or a negative count shows the
 * plain Color86B icon with no badge.
 */
@Composable
fun BottomBrowser(
    onBack: () -> Unit,
    onForward: () -> Unit,
    numberCast: Int,
    onCast: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color6FF,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Icon(
            modifier = Modifier
                .size(24.dp)
                .clickableSingle(
                    onClick = onBack
                ),
            painter = painterResource(id = R.drawable.ic_left),
            contentDescription = "ic_back",
            tint = Color86B
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Reuses the ic_left drawable rotated by 180 degrees, so the same asset points right for
        // forward.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .rotate(180f)
                .clickableSingle(
                    onClick = onForward
                ),
            painter = painterResource(id = R.drawable.ic_left),
            contentDescription = "ic_next",
            tint = Color86B
        )
        // Weight 1f makes this box take the width left over after the back and forward icons,
        // which centres the cast button in that space. Its click handler is empty.
        Box(
            modifier = Modifier
                .weight(weight = 1f)
                .clickableSingle(onClick = {}),
            contentAlignment = Alignment.Center
        ) {
            // The 40dp box is larger than the 24dp icon, leaving room to pin the badge to its
            // TopEnd corner.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickableSingle(
                        onClick = onCast
                    )
            ) {
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .align(alignment = Alignment.Center),
                    painter = painterResource(id = R.drawable.ic_cast),
                    contentDescription = "ic_cast",
                    tint = if (numberCast > 0) Color7FC else Color86B
                )

                // For example, three queued videos draw "3" on a ColorF0A circle at the top-right
                // of the cast button.
                if (numberCast > 0) {
                    Text(
                        modifier = Modifier
                            .align(alignment = Alignment.TopEnd)
                            .background(color = ColorF0A, shape = CircleShape)
                            .padding(horizontal = 8.dp),
                        text = numberCast.toString(),
                        style = AppTextStyle.typography.caption.copy(fontSize = 12.sp, color = ColorWhite)
                    )
                }
            }
        }
    }
}

/**
 * The field reads and writes onTextField directly, so the caller's state always holds what the
 * user has typed. Typing alone never calls onEnterUrl; only the Done action does.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun InputBrowser(onTextField: MutableState<String>, onEnterUrl: (String) -> Unit) {
    // The keyboard controller can be null, which is why the Done handler hides the keyboard
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // All borders and the background are transparent, so the field blends into the rounded box
    // behind it and the progress bar stays visible through it. The textStyle color ColorBlack
    // takes precedence over the white textColor in colors for the typed text.
    OutlinedTextField(
        value = onTextField.value,
        onValueChange = { onTextField.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorTransparent)
            .height(50.dp),
        placeholder = {
            Text(text = "Enter URL")
        },
        leadingIcon = {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        },
        trailingIcon = {
        },
        singleLine = true,
        textStyle = AppTextStyle.typography.caption.copy(color = ColorBlack, fontSize = 16.sp),
        shape = RoundedCornerShape(12.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = ColorWhite,
            backgroundColor = ColorTransparent,
            cursorColor = Color86B,
            errorCursorColor = Color.Transparent,
            focusedBorderColor = ColorTransparent,
            unfocusedBorderColor = ColorTransparent,
            disabledBorderColor = ColorTransparent,
            leadingIconColor = ColorWhite
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                onEnterUrl(onTextField.value)
                keyboardController?.hide()
                focusManager.clearFocus()
            }
        )
    )
}

/**
 * Draws a load bar filling the 50dp field height, placed behind the URL field. progress is
 * expected as a percentage and is divided by 100 for the indicator's 0..1 range; for example, 45
 * becomes 0.45. When visible is false, nothing is drawn.
 */
@Composable
fun ProgressLine(
    progress: Float,
    visible: Boolean
) {
    if (visible) {
        LinearProgressIndicator(
            progress = progress / 100f,
            color = Color7FC,
            trackColor = ColorD1D.copy(alpha = 0.8f),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(shape = RoundedCornerShape(12.dp))
        )
    }
}

/**
 * Top bar combining a close icon with the stacked progress bar and URL field. onClose defaults to
 * null, so callers that omit it get navigation-up behaviour on close.
 */
@Composable
fun ToolbarBrowser(
    navController: NavHostController,
    onTextField: MutableState<String>,
    progress: Float,
    visible: Boolean,
    onEnterUrl: (String) -> Unit,
    onClose: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color6FF)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // invoke() returns Unit, which is never null, so the elvis branch runs navigateUp only
            // when onClose is null. It never runs after a supplied onClose.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "ic_close",
                modifier = Modifier
                    .clickableSingle(
                        onClick = {
                            onClose?.invoke() ?: navController.navigateUp()
                        }
                    )
                    .padding(horizontal = 12.dp)
                    .size(24.dp),
                tint = Color86B
            )

            // This Box stacks ProgressLine first and InputBrowser on top. Both are 50dp tall, so
            // the bar fills the area behind the text.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(color = ColorD1D.copy(alpha = 0.8f), shape = RoundedCornerShape(12.dp)),
            ) {
                ProgressLine(
                    progress = progress,
                    visible = visible
                )
                InputBrowser(onTextField = onTextField, onEnterUrl = onEnterUrl)
            }
        }
    }
}

/**
 * Screen entry point. It collects the view model's state with lifecycle awareness and lays out the
 * toolbar, page and bottom bar in a Scaffold inside BaseBottomSheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WebBrowserScreen(
    navController: NavHostController,
    modalBottomSheetState: ModalBottomSheetState,
    viewModel: WebBrowserViewModel = hiltViewModel(),
    onScreenCast: (Boolean) -> Unit,
    onEnableNextPrevious: (LocalMedia?, Boolean, Boolean) -> Unit,
    onCloseDialog: () -> Unit
) {
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // The address handed to WebViewPage. It is kept separate from onTextUrl, so editing the field
    // changes nothing until Done copies the text here.
    val url = remember {
        mutableStateOf("")
    }

    // Keyed on urlCurrent, so the effect runs on first composition and again only when that value
    // changes. Each run overwrites url, including any address the user entered earlier.
    LaunchedEffect(viewState.urlCurrent) {
        url.value = viewState.urlCurrent
    }

    // Coroutine scope tied to this composition, needed because the sheet's show() suspends.
    val scope = rememberCoroutineScope()

    // The bar starts visible at 0, so an empty track shows before the first progress report
    // arrives.
    var progress by remember { mutableStateOf(0.0F) }

    var visible by remember { mutableStateOf(true) }

    // Holds the WebView that WebViewPage receives as its last argument. It stays null until set;
    // the back and forward handlers use safe calls, so taps before then do nothing.
    val webView = remember { mutableStateOf<WebView?>(null) }

    // Text displayed in the URL field. Page callbacks and the user's typing both write it.
    val onTextUrl = remember { mutableStateOf("") }

    val castModalSheet = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it == ModalBottomSheetValue.HalfExpanded }
    )

    BaseBottomSheet(
        sheetState = modalBottomSheetState,
        sheetContent = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    ToolbarBrowser(
                        navController = navController,
                        onTextField = onTextUrl,
                        progress = progress,
                        visible = visible,
                        onEnterUrl = {
                            url.value = it
                        }
                    )
                },
                bottomBar = {
                    BottomBrowser(
                        onBack = {
                            if (webView.value?.canGoBack() == true) {
                                // Navigates only when canGoBack is true, so a tap at the start of
                                // the history is ignored.
                                webView.value?.goBack()
                            }
                        },
                        onForward = {
                            if (webView.value?.canGoForward() == true) {
                                // The same guard applies here: forward only moves when history
                                // ahead exists.
                                webView.value?.goForward()
                            }
                        },
                        numberCast = viewState.listVideoCast.size,
                        onCast = {
                            scope.launch {
                                // show() is a suspend call, so the tap handler launches it in the
                                // remembered scope instead of calling it directly.
                                castModalSheet.show()
                            }
                        }
                    )
                },
                backgroundColor = Color6FF
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(
                            top = paddingValues.calculateTopPadding(),
                            bottom = paddingValues.calculateBottomPadding()
                        )
                        .background(color = Color6FF),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The arguments are passed by position: the address, a progress callback, a
                    // URL-text callback, a video callback, and the WebView holder.
                    WebViewPage(
                        url,
                        {
                            // Every progress report re-shows the bar, even after a video callback
                            // has hidden it.
                            visible = true
                            // The incoming value is stored unscaled; ProgressLine divides it by
                            // 100 later.
                            progress = it.toFloat()
                        },
                        {
                            // Writes only the field text and leaves url untouched, so showing the
                            // page's address here does not itself change what is loaded.
                            onTextUrl.value = it
                        },
                        { videoUrl: String? ->
                            visible = false
                            // A null videoUrl only hides the progress bar; no action is posted.
                            if (videoUrl != null) {
                                // A non-null URL is sent to the view model, which can add it to
                                // listVideoCast and so to the cast badge count.
                                viewModel.postAction(WebBrowserAction.GetUrlVideo(videoUrl))
                            }
                        },
                        webView
                    )
                }
            }
        },
        onBack = {
        }
    )
}
