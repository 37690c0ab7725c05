/*
 * Completion callback; omitted arguments default to null data and failure.
 */
package co.garrebex.fluttv.service.firetvNewAPI

interface IMLFireTVResult {
    fun finished(data: String? = null, success: Boolean = false)
}
