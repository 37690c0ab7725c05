/*
 * Shows a screen for picking the app language, with one tappable row per country returned by
 * getListCountry. It reads its state from LanguageViewModel's viewState flow and sends user input
 * back through postAction: one Init action when the screen first composes, and a ChangeLanguage
 * action on each row tap. The row whose code equals viewState.languageCurrent.code shows a check
 * mark, so the mark moves only after the view model emits a new state. The premium flag from
 * LocalPremiumState decides whether a banner ad fills the bottom bar.
 */
package co.garrebex.remote.lgtv.ui.screen.language.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseView
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.navigation.LocalPremiumState
import co.garrebex.remote.lgtv.ui.composables.AppBar
import co.garrebex.remote.lgtv.ui.screen.language.LanguageAction
import co.garrebex.remote.lgtv.ui.screen.language.LanguageViewModel
import co.garrebex.remote.lgtv.ui.screen.language.getListCountry
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.widget.clickableSingle

/**
 * The model parameter defaults to an instance from hiltViewModel(), so callers normally pass only
 * the NavController.
 */
@Composable
fun LanguageScreen(
    navController: NavController,
    model: LanguageViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // collectAsState subscribes to the view model's state, and each new emission recomposes the
    // parts of the screen that read viewState.
    val viewState by model.viewState.collectAsState()
    val languageState = LocalPremiumState.current
    // rememberUpdatedState gives the latest current language and premium flag on every
    // recomposition; the check-mark test and the bottom-bar condition read these two values.
    val selectedLanguage by rememberUpdatedState(viewState.languageCurrent)
    val isPremium by rememberUpdatedState(languageState.isPremium)
    // Whatever the key, the remembered value is always R.string.language; the title text itself is
    // resolved by stringResource against the current configuration.
    val titleRes = remember(viewState.languageCurrent) { R.string.language }
    // Computed once and kept across recompositions, so the row keys and the last-item check below
    // compare against the same list.
    val itemList = remember { getListCountry() }

    // Sends the init action only once, on the first composition
    var isInitialized by remember { mutableStateOf(false) }
    // On the first run the key is false, so Init is posted and the flag is set to true; that key
    // change restarts the effect, and the guard then skips it. The flag lives in remember, so if
    // the screen leaves and re-enters composition, Init is posted again.
    LaunchedEffect(isInitialized) {
        if(isInitialized.not()) {
            // Init receives the composition's Context.
            model.postAction(LanguageAction.Init(context))
            isInitialized = true
        }
    }

    // BaseView receives the top bar, a bottom bar that holds a banner ad only when isPremium is
    // false, a black container, and the list content, which is offset by the padding values
    // BaseView provides.
    BaseView(
        topBar = {
            AppBar(
                navController = navController,
                customTitle = true,
                titleContent = {
                    Box(modifier = Modifier.defaultMinSize(minWidth = 30.dp, minHeight = 45.dp)) {
                        // CenterStart places the title at the left of its minimum-size box;
                        // TextAlign.Center only affects alignment inside the text's own width.
                        Text(
                            text = stringResource(id = titleRes),
                            modifier = Modifier.align(Alignment.CenterStart),
                            textAlign = TextAlign.Center,
                            style = AppTextStyle.typography.caption.copy(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 20.sp,
                            ),
                        )
                    }
                },
                customNavigation = true,
                navigationContent = {
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .clickableSingle { navController.popBackStack() },
                    ) {
                        // The back arrow has an empty contentDescription; tapping its padded box
                        // pops the back stack.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "",
                            modifier = Modifier.size(30.dp),
                            tint = Color.White
                        )
                    }
                },
            )
        },
        bottomBar = {
            if (isPremium.not()) BannerAdComponent(
                adUnitId = AppEnvConfig.bannerAdIdAdmob
            )
        },
        containerColor = Color.Black,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(top = 16.dp)
                .background(Color.Black, RectangleShape),
        ) {
            // Rows are keyed by country code, so each code must be unique in the list; duplicate
            // keys make LazyColumn throw.
            itemsIndexed(
                itemList,
                key = { _, item ->
                    item.code
                }) { _, country ->
                Row(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(Color(0xFF292929), RectangleShape)
                        .clickable {
                            // Tapping a row only posts the action with the chosen country and the
                            // Context; the screen updates when the view model emits a new
                            // languageCurrent.
                            model.postAction(LanguageAction.ChangeLanguage(country,context))
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                        ) {
                            // country.icon is used as a drawable resource id for the flag image,
                            // with no content description.
                            Image(
                                painter = painterResource(country.icon),
                                contentDescription = null,
                                modifier = Modifier.size(40.dp),
                            )
                        }
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .wrapContentWidth(),
                            text = stringResource(country.displayName),
                            textAlign = TextAlign.Center,
                            lineHeight = 28.sp,
                            style = AppTextStyle.typography.body1.copy(color = Color.White)
                        )
                    }

                    // Selection is matched by code rather than object identity, so a
                    // languageCurrent built separately from the list still marks the right row.
                    if (selectedLanguage.code == country.code) {
                        Box(
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(horizontal = 16.dp),
                        ) {
                            // The check drawable is tinted white to match the row text.
                            Image(
                                painterResource(R.drawable.ic_check),
                                contentDescription = "ic_check",
                                modifier = Modifier
                                    .size(30.dp),
                                colorFilter = ColorFilter.tint(Color.White),
                            )
                        }
                    }
                }
                // Each row except the last gets a black divider inset 16dp against the grey row
                // background. For the list A, B, C, dividers follow A and B only. The comparison
                // uses equals, so any earlier entry equal to the last one also gets no divider.
                if (itemList.last() != country)
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Color.Black,
                    )
            }
        }
    }
}
