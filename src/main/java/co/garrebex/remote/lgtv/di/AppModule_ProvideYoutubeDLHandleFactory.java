/*
 * Supplies a YoutubeDLHandler that is built around a YoutubeDL. Each get asks the YoutubeDL
 * provider first, then hands that object to AppModule.INSTANCE.provideYoutubeDLHandle, and the
 * result goes through checkNotNullFromProvides. Chained with AppModule_ProvideYoutubeDLFactory,
 * this gives the path from Context to YoutubeDL to handler.
 */
package co.garrebex.remote.lgtv.di;

import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler;

import com.google.android.gms.internal.ads.Preconditions;
import com.yausername.youtubedl_android.YoutubeDL;

import fm.Provider;

public final class AppModule_ProvideYoutubeDLHandleFactory implements Provider {
  private final Provider<YoutubeDL> youtubeDLProvider;

  public AppModule_ProvideYoutubeDLHandleFactory(Provider<YoutubeDL> youtubeDLProvider) {
    this.youtubeDLProvider = youtubeDLProvider;
  }

  @Override
  public YoutubeDLHandler get() {
    // The YoutubeDL comes from whatever provider was passed in, and this class caches neither it
    // nor the handler.
    return provideYoutubeDLHandle(youtubeDLProvider.get());
  }

  public static AppModule_ProvideYoutubeDLHandleFactory create(
      Provider<YoutubeDL> youtubeDLProvider) {
    return new AppModule_ProvideYoutubeDLHandleFactory(youtubeDLProvider);
  }

  public static YoutubeDLHandler provideYoutubeDLHandle(YoutubeDL youtubeDL) {
    YoutubeDLHandler handler = AppModule.INSTANCE.provideYoutubeDLHandle(youtubeDL);
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }
}
