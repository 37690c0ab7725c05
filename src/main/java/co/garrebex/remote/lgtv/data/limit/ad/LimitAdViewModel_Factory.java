/*
 * Builds a new LimitAdViewModel on each get() from the SharePreferenceService that the stored
 * source returns, cast before it reaches the constructor.
 */
package co.garrebex.remote.lgtv.data.limit.ad;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import ua.c_2;

public final class LimitAdViewModel_Factory implements c_2 {
  private final c_2 localStorageProvider;

  public LimitAdViewModel_Factory(c_2 localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public LimitAdViewModel get() {
    return newInstance((SharePreferenceService) localStorageProvider.get());
  }

  /**
   * Here a_2 is the imported Za.a_2; the argument is wrapped with b_2.k, whereas the c_2 overload
   * stores it unchanged.
   */
  public static LimitAdViewModel_Factory create(a_2 localStorageProvider) {
    return new LimitAdViewModel_Factory(b_2.k(localStorageProvider));
  }

  public static LimitAdViewModel_Factory create(c_2 localStorageProvider) {
    return new LimitAdViewModel_Factory(localStorageProvider);
  }

  public static LimitAdViewModel newInstance(SharePreferenceService localStorage) {
    return new LimitAdViewModel(localStorage);
  }
}
