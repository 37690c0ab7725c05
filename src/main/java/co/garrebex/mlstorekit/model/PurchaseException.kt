/*
 * An Exception subtype that carries only a message.
 */
package co.garrebex.mlstorekit.model

class PurchaseException(message: String) : Exception(message)
