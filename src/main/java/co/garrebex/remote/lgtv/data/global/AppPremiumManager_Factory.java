/*
 * Builds a new AppPremiumManager on each get() from the StorekitManager that the stored source
 * returns.
 */
package co.garrebex.remote.lgtv.data.global;

import Kd.b_2;

import ua.c_2;

public final class AppPremiumManager_Factory implements c_2 {
  private final c_2 storekitManagerProvider;

  public AppPremiumManager_Factory(c_2 storekitManagerProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
  }

  @Override
  public AppPremiumManager get() {
    // The source's get() runs once per call, so whether managers share one StorekitManager depends
    // on that source.
    return newInstance((StorekitManager) storekitManagerProvider.get());
  }

  /**
   * This overload passes its argument through b_2.k; the c_2 overload stores it unchanged.
   */
  public static AppPremiumManager_Factory create(Za.a_2 storekitManagerProvider) {
    return new AppPremiumManager_Factory(b_2.k(storekitManagerProvider));
  }

  public static AppPremiumManager_Factory create(c_2 storekitManagerProvider) {
    return new AppPremiumManager_Factory(storekitManagerProvider);
  }

  public static AppPremiumManager newInstance(StorekitManager storekitManager) {
    return new AppPremiumManager(storekitManager);
  }
}
