/*
 * The outcome of showing an ad: opened, closed or failed.
 */
package co.garrebex.mladkit_core.model

enum class AdDisplayStatus {
    Opened, Closed, Failed
}
