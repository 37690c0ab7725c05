/*
 * Wraps AppInitializer.supply() as a no-argument invoke() that returns its result.
 */
package co.garrebex.remote.lgtv.data.global;

import xb.a_2;

public final class AppInitializerSupplier implements a_2 {
  @Override
  public final Object invoke() {
    return AppInitializer.supply();
  }
}
