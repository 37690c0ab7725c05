package co.garrebex.fluttv.storage

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.io.IOException

/**
 * One DataStore for the file, at file level, so every MLDataStore reads and writes the same
 * "MLConnectSDKStorage" file through it: a DataStore per instance would make a second one for the
 * file, which DataStore refuses.
 */
private val Context.dataStore by preferencesDataStore(
    name = MLDataStore.DATASTORE_NAME
)

class MLDataStore(private val context: Context) {
    fun <T> getValue(transform: (Preferences) -> T): Flow<T> =
        context.dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    Timber.d("debug")
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preference ->
                transform.invoke(preference)
            }

    // Returns the updated preferences, or Unit when the write failed.
    suspend fun setValue(transform: (MutablePreferences) -> Unit): Any {
        return try {
            context.dataStore.edit { preference ->
                transform.invoke(preference)
            }
        } catch (exception: IOException) {
            Timber.tag("MLConnectSDKStorage")
            Timber.d("flush")
        } catch (exception: Exception) {
            Timber.tag("MLConnectSDKStorage")
            Timber.d("flush")
        }
    }
    companion object {
        const val DATASTORE_NAME = "MLConnectSDKStorage"
    }
}
