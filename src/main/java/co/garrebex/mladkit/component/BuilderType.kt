/*
 * Choices for how a native ad view is built: from a layout or a template.
 */
package co.garrebex.mladkit.component

enum class BuilderType {
    LAYOUT, TEMPLATE
}
