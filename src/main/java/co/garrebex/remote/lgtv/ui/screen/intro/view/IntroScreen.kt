/*
 * Shows a pager of intro pages from the view model's state, with a continue button, a page
 * indicator and a skip link, then asks for a rating before moving on to the home screen.
 * IntroScreen collects the view state and reads each page's image, title resource pair and
 * description from listIntro, using HighlightText for the two-part title. The continue button on
 * the last page and the skip link both set one shared onShowRating flag, which DialogRatingBasic
 * reads to decide whether to draw. Either dialog choice removes the intro screen from the back
 * stack and navigates home, and the positive choice first opens the store link.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.view

import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseView
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.data.utils.LinkUtil
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.intro.viewmodel.IntroViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color4CD
import co.garrebex.remote.lgtv.ui.theme.Color636
import co.garrebex.remote.lgtv.ui.theme.ColorB9A
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorDD7
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.HorizontalPagerIndicator
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.launch

/**
 * The caller owns the visibility flag and this dialog never sets it to false itself, so hiding the
 * dialog is left to whatever the two callbacks do.
 */
@Composable
fun DialogRatingBasic(
    onShowRating: MutableState<Boolean>, tabCancel: () -> Unit, tabSure: () -> Unit
) {
    // Reading the state's value during composition subscribes this function to it, so flipping the
    // flag recomposes and adds or removes the dialog.
    if (onShowRating.value) {
        Dialog(
            // Dismissing keeps the dialog shown until one of the options is chosen
            onDismissRequest = { onShowRating.value = true },
            content = {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .background(color = Color636, shape = RoundedCornerShape(24.dp))
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The prompt text comes from a string resource and uses the caption style with
                    // its colour, size and weight overridden.
                    Text(
                        text = stringResource(R.string.rate_view_description),
                        style = AppTextStyle.typography.caption.copy(
                            color = ColorB9A, fontSize = 16.sp, fontWeight = FontWeight(400)
                        )
                    )
                    // Modifier order matters here: the top padding comes before the background, so
                    // the gap sits outside the coloured area, and the vertical padding comes after
                    // the click handler, so the padded area is also tappable.
                    Box(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .background(color = ColorC67, shape = RoundedCornerShape(12.dp))
                            .clickableSingle { tabSure() }
                            .padding(vertical = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The confirm label is bold white on the ColorC67 background.
                        Text(
                            text = stringResource(R.string.sure),
                            style = AppTextStyle.typography.body1.copy(
                                color = ColorWhite, fontWeight = FontWeight.Bold
                            )
                        )
                    }
                    // The secondary option has a transparent background and calls tabCancel. Its
                    // label is drawn in white at half alpha, which makes it look weaker than the
                    // confirm button.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .background(color = ColorTransparent, shape = RectangleShape)
                            .clickableSingle { tabCancel() }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.no_thank),
                            style = AppTextStyle.typography.body1.copy(
                                color = ColorWhite.copy(
                                    alpha = 0.5f
                                ),
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            },
        )
    }
}

/**
 * Both arguments are string resource ids. They are resolved during composition, so the title
 * follows the current locale.
 */
@Composable
fun HighlightText(@StringRes titleNormal: Int, @StringRes titleHighlight: Int) {
    // The title is built from three spans: the normal part in white, a plain space, then the
    // highlighted part in ColorC67. It is capped at two lines with an ellipsis.
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = ColorWhite)) {
                append(stringResource(titleNormal))
            }
            // An empty SpanStyle adds nothing, so the space takes the white colour from the base
            // text style.
            withStyle(style = SpanStyle()) {
                append(" ")
            }
            withStyle(style = SpanStyle(color = ColorC67)) {
                append(stringResource(titleHighlight))
            }
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = AppTextStyle.typography.h1.copy(
            color = ColorWhite,
            fontSize = 22.sp,
            lineHeight = 24.sp
        )
    )
}

/**
 * The opt-in covers the pager APIs used below. By default the view model comes from Hilt and is
 * scoped to the current navigation entry.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntroScreen(
    navController: NavController,
    model: IntroViewModel = hiltViewModel()
) {
    val viewModel = model
    // collectAsState turns the view model's state flow into Compose state, so each new emission
    // recomposes the screen with the updated list.
    val viewState by viewModel.viewState.collectAsState()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // rememberUpdatedState keeps listIntro pointing at the latest list. The page-count lambda and
    // the click handler's coroutine therefore read the current list, not one captured on the first
    // composition.
    val listIntro by rememberUpdatedState(viewState.listIntro)

    // The page count is a lambda that is evaluated again on each read, so the pager picks up
    // changes to the list size. An empty list gives zero pages.
    val statePage = rememberPagerState(pageCount = { listIntro.size })
    // The flag lives in remember, so it survives recompositions but not a configuration change.
    val onShowRating = remember { mutableStateOf(false) }

    BaseView(modifier = Modifier.fillMaxSize(),
        topBar = {},
        content = { padding ->
            Box(modifier = Modifier
                .padding(padding)
                .fillMaxSize()) {
                // User swiping is disabled, so the page changes only through the continue button.
                HorizontalPager(
                    state = statePage,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = false
                ) { page ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Crop scaling fills the whole page with the image and cuts off whatever
                        // does not fit the aspect ratio.
                        Image(
                            painter = painterResource(listIntro[page].image),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            contentScale = ContentScale.Crop
                        )
                        Column(
                            modifier = Modifier
                                .padding(horizontal = AppDimens.regularSpacing)
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The spacer takes 70% of the column's height and pushes the text
                            // toward the bottom. For example, on an 800dp page the title starts
                            // 560dp down.
                            Spacer(modifier = Modifier.fillMaxHeight(0.7f))
                            HighlightText(listIntro[page].title_normal, listIntro[page].title_highlight)
                            // The description is centred and, like the title, capped at two lines
                            // with an ellipsis.
                            Text(
                                text = stringResource(listIntro[page].description),
                                style = TextStyle(
                                    color = ColorWhite,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                ),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }

                // This column is declared after the pager inside the Box, so it draws on top of
                // the page content, anchored to the bottom centre.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The outer padding is applied before the clip, which sets the side and bottom
                    // margins. The clip then rounds the background drawn after it, and the final
                    // vertical padding sits inside the tappable area.
                    Text(
                        text = stringResource(R.string.intro_continue),
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(color = ColorC67, shape = RectangleShape)
                            .clickableSingle {
                                // Advance to the next page, or ask for a rating on the last one
                                scope.launch {
                                    // scrollToPage suspends, which is why it runs in the launched
                                    // coroutine, and it jumps without animation. With three pages,
                                    // taps on pages 0 and 1 move forward, and a tap on page 2
                                    // opens the dialog. With an empty list, 0 < -1 is false, so
                                    // the first tap opens the dialog.
                                    if (statePage.currentPage < listIntro.size - 1) {
                                        statePage.scrollToPage(statePage.currentPage + 1)
                                    } else {
                                        onShowRating.value = true
                                    }
                                }
                            }
                            .padding(vertical = 12.dp),
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.h1.copy(color = ColorWhite, fontSize = 18.sp)
                    )

                    // The indicator reads the same pager state, so it follows each page change
                    // made by the continue button.
                    HorizontalPagerIndicator(statePage, ColorC67, Color4CD)
                }
                // Declared last, this box draws above the pager and the bottom controls. Its
                // TopEnd alignment puts the skip link in the top-right corner.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = ColorTransparent, shape = RectangleShape)
                        .padding(top = 12.dp, end = 20.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Passing null for both the interaction source and the indication removes the
                    // ripple. Skip opens the rating dialog from any page without advancing the
                    // pager.
                    Text(modifier = Modifier.clickable(interactionSource = null, indication = null) {
                        onShowRating.value = true
                    }, text = "Skip", style = AppTextStyle.typography.body1.copy(
                        color = ColorDD7, fontWeight = FontWeight.Medium
                    )
                    )
                }
            }
        })

    // Popping the intro route inclusively before navigating home keeps the intro screen off the
    // back stack, so Back from home does not return here.
    val onBack = {
        onShowRating.value = false
        navController.popBackStack(ScreenName.IntroScreen.route, true)
        navController.navigate(ScreenName.HomeScreen.route, null)
    }

    // The store URL is opened first, then the same pop-and-navigate sequence as onBack runs.
    val onStore = {
        LinkUtil.launchUrl(context, AppEnvConfig.playStoreUrl)
        navController.popBackStack(ScreenName.IntroScreen.route, true)
        navController.navigate(ScreenName.HomeScreen.route, null)
    }

    // The dialog is composed after BaseView, so it overlays the screen whenever the flag is true.
    // onBack is wired to the "no thanks" option and onStore to the "sure" option.
    DialogRatingBasic(onShowRating, onBack, onStore)
}
