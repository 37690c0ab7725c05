package co.garrebex.remote.lgtv.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Carries a value through navigation as a JSON string; null is allowed in the nav argument. type is
 * the full type of T, which createArguments takes from its reified T.
 */
class DataNavType<T>(private val type: Type) : NavType<T>(isNullableAllowed = true) {

    private val gson = Gson()

    override fun get(bundle: Bundle, key: String): T? {
        return Gson().fromJson(bundle.getString(key), type)
    }

    override fun parseValue(value: String): T {
        return from(value, type)
    }

    private fun from(value: String, type: Type): T {
        return gson.fromJson(value, type)
    }



    /**
     * Uses its own Gson instance instead of the field; both have default settings, so output
     * matches.
     */
    override fun put(bundle: Bundle, key: String, value: T) {
        bundle.putString(key, Gson().toJson(value))
    }


}
