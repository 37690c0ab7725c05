/*
 * DeviceConnection first calls loadAdbCrypto, then exactly one of notifyConnectionEstablished or
 * notifyConnectionFailed; stream data, failure or close follow only after establishment.
 */
package co.garrebex.fluttv.service.firetv.devconn

import com.tananaev.adblib.AdbCrypto

/**
 * Callbacks of a DeviceConnection; they come from the connection's own threads.
 */
interface DeviceConnectionListener {
    fun loadAdbCrypto(devConn: DeviceConnection?): AdbCrypto?
    fun notifyConnectionEstablished(devConn: DeviceConnection?)
    fun notifyConnectionFailed(devConn: DeviceConnection?, e: Exception?)
    fun notifyStreamClosed(devConn: DeviceConnection?)
    fun notifyStreamFailed(devConn: DeviceConnection?, e: Exception?)
    fun receivedData(devConn: DeviceConnection?, data: ByteArray, offset: Int, length: Int)
}
