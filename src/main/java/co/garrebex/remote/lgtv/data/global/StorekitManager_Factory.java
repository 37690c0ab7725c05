/*
 * Creates a new StorekitManager on each get() from two stored sources. The first source is cast to
 * SharePreferenceService and the second to MLStoreKit, and they are passed to the constructor in
 * that order.
 */
package co.garrebex.remote.lgtv.data.global;

import Kd.b_2;

import co.garrebex.mlstorekit.MLStoreKit;
import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import ua.c_2;

public final class StorekitManager_Factory implements c_2 {
  private final c_2 mlStorageProvider;

  private final c_2 mlStoreKitProvider;

  /**
   * Both parameters share type c_2, so swapping them still compiles and only surfaces as a
   * ClassCastException in get().
   */
  public StorekitManager_Factory(c_2 mlStorageProvider, c_2 mlStoreKitProvider) {
    this.mlStorageProvider = mlStorageProvider;
    this.mlStoreKitProvider = mlStoreKitProvider;
  }

  @Override
  public StorekitManager get() {
    return newInstance((SharePreferenceService) mlStorageProvider.get(), (MLStoreKit) mlStoreKitProvider.get());
  }

  /**
   * Wraps each Za.a_2 argument with b_2.k first, keeping storage before store-kit order.
   */
  public static StorekitManager_Factory create(Za.a_2 mlStorageProvider,
      Za.a_2 mlStoreKitProvider) {
    return new StorekitManager_Factory(b_2.k(mlStorageProvider), b_2.k(mlStoreKitProvider));
  }

  public static StorekitManager_Factory create(c_2 mlStorageProvider,
      c_2 mlStoreKitProvider) {
    return new StorekitManager_Factory(mlStorageProvider, mlStoreKitProvider);
  }

  public static StorekitManager newInstance(SharePreferenceService mlStorage, MLStoreKit mlStoreKit) {
    return new StorekitManager(mlStorage, mlStoreKit);
  }
}
