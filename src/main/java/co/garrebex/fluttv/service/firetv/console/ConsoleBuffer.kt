package co.garrebex.fluttv.service.firetv.console

/**
 * The text a shell has printed, at most bufferLength bytes: when more arrives, the oldest bytes
 * are dropped.
 */
class ConsoleBuffer(private val bufferLength: Int) {
    private val buffer = ByteArray(bufferLength)
    private var amountPopulated = 0

    @Synchronized
    fun append(data: ByteArray, offset: Int, length: Int) {
        // A chunk at least as long as the buffer replaces all of it with its last bufferLength
        // bytes.
        if (length >= bufferLength) {
            System.arraycopy(data, offset + length - bufferLength, buffer, 0, bufferLength)
            amountPopulated = bufferLength
            return
        }
        // E.g. bufferLength 10, 7 held, 5 arriving: overflow 2, so 5 bytes shift to the front and
        // the new 5 fill slots 5 to 9.
        val overflow = amountPopulated + length - bufferLength
        if (overflow > 0) {
            // Dropping bytes from the front can split a UTF-8 character; update then decodes the
            // cut bytes as replacement characters.
            System.arraycopy(buffer, overflow, buffer, 0, amountPopulated - overflow)
            amountPopulated -= overflow
        }
        System.arraycopy(data, offset, buffer, amountPopulated, length)
        amountPopulated += length
    }

    /**
     * The current contents as text.
     */
    @Synchronized
    fun update(): String = String(buffer, 0, amountPopulated, Charsets.UTF_8)
}
