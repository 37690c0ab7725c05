/*
 * Contract for an object that runs one action, with no arguments and no result.
 */
package co.garrebex.fluttv.service

interface CommandHandler {
    fun handle()
}
