/*
 * Compose keys for a remote-control screen: colored letter buttons, icon and text keys that swap
 * their background while held, and a toggle between direction and trackpad modes. Each key hands
 * its RemoteKey to the caller's callback. The pressed-style keys fire that callback on touch-down
 * rather than on release. The toggle keeps its selected side in local state and reads premium
 * status from AppPremiumManager to decide whether to draw a crown badge. Private helpers pick the
 * fill color for letter keys and the caption for icon keys.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.compose

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.data.global.AppPremiumManager
import co.garrebex.remote.lgtv.data.model.RemoteKey
import co.garrebex.remote.lgtv.ui.screen.remote.view.samsung.SamSungViewModel
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color426
import co.garrebex.remote.lgtv.ui.theme.Color7FC
import co.garrebex.remote.lgtv.ui.theme.Color86B
import co.garrebex.remote.lgtv.ui.theme.ColorC67
import co.garrebex.remote.lgtv.ui.theme.ColorCF0
import co.garrebex.remote.lgtv.ui.theme.ColorD5B
import co.garrebex.remote.lgtv.ui.theme.ColorD96
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite
import co.garrebex.remote.lgtv.widget.clickableSingle
import co.garrebex.remote.lgtv.widget.gradientBackground
import co.garrebex.remote.lgtv.widget.noRippleClickable

/**
 * Fills the space it is given with a rounded fill from getColorButtonSamsung and reports its key
 * through clickableSingle. The label is read with getString(remoteKey.res), so keys passed here
 * must carry a string resource id.
 */
@Composable
fun ButtonColorSamsung(
  remoteKey: RemoteKey,
  modifier: Modifier = Modifier,
  onClick: (RemoteKey) -> Unit,
) {
  val context = LocalContext.current

  Box(
          modifier =
                  modifier
                          .fillMaxSize()
                          .background(
                                  getColorButtonSamsung(remoteKey),
                                  shape = RoundedCornerShape(12.dp))
                          .clip(RoundedCornerShape(12.dp))
                          .clickableSingle { onClick.invoke(remoteKey) }) {
            Text(
                    text = context.getString(remoteKey.res),
                    modifier = Modifier.align(Alignment.Center),
                    style = AppTextStyle.typography.caption.copy(
                            color = ColorWhite,
                            fontSize = 32.sp,
                            fontWeight = FontWeight(300),
                            lineHeight = 38.sp))
          }
}

@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("ClickableViewAccessibility")
@Composable
fun ButtonSamsung(
  remoteKey: RemoteKey,
  modifier: Modifier = Modifier,
  onClick: (RemoteKey) -> Unit,
) {
  var isPressed by remember { mutableStateOf(false) }

  // While a finger is down the key shows bg_button_off, and otherwise bg_button_on, so the "off"
  // image is the pressed look.
  val bgRes = if (isPressed) R.drawable.bg_button_off else R.drawable.bg_button_on

  Box(
    modifier =
      modifier
        .background(ColorTransparent)
        .pointerInteropFilter { event ->
          when (event.action) {
            // The click is sent on touch-down, so each touch sends the key once, before the finger
            // lifts.
            MotionEvent.ACTION_DOWN -> {
              isPressed = true
              onClick(remoteKey)
            }
            // Only ACTION_UP clears the pressed look; other actions such as moves leave the state
            // as it is.
            MotionEvent.ACTION_UP -> {
              isPressed = false
            }
          }
          // Returning true claims the whole gesture, which is what lets the later ACTION_UP reach
          // this filter and reset isPressed.
          true
        }
  ) {
    // Background
    Image(
      painter = painterResource(id = bgRes),
      contentDescription = "background",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.FillBounds
    )

    // Foreground (icon + text)
    Column(
      modifier = Modifier.align(Alignment.Center)
    ) {
      // Here remoteKey.res is used as a drawable id, while ButtonTextSamsung and
      // ButtonColorSamsung read the same field as a string id, so each key must suit the button it
      // is placed in.
      Icon(
        painter = painterResource(id = remoteKey.res),
        contentDescription = remoteKey.name,
        modifier = Modifier,
        tint = Color86B
      )
      // The caption comes from getTextRemoteKey; for example PRE_CH shows "PRE-CH", while a key
      // with no special case shows its enum name as is.
      Text(
        text = getTextRemoteKey(remoteKey),
        modifier = Modifier.padding(top = 4.dp),
        style = AppTextStyle.typography.caption.copy(
          color = Color86B,
          fontSize = 10.sp,
          fontWeight = FontWeight(100),
          lineHeight = 13.sp)
      )
    }
  }
}


/**
 * Splits its width into two equal halves, direction on the left and trackpad on the right. The
 * selected half is drawn with KeySelectToggle and the other half with KeyToggle. Tapping a half
 * updates the local selection and then calls the matching callback.
 */
@Composable
fun ButtonSamsungTrackpadToggle(
  modifier: Modifier = Modifier,
  onDirection: () -> Unit,
  onTrackpad: () -> Unit,
  samsungViewModel: SamSungViewModel = hiltViewModel(),
  userPremiumViewModel: AppPremiumManager = hiltViewModel()
) {
  // Two-color gradient handed to gradientBackground at -90 degrees, layered over the transparent
  // rounded background.
  val listColor = listOf(
    ColorCF0,
    ColorWhite
  )

  // Starts as true, so the direction half is highlighted on first show. The value is remembered
  // only while this composable stays in composition.
  var isDirection by remember {
      mutableStateOf(
          true
      )
  }

  val viewState by samsungViewModel.viewState.collectAsStateWithLifecycle()

  // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so premium
  // changes show up once the screen is active.
  val storekitState by userPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
  val premium = storekitState.isPremium

  Box(
    modifier = modifier
      .clip(RoundedCornerShape(16.dp))
      .border(1.25.dp, ColorWhite.copy(alpha = 0.4f), shape = RoundedCornerShape(16.dp))
      .background(ColorTransparent, shape = RoundedCornerShape(16.dp))
      .gradientBackground(listColor, -90.0f)
      .padding(5.dp)
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Box(
        modifier = Modifier
          .weight(1f)
          .clip(RoundedCornerShape(12.dp))
          .noRippleClickable {
            // The selection is set before the callback runs. Tapping an already selected half
            // still calls onDirection again.
            isDirection = true
            onDirection.invoke()
          }
      ) {
        // isDirection decides both halves at once, so exactly one of them shows the selected style
        // at any time.
        if (isDirection) {
          KeySelectToggle(remoteKey = RemoteKey.DIRECTION)
        } else {
          KeyToggle(remoteKey = RemoteKey.DIRECTION)
        }
      }
      Box(
        modifier = Modifier
          .weight(1f)
          .clip(RoundedCornerShape(12.dp))
          .noRippleClickable {
            isDirection = false
            onTrackpad.invoke()
          }
      ) {
        // Mirror of the left half: trackpad is highlighted only when isDirection is false.
        if (isDirection) {
          KeyToggle(remoteKey = RemoteKey.TRACKPAD)
        } else {
          KeySelectToggle(remoteKey = RemoteKey.TRACKPAD)
        }

      }
    }

    // Crown badge shown to non-premium users
    if (!premium) {
      // A full-size overlay drawn after the Row, so the crown sits on top and aligns to the
      // top-end corner of the whole toggle.
      Box(modifier = Modifier.fillMaxSize()) {
        Image(
          painter = painterResource(id = R.drawable.ic_crown),
          contentDescription = "crown",
          modifier = Modifier
            .size(16.dp)
            .align(Alignment.TopEnd)
        )
      }
    }

  }
}

/**
 * Same touch-down handling and background swap as ButtonSamsung, but shows only a large text label
 * read from remoteKey.res as a string resource.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("ClickableViewAccessibility")
@Composable
fun ButtonTextSamsung(
  remoteKey: RemoteKey,
  modifier: Modifier = Modifier,
  onClick: (RemoteKey) -> Unit,
) {
  var isPressed by remember { mutableStateOf(false) }
  val bgRes = if (isPressed) R.drawable.bg_button_off else R.drawable.bg_button_on
  val context = LocalContext.current

  Box(
    modifier =
      modifier
        .background(ColorTransparent)
        .pointerInteropFilter { event ->
          when (event.action) {
            MotionEvent.ACTION_DOWN -> {
              isPressed = true
              onClick(remoteKey)
            }

            MotionEvent.ACTION_UP -> {
              isPressed = false
            }
          }
          true
        }
  ) {
    // Background
    Image(
      painter = painterResource(id = bgRes),
      contentDescription = "background",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.FillBounds
    )

    // Foreground (text)
    Text(
      text = context.getString(remoteKey.res),
      modifier = Modifier
        .align(Alignment.Center),
      style =
        AppTextStyle.typography.caption.copy(
          color = Color86B,
          fontSize = 32.sp,
          fontWeight = FontWeight(300),
          lineHeight = 38.sp))

  }
}

/**
 * Selected look: a box with width 1.47 times its height, filled by bg_button_on, with a centered
 * 24dp icon in Color86B. It needs BoxScope for align, so it can only be called inside a Box.
 */
@Composable
private fun BoxScope.KeySelectToggle(
  remoteKey: RemoteKey
) {
  Box(
    modifier = Modifier
      .aspectRatio(1.47f)
      .fillMaxSize()
      .align(Alignment.Center)
  ) {
    Image(
      painter = painterResource(id = R.drawable.bg_button_on),
      contentDescription = "bg_one",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.FillBounds
    )
    Icon(
      painter = painterResource(id = remoteKey.res),
      contentDescription = "icon_fir",
      modifier = Modifier
        .align(Alignment.Center)
        .size(24.dp),
      tint = Color86B
    )
  }
}

/**
 * Unselected look: a smaller 20dp icon tinted Color426 with no background image.
 */
@Composable
private fun BoxScope.KeyToggle(
  remoteKey: RemoteKey
) {
  Icon(
    painter = painterResource(id = remoteKey.res),
    contentDescription = "icon_sec",
    modifier = Modifier
      .size(20.dp)
      .align(Alignment.Center),
    tint = Color426
  )
}


/**
 * Keys A to D each get their own color. Any other key falls back to ColorC67, the same color as
 * KEY_A.
 */
private fun getColorButtonSamsung(remoteKey: RemoteKey) =
  when (remoteKey) {
    RemoteKey.KEY_A -> ColorC67
    RemoteKey.KEY_B -> ColorD96
    RemoteKey.KEY_C -> ColorD5B
    RemoteKey.KEY_D -> Color7FC
    else -> ColorC67
  }

/**
 * Only TTX, PRE_CH and E_MANUAL get hand-written captions; every other key uses its enum name.
 */
private fun getTextRemoteKey(remoteKey: RemoteKey) =
  when (remoteKey) {
    RemoteKey.TTX -> {
      "TTX / MIX"
    }
    RemoteKey.PRE_CH -> {
      "PRE-CH"
    }
    RemoteKey.E_MANUAL -> {
      "E-MANUAL"
    }

    else -> remoteKey.name
  }
