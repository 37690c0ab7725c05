package co.garrebex.remote.lgtv.activity

import O6.g_2
import co.garrebex.remote.lgtv.util.server.KtorSever
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        // Hilt_App's onCreate must run first so the app's Hilt component exists.
        super.onCreate()
        g_2.f(this)
        KtorSever.createService()
    }
}
