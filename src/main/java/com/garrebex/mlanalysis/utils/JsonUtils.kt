/*
 * Groups JSON helpers: a lenient kotlinx.serialization configuration, a Gson parser that turns an
 * object string into an untyped map, and a Gson adapter that maps primitives and arrays to plain
 * values. parse builds its own Gson on each call and uses neither the adapter nor the shared
 * instance.
 */
package com.garrebex.mlanalysis.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.serialization.json.Json

internal object JsonUtils {

    /**
     * Keys with no matching property are skipped, and with explicitNulls off, null properties are
     * left out on encoding while missing nullable ones decode as null.
     */
    private val jsonConverter = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    const val INDEX = 0

    // Gson's own Object adapter comes before any registered one, so an adapter registered for Any
    // never took effect, and Gson 2.11 refuses it: it is left unregistered.
    private val gSON = GsonBuilder().create()

    /**
     * Gson reads every untyped number as Double and nested objects as maps, so {"n":1} yields n
     * mapped to 1.0.
     */
    fun parse(jsonString: String): Map<*, *> {
        val gson = GsonBuilder().apply { disableHtmlEscaping() }.create()
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return gson.fromJson(jsonString, type)
    }

    class AnyTypeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext?): Any {
            // Primitives become Boolean, Number or String and arrays become Lists by recursion,
            // while objects, JsonNull and null input throw.
            return when {
                json != null && json is JsonPrimitive -> {
                    val primitive = json.asJsonPrimitive
                    when {
                        primitive.isBoolean -> primitive.asBoolean
                        primitive.isNumber -> primitive.asNumber
                        else -> primitive.asString
                    }
                }
                json != null && json is JsonArray -> {
                    json.asJsonArray.map {
                        // The element's class, passed as the type, has no effect, since
                        // deserialize never reads typeOfT.
                        deserialize(it, it.javaClass, context)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }

        override fun serialize(src: Any?, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
            // With no context, serialization falls back to JsonNull rather than failing.
            return context?.serialize(src) ?: JsonNull.INSTANCE
        }
    }

}
