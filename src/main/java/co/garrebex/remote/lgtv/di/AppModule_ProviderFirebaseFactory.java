/*
 * Supplies a Firebase object for a Context. get fetches the Context from its provider. The static
 * providerFirebase then asks AppModule.INSTANCE for the object and runs it through
 * checkNotNullFromProvides before returning it, and callers that already hold a Context can call
 * it directly.
 */
package co.garrebex.remote.lgtv.di;

import android.content.Context;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

import zg.Firebase;

public final class AppModule_ProviderFirebaseFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AppModule_ProviderFirebaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Firebase get() {
    return providerFirebase(contextProvider.get());
  }

  public static AppModule_ProviderFirebaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProviderFirebaseFactory(contextProvider);
  }

  public static Firebase providerFirebase(Context context) {
    Firebase firebase = AppModule.INSTANCE.providerFirebase(context);
    Preconditions.checkNotNullFromProvides(firebase);
    return firebase;
  }
}
