/*
 * Builds CastVideoViewModel objects from three providers: a ConnectSDKUseCase, a YoutubeDLHandler
 * and a SharePreferenceService. The constructor and create only store the providers. Each get call
 * asks all three and passes the values to newInstance, which calls the view model constructor with
 * the same argument order. newInstance can also be used with values already in hand.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase;
import co.garrebex.remote.lgtv.util.youtubedll.YoutubeDLHandler;

import fm.Provider;

public final class CastVideoViewModel_Factory implements Provider {
  private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

  private final Provider<YoutubeDLHandler> youtubeDLHandleProvider;

  private final Provider<SharePreferenceService> sharePreferenceServiceProvider;

  public CastVideoViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<YoutubeDLHandler> youtubeDLHandleProvider,
      Provider<SharePreferenceService> sharePreferenceServiceProvider) {
    this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
    this.youtubeDLHandleProvider = youtubeDLHandleProvider;
    this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
  }

  @Override
  public CastVideoViewModel get() {
    // Java evaluates arguments left to right, so the use case provider is asked first and the
    // preference service last. If a provider throws, the ones after it are not asked.
    return newInstance(connectSDKUseCaseProvider.get(), youtubeDLHandleProvider.get(), sharePreferenceServiceProvider.get());
  }

  public static CastVideoViewModel_Factory create(
      Provider<ConnectSDKUseCase> connectSDKUseCaseProvider,
      Provider<YoutubeDLHandler> youtubeDLHandleProvider,
      Provider<SharePreferenceService> sharePreferenceServiceProvider) {
    return new CastVideoViewModel_Factory(connectSDKUseCaseProvider, youtubeDLHandleProvider, sharePreferenceServiceProvider);
  }

  public static CastVideoViewModel newInstance(ConnectSDKUseCase connectSDKUseCase,
      YoutubeDLHandler youtubeDLHandle, SharePreferenceService sharePreferenceService) {
    // The argument order follows the CastVideoViewModel constructor. The three parameter types
    // differ, so a swapped pair fails to compile instead of passing wrong objects.
    return new CastVideoViewModel(connectSDKUseCase, youtubeDLHandle, sharePreferenceService);
  }
}
