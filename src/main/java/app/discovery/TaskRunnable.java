/*
 * Does one of several unrelated jobs, chosen by the integer given to the constructor. Modes 0, 1,
 * 2 and 4 do nothing. Mode 3 starts the discovery callback server and releases threads waiting in
 * WhisperRegistry.getHandler. Mode 5 runs a step inside a trace section. Mode 6 tidies the shared
 * executor cache. Values with no case call ServiceLocator's scheduled task.
 */
package app.discovery;

import concurrency.ExecutorCache;

import app.platform2.ServiceLocator;
import platform.Log2;
import app.worker.ServiceProcessor;

import android.os.Trace;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

// Runs one of several tasks, chosen by mode.
public final class TaskRunnable implements Runnable {
    public final int mode;

    public TaskRunnable(int callableIndex) {
        this.mode = callableIndex;
    }

    @Override
    public java.lang.String toString() {
        // Only mode 4 has a fixed name; the other modes use the default Object string.
        return mode != 4 ? super.toString() : "EmptyRunnable";
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
            case 1:
            case 2:
            case 4:
                break;
            case 3:
                try {
                    Log.i("WPControllerAdapter", "WhisperLinkPlatform connected");
                    String appId = WhisperRegistry.appId;
                    RegistrarListener rll = new RegistrarListener();
                    // The app id is copied to RegistrarListener before the server is built around
                    // the listener.
                    RegistrarListener.appId = appId;
                    RemoteHandle rhl = new RemoteHandle();
                    // Both processors go into one server, which getHandler and
                    // initRegistrarListener later search by class.
                    WhisperRegistry.callbackHandler = Log2.createServer(new ServiceProcessor[]{rll, rhl});
                    Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - start callback handler");
                    WhisperRegistry.callbackHandler.startServer();
                    Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - init registrarListener");
                    // This runs after callbackHandler is set, because initRegistrarListener logs
                    // an error and does nothing when that field is null.
                    WhisperRegistry.initRegistrarListener();
                    synchronized(WhisperRegistry.handlerLock) {
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized enter");
                        // Readiness is flagged only after initialisation, and notifyAll under
                        // handlerLock wakes every thread waiting in getHandler.
                        WhisperRegistry.handlerReady = true;
                        WhisperRegistry.handlerLock.notifyAll();
                        Log.i("WPControllerAdapter", "WhisperLinkPlatform connected - synchronized exit");
                    }
                } catch (Exception ex) {
                    // If any step fails, the handler is dropped and the waiting getHandler callers
                    // are woken, so they get null instead of waiting for ever.
                    Log.e("WPControllerAdapter", "Exception: ", ex);
                    synchronized(WhisperRegistry.handlerLock) {
                        WhisperRegistry.callbackHandler = null;
                        WhisperRegistry.handlerReady = true;
                        WhisperRegistry.handlerLock.notifyAll();
                    }
                }
                break;
            case 5:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (P1.k.c()) {
                        P1.k.a().d();
                    }
                } finally {
                    // endSection in finally closes the trace section even if the step throws.
                    Trace.endSection();
                }
                break;
            case 6:
                // Looping over a copy of the keys lets entries be removed from the map inside the
                // loop.
                for(ScheduledThreadPoolExecutor keys : new ArrayList<>(ExecutorCache.executors.keySet())) {
                    if(keys.isShutdown()) {
                        ExecutorCache.executors.remove(keys);
                        continue;
                    }
                    // Running executors drop their cancelled tasks, while executors that have been
                    // shut down are removed from the cache.
                    keys.purge();
                }
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // fails with a NullPointerException
                throw null;
            default:
                ServiceLocator.getInstance().performScheduledTask();
        }

    }
}
