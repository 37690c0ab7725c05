/*
 * Chooses whether a native ad view is built from a layout or a template.
 */
package co.garrebex.remote.lgtv.base

enum class BuilderType {
    LAYOUT,
    TEMPLATE
}
