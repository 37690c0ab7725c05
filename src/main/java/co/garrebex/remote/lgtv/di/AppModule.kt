/*
 * Supplies app-wide Hilt bindings for ConnectSDK and its service, store purchases, preferences,
 * YoutubeDL and Firebase. Bindings marked @Singleton are created once per application component.
 * The others run their provider on every injection, so ConnectSDKService, StorekitManager and
 * MLStoreKit are shared, while AppInitializer creation, YoutubeDL setup and Firebase
 * initialization repeat per request. StorekitManager receives the shared SharePreferenceService,
 * whereas AppInitializer asks for SharePreferenceInterface, which DataModule builds fresh each
 * time.
 */
package co.garrebex.remote.lgtv.di

import android.content.Context
import co.garrebex.fluttv.ConnectSDK
import co.garrebex.fluttv.ConnectSDKProvider
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.remote.lgtv.connectmanager.ConnectSDKApi
import co.garrebex.remote.lgtv.connectmanager.ConnectSDKService
import co.garrebex.remote.lgtv.data.global.AppInitializer
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.data.global.StorekitState
import co.garrebex.remote.lgtv.data.repository.ConnectSDKRepositoryImp
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.domain.repository.ConnectSDKRepository
import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.yausername.youtubedl_android.YoutubeDL
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@InstallIn(SingletonComponent::class)
@Module
object AppModule {
    @Provides
    fun provideAppInitializer(
        storekitManager: StorekitManager,
        localStorage: SharePreferenceInterface
    ): AppInitializer {
        // This provider is unscoped, so each injection builds a new AppInitializer over the shared
        // StorekitManager.
        return AppInitializer(storekitManager, localStorage)
    }

    @Singleton
    @Provides
    fun providerConnectSDK(@ApplicationContext context: Context): ConnectSDK {
        return ConnectSDKProvider.provideConnectSDK(context, null)
    }

    /**
     * One ConnectSDKService for the app, over the singleton ConnectSDK.
     */
    @Provides
    @Singleton
    fun provideConnectApi(connectSDK: ConnectSDK) : ConnectSDKApi {
        return ConnectSDKService(connectSDK)
    }

    @Provides
    fun provideConnectSDKRepository(
        repository: ConnectSDKRepositoryImp
    ): ConnectSDKRepository {
        // Hilt constructs ConnectSDKRepositoryImp itself; this provider only exposes it under the
        // repository interface, without a scope.
        return repository
    }

    @Singleton
    @Provides
    fun provideStoreKit(@ApplicationContext context: Context): MLStoreKit {
        return MLStoreKitImpl(context)
    }

    @Singleton
    @Provides
    fun provideStorekitManager(
        localStorage: SharePreferenceService,
        mlStoreKit: MLStoreKit
    ): StorekitManager {
        // The argument is the concrete SharePreferenceService, so this gets the singleton from
        // provideSharePreference rather than DataModule's interface binding.
        return StorekitManager(localStorage, mlStoreKit)
    }

    @Singleton
    @Provides
    fun provideSharePreference(@ApplicationContext context: Context): SharePreferenceService {
        return SharePreferenceService(context)
    }

    @Provides
    fun providePremium(storekitManager: StorekitManager): StateFlow<StorekitState> {
        // Lets callers inject the premium state without depending on StorekitManager; it reads the
        // flow from the single manager.
        return storekitManager.storekitStateFlow
    }

    @Provides
    fun provideYoutubeDL(@ApplicationContext context: Context): YoutubeDL {
        // init(context) runs again on every injection because this provider is unscoped.
        return YoutubeDL.getInstance().apply { init(context) }
    }

    @Provides
    fun provideYoutubeDLHandle(youtubeDL: YoutubeDL): YoutubeDLHandler {
        return YoutubeDLHandler(youtubeDL)
    }

    @Provides
    fun providerFirebase(@ApplicationContext context: Context): Firebase {
        // Initialization happens on each injection, before the Firebase entry object is handed
        // out.
        FirebaseApp.initializeApp(context)
        return Firebase
    }
}
