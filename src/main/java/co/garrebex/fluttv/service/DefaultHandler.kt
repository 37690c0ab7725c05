/*
 * A CommandHandler whose handle does nothing; DefaultHandlerFactory returns it.
 */
package co.garrebex.fluttv.service

class DefaultHandler : CommandHandler {
    override fun handle() {
        // Do nothing
    }
}
