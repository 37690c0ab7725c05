/*
 * A callback processor that returns itself and builds PlayerDeviceImpl readers owned by this
 * handle; getHandler finds it by class.
 */
package app.discovery;

import player.thrift.PlayerDeviceImpl;
import app.worker.CallbackProcessor;

public final class RemoteHandle extends CallbackProcessor {
    @Override
    public final Object asSelf() {
        return this;
    }

    @Override
    public final Dd.e_2 createReader() {
        PlayerDeviceImpl pld = new PlayerDeviceImpl();
        pld.owner = this;
        return pld;
    }
}
