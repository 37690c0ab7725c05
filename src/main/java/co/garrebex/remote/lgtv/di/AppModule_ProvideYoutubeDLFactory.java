/*
 * Supplies a YoutubeDL built from a Context. get reads a Context from its provider and calls the
 * static provideYoutubeDL. That method delegates construction to AppModule.INSTANCE and passes the
 * result through checkNotNullFromProvides before returning it.
 */
package co.garrebex.remote.lgtv.di;

import android.content.Context;

import com.google.android.gms.internal.ads.Preconditions;
import com.yausername.youtubedl_android.YoutubeDL;

import fm.Provider;

public final class AppModule_ProvideYoutubeDLFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideYoutubeDLFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YoutubeDL get() {
    // A new Context lookup and module call happen on every get, and nothing is cached here.
    return provideYoutubeDL(contextProvider.get());
  }

  public static AppModule_ProvideYoutubeDLFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideYoutubeDLFactory(contextProvider);
  }

  public static YoutubeDL provideYoutubeDL(Context context) {
    YoutubeDL youtubeDL = AppModule.INSTANCE.provideYoutubeDL(context);
    Preconditions.checkNotNullFromProvides(youtubeDL);
    return youtubeDL;
  }
}
