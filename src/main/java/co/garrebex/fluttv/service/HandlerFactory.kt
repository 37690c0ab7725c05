/*
 * Maps a Command to the CommandHandler that will carry it out.
 */
package co.garrebex.fluttv.service

import co.garrebex.fluttv.community.Command

interface HandlerFactory {
    fun createHandler(command: Command): CommandHandler
}
