/*
 * Creates a new AppInitializer on each get() from two stored sources. The first source yields a
 * StorekitManager and the second a SharePreferenceInterface, and both are cast before newInstance
 * is called.
 */
package co.garrebex.remote.lgtv.data.global;

import Kd.b_2;

import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface;

import ua.c_2;

public final class AppInitializer_Factory implements c_2 {
  private final c_2 storekitManagerProvider;

  private final c_2 localStorageProvider;

  public AppInitializer_Factory(c_2 storekitManagerProvider,
      c_2 localStorageProvider) {
    this.storekitManagerProvider = storekitManagerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AppInitializer get() {
    // Both sources are queried on every call, in constructor order; a value of the wrong type
    // makes its cast throw ClassCastException.
    return newInstance((StorekitManager) storekitManagerProvider.get(), (SharePreferenceInterface) localStorageProvider.get());
  }

  /**
   * Each Za.a_2 argument is first wrapped with b_2.k, keeping the same order as the c_2 overload.
   */
  public static AppInitializer_Factory create(Za.a_2 storekitManagerProvider,
      Za.a_2 localStorageProvider) {
    return new AppInitializer_Factory(b_2.k(storekitManagerProvider), b_2.k(localStorageProvider));
  }

  public static AppInitializer_Factory create(c_2 storekitManagerProvider,
      c_2 localStorageProvider) {
    return new AppInitializer_Factory(storekitManagerProvider, localStorageProvider);
  }

  public static AppInitializer newInstance(StorekitManager storekitManager,
      SharePreferenceInterface localStorage) {
    return new AppInitializer(storekitManager, localStorage);
  }
}
