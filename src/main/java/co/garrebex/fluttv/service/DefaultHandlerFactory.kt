/*
 * Factory that ignores the command and returns a new no-op DefaultHandler on each call.
 */
package co.garrebex.fluttv.service

import co.garrebex.fluttv.community.Command

class DefaultHandlerFactory : HandlerFactory {
    override fun createHandler(command: Command): CommandHandler {
        return DefaultHandler()
    }
}
