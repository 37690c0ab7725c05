/*
 * Builds a fresh ConnectSDKService on each get() by asking the stored connectSDKProvider for a
 * value, casting it to ConnectSDK and passing it to the constructor.
 */
package co.garrebex.remote.lgtv.connectmanager;

import co.garrebex.fluttv.ConnectSDK;

import ua.c_2;

public final class ConnectSDKService_Factory implements c_2 {
  private final c_2 connectSDKProvider;

  public ConnectSDKService_Factory(c_2 connectSDKProvider) {
    this.connectSDKProvider = connectSDKProvider;
  }

  @Override
  public ConnectSDKService get() {
    return newInstance((ConnectSDK) connectSDKProvider.get());
  }

  /**
   * Wraps the Za.a_2 argument with Kd.b_2.k before storing it, while the c_2 overload stores its
   * argument as given.
   */
  public static ConnectSDKService_Factory create(Za.a_2 connectSDKProvider) {
    return new ConnectSDKService_Factory(Kd.b_2.k(connectSDKProvider));
  }

  public static ConnectSDKService_Factory create(c_2 connectSDKProvider) {
    return new ConnectSDKService_Factory(connectSDKProvider);
  }

  public static ConnectSDKService newInstance(ConnectSDK connectSDK) {
    return new ConnectSDKService(connectSDK);
  }
}
