/*
 * Wakes a device by parsing the MAC text into six bytes, expanding them into a magic packet and
 * sending it as one UDP datagram to the given host and port. Malformed MACs throw
 * IllegalArgumentException to the caller, while IOExceptions from lookup or sending are only
 * printed.
 */
package co.garrebex.fluttv.service.sony

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

object WakeOnLAN {

    private fun createMagicPacket(macBytes: ByteArray): ByteArray {
        // Six 0xFF bytes followed by sixteen copies of the MAC gives 6 + 96 = 102 bytes.
        val packet = ByteArray(6 + 16 * 6)

        // Lấy chuỗi 6 bytes 0xFF
        for (i in 0 until 6) {
            packet[i] = 0xFF.toByte()
        }

        // Lặp lại địa chỉ MAC 16 lần
        for (i in 6 until packet.size step 6) {
            // i takes the values 6, 12, ..., 96, so the last copy fills bytes 96 to 101 exactly.
            System.arraycopy(macBytes, 0, packet, i, 6)
        }

        return packet
    }

    private fun getMacBytes(macAddress: String): ByteArray {
        val bytes = ByteArray(6)
        // With a limit of 6, an extra group stays joined to the sixth and then fails hex parsing.
        val hexDigits = macAddress.split("(\\:|\\-)".toRegex(), 6)

        require(hexDigits.size == 6) { "Invalid MAC address format" }

        for (i in bytes.indices) {
            try {
                bytes[i] = hexDigits[i].toInt(16).toByte()
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException("Invalid hex digit in MAC address")
            }
        }

        return bytes
    }


    fun sendMagicPacket(macAddress: String, ipAddress: String, port: Int) {
        try {
            val macBytes = getMacBytes(macAddress)
            val packetData = createMagicPacket(macBytes)

            val address = InetAddress.getByName(ipAddress)
            val packet = DatagramPacket(packetData, packetData.size, address, port)

            val socket = DatagramSocket()
            socket.send(packet)
            socket.close()
        } catch (e: IOException) {
            e.printStackTrace() // Bạn có thể thay đổi cách xử lý lỗi ở đây.
        }
    }
}
