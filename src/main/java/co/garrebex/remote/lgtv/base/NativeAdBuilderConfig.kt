/*
 * Configures native ad building: the builder type, a layout id and an optional template style.
 */
package co.garrebex.remote.lgtv.base

import co.garrebex.mladkit.view.template.NativeTemplateStyle

data class NativeAdBuilderConfig(
    val builderType: BuilderType,
    val layoutId: Int,
    val templateStyle: NativeTemplateStyle? = null,
)
