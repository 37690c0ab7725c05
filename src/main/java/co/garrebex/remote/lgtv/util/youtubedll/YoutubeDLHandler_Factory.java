/*
 * Wraps a YoutubeDL instance in a YoutubeDLHandler. create stores a provider, get asks that
 * provider for a YoutubeDL on each call, and newInstance passes it to the constructor.
 */
package co.garrebex.remote.lgtv.util.youtubedll;

import com.yausername.youtubedl_android.YoutubeDL;

import fm.Provider;

public final class YoutubeDLHandler_Factory implements Provider<YoutubeDLHandler> {
  private final Provider<YoutubeDL> youtubeDLProvider;

  public YoutubeDLHandler_Factory(Provider<YoutubeDL> youtubeDLProvider) {
    this.youtubeDLProvider = youtubeDLProvider;
  }

  @Override
  public YoutubeDLHandler get() {
    // No handler is cached, so each call builds a new one around whatever YoutubeDL the provider
    // returns.
    return newInstance(youtubeDLProvider.get());
  }

  public static YoutubeDLHandler_Factory create(Provider<YoutubeDL> youtubeDLProvider) {
    return new YoutubeDLHandler_Factory(youtubeDLProvider);
  }

  public static YoutubeDLHandler newInstance(YoutubeDL youtubeDL) {
    return new YoutubeDLHandler(youtubeDL);
  }
}
