/*
 * Two-value tag for command kinds: LISTAPP or NONE.
 */
package co.garrebex.fluttv.service.firetv

enum class CommandType {
    LISTAPP, NONE
}
