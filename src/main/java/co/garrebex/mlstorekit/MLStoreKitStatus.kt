package co.garrebex.mlstorekit

/**
 * State of the billing connection: not valid until setup reports ready; a failure keeps its
 * message.
 */
class MLStoreKitStatus {
    var isValid: Boolean = false
        private set
    var errMsg: String? = null
        private set

    /**
     * An error always makes the status invalid.
     */
    fun setErrorMsg(msg: String) {
        isValid = false
        errMsg = msg
    }

    fun setReadyToUse() {
        isValid = true
        // Ready clears the message, so errMsg is set only while invalid.
        errMsg = null
    }
}
