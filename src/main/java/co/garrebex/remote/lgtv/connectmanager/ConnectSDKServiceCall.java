/*
 * Packs the arguments of one ConnectSDKService static call into an object whose invoke() makes
 * that call later. Kind 0 runs invokeCastVideoLocal, and every other kind runs invokeCastPhoto;
 * both get the same uri, clientName, pairingKey and service.
 */
package co.garrebex.remote.lgtv.connectmanager;

import android.net.Uri;

import xb.a_2;

public final class ConnectSDKServiceCall implements a_2 {
  // Selects which ConnectSDKService call invoke() runs.
  public final int kind;

  public final Uri uri;

  public final String clientName;

  public final String pairingKey;

  public final ConnectSDKService service;

  public ConnectSDKServiceCall(Uri uri, String clientName, String pairingKey,
      ConnectSDKService service, int kind) {
    this.kind = kind;
    this.uri = uri;
    this.clientName = clientName;
    this.pairingKey = pairingKey;
    this.service = service;
  }

  @Override
  public final Object invoke() {
    // Only 0 is matched, so 1, -1 or any other value falls to the photo call; a new call type
    // needs its own case above default.
    switch (kind) {
      case 0: {
        String pairingKey = this.pairingKey;
        ConnectSDKService service = this.service;
        return ConnectSDKService.invokeCastVideoLocal(uri, clientName, pairingKey, service);
      }
      default: {
        String pairingKey = this.pairingKey;
        ConnectSDKService service = this.service;
        return ConnectSDKService.invokeCastPhoto(uri, clientName, pairingKey, service);
      }
    }
  }
}
