package co.garrebex.remote.lgtv.data.model

/**
 * Screen state is Initialized, Loading, Success, or Error carrying its message.
 */
sealed class ViewStatus {
    object Initialized : ViewStatus() // set state initialized
    object Loading : ViewStatus() // set state loading
    object Success : ViewStatus() //  set state success
    class Error(val errorMsg: String): ViewStatus() // set state error
}
