package co.garrebex.remote.lgtv.data.model

/**
 * Screen state is Loading, Success, or Error carrying its message.
 */
sealed class ViewStatus {
    object Loading : ViewStatus() // set state loading
    object Success : ViewStatus() //  set state success
    class Error(val errorMsg: String): ViewStatus() // set state error
}
