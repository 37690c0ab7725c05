/*
 * Hilt-enabled application class whose startup initializes Firebase and then calls
 * KtorSever.createService; it also receives an injected StateFlow of StorekitState.
 */
package co.garrebex.remote.lgtv.activity

import android.app.Application
import co.garrebex.remote.lgtv.data.global.StorekitState
import co.garrebex.remote.lgtv.util.server.KtorSever
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    @Inject
    lateinit var storekitStateFlow: StateFlow<StorekitState>

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        KtorSever.createService()
    }
}
