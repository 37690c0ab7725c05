/*
 * Settings for building a native ad: the builder type, a layout resource and an optional template
 * style.
 */
package co.garrebex.mladkit.component

import androidx.annotation.LayoutRes
import co.garrebex.mladkit.view.template.NativeTemplateStyle

data class NativeAdBuilderConfig(
    val builderType: BuilderType,
    @LayoutRes val layoutId: Int,
    val templateStyle: NativeTemplateStyle? = null,
)
