/*
 * Callback interface that hands raw bytes to onRead.
 */
package co.garrebex.fluttv.service.firetvNewAPI

interface MLBufferRecordHandler {
    fun onRead(data: ByteArray)
}
