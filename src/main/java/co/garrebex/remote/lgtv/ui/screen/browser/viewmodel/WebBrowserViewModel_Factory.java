/*
 * Builds WebBrowserViewModel objects from a YoutubeDLHandler provider. get asks the provider for a
 * handler and passes it to newInstance, which calls the constructor. The result comes straight
 * from a constructor, so no extra check is applied to it.
 */
package co.garrebex.remote.lgtv.ui.screen.browser.viewmodel;

import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler;

import fm.Provider;

public final class WebBrowserViewModel_Factory implements Provider {
  private final Provider<YoutubeDLHandler> youtubeDLHandleProvider;

  public WebBrowserViewModel_Factory(Provider<YoutubeDLHandler> youtubeDLHandleProvider) {
    this.youtubeDLHandleProvider = youtubeDLHandleProvider;
  }

  @Override
  public WebBrowserViewModel get() {
    // A new view model is built on every call; only the handler may be shared, and that depends on
    // its provider.
    return newInstance(youtubeDLHandleProvider.get());
  }

  public static WebBrowserViewModel_Factory create(Provider<YoutubeDLHandler> youtubeDLHandleProvider) {
    return new WebBrowserViewModel_Factory(youtubeDLHandleProvider);
  }

  public static WebBrowserViewModel newInstance(YoutubeDLHandler youtubeDLHandle) {
    return new WebBrowserViewModel(youtubeDLHandle);
  }
}
