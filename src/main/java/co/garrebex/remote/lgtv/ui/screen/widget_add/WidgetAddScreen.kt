/*
 * Runs a two-step flow for picking a home-screen remote widget and asking the launcher to pin it.
 * A pager with swiping turned off shows an intro page first, then a grid of five widget options.
 * The one bottom button moves the pager forward on the first page. On the second page it acts on
 * the option whose list index is held in indexSelect. SecondPage writes that index when an option
 * is tapped, and WidgetCheck draws each option. Premium users get a pin request with a preview,
 * after which the app's task is sent to the back; other users are sent to the subscription screen.
 */
package co.garrebex.remote.lgtv.ui.screen.widget_add

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.utils.findActivity
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.navigation.ScreenName
import co.garrebex.remote.lgtv.navigation.cusPopStack
import co.garrebex.remote.lgtv.navigation.navigateWithArg
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOp1Receiver
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOp2Receiver
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOp3Receiver
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOp4Receiver
import co.garrebex.remote.lgtv.remotewidget.RemoteWidgetOp5Receiver
import co.garrebex.remote.lgtv.ui.composables.HSpacing
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionArg
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color505
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.ColorC1D
import co.garrebex.remote.lgtv.ui.theme.ColorC3A
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorD79
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import kotlinx.coroutines.launch

@Composable
fun WidgetAddScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The premium flag is read here but only checked when Finish is tapped, so the branch taken
    // follows the state at the moment of the tap.
    val statePremium = LocalPremiumState.current

    // Page count is fixed at two: page 0 is the intro and page 1 is the picker, matching the
    // `when` below.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    // Positions in this list are the indices stored in indexSelect, so reordering it changes which
    // receiver a saved index points at. Each entry holds a preview image, a size label, a receiver
    // class and a preview layout. Only the fifth entry (index 4) is 4x2.
    val listItem = listOf(
        WidgetInfo(
            R.drawable.img_widget_remote_op1,
            "4x4",
            RemoteWidgetOp1Receiver::class.java,
            R.layout.widget_preview_option_1
        ),
        WidgetInfo(
            R.drawable.img_widget_remote_op2,
            "4x4",
            RemoteWidgetOp2Receiver::class.java,
            R.layout.widget_preview_option_2
        ),
        WidgetInfo(
            R.drawable.img_widget_remote_op3,
            "4x4",
            RemoteWidgetOp3Receiver::class.java,
            R.layout.widget_preview_option_3
        ),
        WidgetInfo(
            R.drawable.img_widget_remote_op4,
            "4x4",
            RemoteWidgetOp4Receiver::class.java,
            R.layout.widget_preview_option_4
        ),
        WidgetInfo(
            R.drawable.img_widget_remote_op5,
            "4x2",
            RemoteWidgetOp5Receiver::class.java,
            R.layout.widget_preview_option_5
        ),
    )
    // Null means nothing has been picked yet, and Finish does nothing while it stays null. The
    // value is remembered across recompositions and shared with SecondPage, which sets it.
    val indexSelect = remember { mutableStateOf<Int?>(null) }
    Scaffold(modifier = Modifier
        .background(ColorBlack),

        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back button pops this screen by its name, not by a plain back action.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(ColorC1D)
                        .clickableSingle {
                            navController.cusPopStack(ScreenName.WidgetAddScreen)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        model = R.drawable.ic_back,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
                Text(
                    text = stringResource(id = R.string.lg_remote_widget),
                    style = AppTextStyle.typography.caption.copy(ColorWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold),
                )
                // This empty spacer is as wide as the 32dp back box, so with SpaceBetween the
                // title sits centred between two equal-width ends.
                HSpacing(32.dp)
            }

        },
        bottomBar = {},
        backgroundColor = Color505
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Swiping is turned off, so the page changes only through the button below. weight(1f)
            // gives the pager all the height the button and spacer leave free.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                userScrollEnabled = false
            ) {
                when (it) {
                    0 -> {
                        FirstPage()
                    }

                    else -> {
                        SecondPage(
                            listItem = listItem,
                            indexSelect = indexSelect
                        )
                    }
                }
            }
            VSpacing(30.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(ColorD79)
                    .clickableSingle {
                        // animateScrollToPage is a suspend function, so the click starts a
                        // coroutine in the screen's scope.
                        scope.launch {
                            // On page 0, the first tap animates to page 1 (0 + 1) and goes no
                            // further.
                            if (pagerState.currentPage < 1) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            } else {
                                // On page 1 with no option picked, the tap is ignored.
                                if (indexSelect.value != null) {
                                    if (statePremium.isPremium) {
                                        val appWidgetManager =
                                            AppWidgetManager.getInstance(context)
                                        // The component is the chosen option's receiver class; for
                                        // example, index 2 targets RemoteWidgetOp3Receiver.
                                        val widgetComponent =
                                            ComponentName(
                                                context,
                                                listItem[indexSelect.value!!].widgetName
                                            )
                                        val extras = Bundle()
                                        // The preview is built by inflating the option's preview
                                        // layout as RemoteViews in this app's package.
                                        val views =
                                            RemoteViews(
                                                context.packageName,
                                                listItem[indexSelect.value!!].widget
                                            )
                                        // requestPinAppWidget and EXTRA_APPWIDGET_PREVIEW exist
                                        // only from API 26 (O). Below that no pin request is made,
                                        // but the task is still sent to the back. The null
                                        // callback means the app gets no notice of the result, and
                                        // the Boolean return, false when the launcher cannot pin,
                                        // is ignored.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            extras.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, views)
                                            appWidgetManager.requestPinAppWidget(
                                                widgetComponent, extras,
                                                null
                                            )
                                        }
                                        // Runs on every API level after a premium Finish, sending
                                        // the whole task behind other apps.
                                        context.findActivity().moveTaskToBack(true)
                                    } else {
                                        // Non-premium users go to the subscription screen, with
                                        // both SubscriptionArg values set to the same source
                                        // label.
                                        navController.navigateWithArg(
                                            ScreenName.SubscriptionScreen,
                                            SubscriptionArg(
                                                "WIDGET_GUIDELINE",
                                                "WIDGET_GUIDELINE",
                                            ),
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The plus icon and its gap appear only on the first page, next to "Add Widget".
                if (pagerState.currentPage < 1) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = ColorWhite
                    )
                    HSpacing(8.dp)
                }
                // The label reads from pagerState, so it switches to "Finish" once the pager
                // reaches page 1.
                Text(
                    text = if (pagerState.currentPage < 1) "Add Widget" else "Finish",
                    style = AppTextStyle.typography.caption.copy(ColorWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                )
            }

        }

    }

}

/**
 * Shows the intro page: two centred lines of text above a full-width illustration. It has no state
 * or actions.
 */
@Composable
private fun FirstPage() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.fully_control_over_your),
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.caption.copy(ColorWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium),
        )
        VSpacing(12.dp)
        // The second line is painted with a horizontal gradient brush instead of a solid colour.
        Text(
            text = stringResource(id = R.string.no_need_to_open_app),
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.caption.copy(
                brush = Brush.horizontalGradient(listOf(ColorC67, ColorC3A)),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            ),
        )
        VSpacing(30.dp)

        AsyncImage(
            model = R.drawable.bg_add_widget_page,
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Lays the options out in two fixed columns. Each preview fills its column's width, so cell
 * heights follow each image's aspect ratio; the staggered grid lets a shorter 4x2 preview sit
 * without leaving a gap.
 */
@Composable
private fun SecondPage(listItem: List<WidgetInfo>, indexSelect: MutableState<Int?>) {
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        verticalItemSpacing = 4.dp,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // An option shows as checked only when its index equals the shared value. Tapping it sets
        // the value, and tapping the same option again keeps it selected, since the code never
        // clears it.
        items(listItem.size) { index ->
            WidgetCheck(listItem[index].image, indexSelect.value == index, listItem[index].size) {
                indexSelect.value = index
            }
        }
    }
}

/**
 * Draws one stateless option: a bordered preview image with a checkbox overlaid at its top-right
 * corner, and the size label below. The whole column is clickable and calls onClick.
 */
@Composable
fun WidgetCheck(image: Int, checked: Boolean, size: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickableSingle { onClick() },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, Color(0xFF202020), RoundedCornerShape(8.dp))
        ) {
            // Aligned to the top-start and scaled to fill the width, so the image keeps its aspect
            // ratio and sets the box's height.
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillWidth
            )
            // The checkbox icon switches between filled and empty based on `checked`. A
            // half-transparent rounded background keeps it visible over any preview.
            Image(
                painter = painterResource(id = if (checked) R.drawable.ic_checkbox_filled else R.drawable.ic_checkbox),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .size(24.dp)
                    .background(Color(0xFFD9D9D9).copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                    .align(Alignment.TopEnd)
            )
        }
        // The size label comes straight from WidgetInfo, for example "4x4" or "4x2".
        Text(
            text = size,
            textAlign = TextAlign.Center,
            style = AppTextStyle.typography.body1.copy(Color.White),
        )
    }
}
