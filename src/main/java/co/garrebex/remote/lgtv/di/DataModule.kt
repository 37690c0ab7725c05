/*
 * Binds SharePreferenceInterface without a scope, so each injection point gets its own
 * SharePreferenceService on the application context, separate from AppModule's singleton of the
 * concrete class.
 */
package co.garrebex.remote.lgtv.di

import android.content.Context
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
object DataModule {
    @Provides
    fun provideSharePreference(
        @ApplicationContext context: Context,
    ): SharePreferenceInterface {
        return SharePreferenceService(context)
    }
}
