package co.garrebex.remote.lgtv.util

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The activity's back dispatcher, provided by MainActivity around the whole UI. Reading it with no
 * provider above fails at once.
 */
val LocalBackPressedDispatcher = staticCompositionLocalOf<OnBackPressedDispatcher> {
    // As a static local, a new value recomposes the whole subtree under the provider instead of
    // tracking each reader.
    error("No OnBackPressedDispatcher provided")
}
