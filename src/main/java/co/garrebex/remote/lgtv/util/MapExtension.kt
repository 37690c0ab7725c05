/*
 * Converts loosely typed Kotlin values into kotlinx JsonElement trees. toJsonElement dispatches on
 * type and recurses through maps, lists and arrays, so nested collections become nested JSON.
 */
package co.garrebex.remote.lgtv.util

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

fun List<*>.toJsonArray(): JsonArray {
    return JsonArray(map { it.toJsonElement() })
}

fun Array<*>.toJsonArray(): JsonArray {
    return JsonArray(map { it.toJsonElement() })
}

fun Map<*, *>.toJsonObject(): JsonObject {
    return JsonObject(
        buildMap {
            for ((k, v) in this@toJsonObject) {
                // Entries whose key is not a String are dropped without notice.
                if (k is String) put(k, v.toJsonElement())
            }
        }
    )
}

/**
 * Types outside this list become JsonNull: mapOf("a" to 1, 2 to "b", "c" to listOf('x')) gives
 * {"a":1,"c":[null]}.
 */
fun Any?.toJsonElement(): JsonElement {
    return when (this) {
        null -> JsonNull
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Map<*, *> -> this.toJsonObject()
        is List<*> -> this.toJsonArray()
        is Array<*> -> this.toJsonArray()
        is JsonElement -> this
        else -> JsonNull
    }
}
