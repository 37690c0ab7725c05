/*
 * Shared JSON helpers: a lenient kotlinx.serialization Json for typed decoding, Gson for untyped
 * maps, and a Gson adapter class for Any values. Typed objects decode through jsonBuilder, while
 * parseJsonObjectToMap encodes with the default Json configuration instead.
 */
package co.garrebex.remote.lgtv.data.utils

import com.google.gson.Gson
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

object JsonUtils {
    /**
     * Unknown keys in input are skipped. With explicitNulls off, a missing nullable property
     * decodes as null, and null properties are left out when encoding.
     */
    val jsonBuilder = Json { ignoreUnknownKeys = true; explicitNulls = false; }

    // Gson's own Object adapter comes before any registered one, so an adapter registered for Any
    // never took effect, and Gson 2.11 refuses it: it is left unregistered.
    val gson = GsonBuilder()
        .create()

    /**
     * Gson's default untyped mapping applies: JSON numbers become Double and nested objects become
     * maps, so {"n":1} yields n = 1.0.
     */
    fun parseJsonToMap(jsonString: String): Map<String, Any> {
        return Gson().fromJson(jsonString, object : TypeToken<Map<String, Any>>() {}.type)
    }

    inline fun <reified N> parseJsonToObject(jsonString: String): N? {
        // The nullable return never signals bad input, because malformed JSON or a type mismatch
        // throws a SerializationException instead.
        return jsonBuilder.decodeFromString<N>(jsonString)
    }

    inline fun <reified T> parseJsonObjectToMap(value: T): Map<String, Any> {
        val jsonObject: JsonObject =
            Json.encodeToJsonElement(value).jsonObject
        // Values stay kotlinx JsonElement instances rather than plain Kotlin values, and
        // .jsonObject throws IllegalArgumentException when T does not encode to an object.
        return jsonObject.toMap()
    }

    internal class AnyTypeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
            return if (json is JsonPrimitive) {
                val p = json.asJsonPrimitive
                if (p.isBoolean) p.asBoolean else if (p.isNumber) p.asNumber else p.asString
            } else if (json is JsonArray) {
                json.map { deserialize(it, it.javaClass, context) }
            } else {
                throw IllegalArgumentException("Unsupported type")
            }
        }

        override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return context?.serialize(src) ?: JsonNull.INSTANCE
        }

    }
}
