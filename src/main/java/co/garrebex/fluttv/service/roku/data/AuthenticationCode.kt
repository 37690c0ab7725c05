/*
 * Turns a code into a Base64 SHA-1 response. First, each entry of a fixed hex table becomes one
 * character. Each upper-case hex-digit character of that text is then remapped by mapHexChar to
 * build a key. The key is appended to the code, and the UTF-8 bytes are hashed.
 */
package co.garrebex.fluttv.service.roku.data

import android.util.Base64
import java.security.MessageDigest

object AuthenticationCode {
    private fun hexListToString(hexList: List<String>): String {
        val sb = StringBuilder()
        for (hex in hexList) {
            // Each entry is read in base 16 and used as one character code.
            val intVal = hex.toInt(16)
            sb.append(intVal.toChar())
        }
        return sb.toString()
    }

    private fun getEncodedParts(): List<String> {
        return listOf(
            "50", "4C", "41", "43", "45", "48", "4F", "4C", "44", "45", "52"
        )
    }

    private fun buildKey(): String {
        val raw = hexListToString(getEncodedParts())
        val sb = StringBuilder()
        for (index in raw.indices) {
            val c = raw[index].code
            val decoded = mapHexChar(c)
            sb.append(decoded.toChar())
        }
        return sb.toString()
    }

    fun parseCode(code: String): String {
        val plain = code + buildKey()
        val bytes = plain.toByteArray(Charsets.UTF_8)
        val sha1 = MessageDigest.getInstance("SHA-1").digest(bytes)

        // The 20-byte digest encodes to 28 characters, with no line breaks.
        return Base64.encodeToString(sha1, Base64.NO_WRAP)
    }

    /**
     * For example, '3' (51) becomes (24 - 3) and 15 = 5, which is '5', and 'A' (65) becomes 14,
     * which is 'E'. Lower-case and non-hex characters are returned unchanged.
     */
    private fun mapHexChar(c: Int): Int {
        val value = when (c) {
            in 48..57 -> c - 48       // '0'..'9' -> 0..9
            in 65..70 -> c - 55       // 'A'..'F' -> 10..15
            else -> -1
        }
        if (value < 0) return c
        // Replace the hex digit by (24 - digit) mod 16, written as an upper-case hex digit
        val flipped = (24 - value) and 0xF
        return if (flipped < 10) flipped + 48 else flipped + 55
    }
}
