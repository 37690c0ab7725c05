/*
 * Adapts AppInitializer$init$3$3.fromMap to a one-argument invoke(), casting the argument to Map
 * first.
 */
package co.garrebex.remote.lgtv.data.global;

import java.util.Map;

import xb.k;

public final class AppInitializerMapFunction implements k {
  @Override
  public final Object invoke(Object p) {
    return AppInitializer$init$3$3.fromMap((Map) p);
  }
}
