package co.garrebex.mlstorekit.model.storage

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * One DataStore for the file, at file level, so every MLDataStore instance shares it: a DataStore
 * per instance would make a second one for the same "MLStoreKitStorage" file, which DataStore
 * refuses.
 */
private val Context.dataStore by preferencesDataStore(MLDataStore.DATASTORE_NAME)

/// Use Android DataStore for storing app's data
class MLDataStore(private val context: Context) {

    companion object {
        const val DATASTORE_NAME = "MLStoreKitStorage"
    }

    // This flow is used for retrieving data
    fun <T> getValue(transform: (Preferences) -> T): Flow<T> {
        // A read IOException is logged and replaced by empty preferences, so collectors see
        // defaults instead of a failed flow; any other error still propagates.
        return context.dataStore.data.catch {
            if (it is IOException) {
                Timber.e("error")
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map {
            transform(it)
        }
    }

    // This function is used for saving data; returns the updated preferences, or Unit when writing failed
    suspend fun setValue(transform: (MutablePreferences) -> Unit): Any = try {
        context.dataStore.edit { setting ->
            transform(setting)
        }
    } catch (e: IOException) {
        Timber.tag(DATASTORE_NAME)
        Timber.d("flush")
    } catch (e: Exception) {
        Timber.tag(DATASTORE_NAME)
        Timber.d("flush")
    }
}
