package co.garrebex.fluttv.service.firetv

import android.util.Base64
import com.tananaev.adblib.AdbBase64
import com.tananaev.adblib.AdbCrypto
import timber.log.Timber
import java.io.File

/**
 * Keeps the adb RSA key pair of this phone in two files of the given folder. The TV asks the user
 * once to allow the key; the same pair must then be reused on each connection.
 */
object AdbUtils {
    private const val PUBLIC_KEY_NAME = "public.key"
    private const val PRIVATE_KEY_NAME = "private.key"
    private const val TAG = "AdbUtils"

    /**
     * NO_WRAP keeps the encoded public key on one line, so no line breaks end up in the key sent
     * to the TV.
     */
    private val base64 = AdbBase64 { data -> Base64.encodeToString(data, Base64.NO_WRAP) }

    /**
     * Returns null when either file is missing or the pair can't be read.
     */
    fun readCryptoConfig(dataDir: File): AdbCrypto? {
        val publicKey = File(dataDir, PUBLIC_KEY_NAME)
        val privateKey = File(dataDir, PRIVATE_KEY_NAME)
        // With either file missing, the caller has to write a new pair before connecting.
        if (!publicKey.exists() || !privateKey.exists()) return null
        return try {
            AdbCrypto.loadAdbKeyPair(base64, privateKey, publicKey)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            null
        }
    }

    /**
     * Generates a new pair and writes it over any old one; false when it could not be written.
     */
    fun writeNewCryptoConfig(dataDir: File): Boolean {
        return try {
            // A new pair replaces the key the TV allowed, so the TV asks the user to allow it
            // again.
            AdbCrypto.generateAdbKeyPair(base64)
                .saveAdbKeyPair(File(dataDir, PRIVATE_KEY_NAME), File(dataDir, PUBLIC_KEY_NAME))
            true
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            false
        }
    }
}
