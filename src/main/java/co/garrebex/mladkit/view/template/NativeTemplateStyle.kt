package co.garrebex.mladkit.view.template

import android.graphics.drawable.ColorDrawable

/**
 * Styling a TemplateView applies over its layout; a null field keeps the layout's own look.
 */
data class NativeTemplateStyle(
    val mainBackgroundColor: ColorDrawable? = null,
)
