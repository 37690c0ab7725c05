/*
 * Records and collects heartbeats through a file-backed storage created for the app id, running
 * the work on the given executor as HeartbeatTask jobs. Both entry points skip the work while the
 * device user is locked, and recording is also skipped when the consumer set is empty.
 */
package heartbeat;

import android.content.Context;
import android.os.UserManager;

import app.di.Provider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import storage.FileStorageProvider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartbeatCallback, LifecycleCallback {
    /**
     * Supplies the settings object whose user agent HeartbeatTask records.
     */
    public final Provider os;
    public final Set random;
    public final Provider storageProvider;
    public final Context context;
    public final Executor activity;

    public HeartbeatController(Context context, String appId, Set consumers, Provider settingsProvider, Executor executor) {
        FileStorageProvider fileStorageProvider = new FileStorageProvider(context, appId);
        this.storageProvider = fileStorageProvider;
        this.random = consumers;
        this.activity = executor;
        this.os = settingsProvider;
        this.context = context;
    }

    /**
     * While the user is locked this returns a completed task holding an empty string and reads no
     * storage; otherwise the header is built on the executor.
     */
    public final Task getHeartbeatsHeader() {
        Task retrieveHeartbeatsInBackground;
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            retrieveHeartbeatsInBackground = Tasks.forResult("");
        } else {
            retrieveHeartbeatsInBackground = Tasks.call(this.activity, new HeartbeatTask(this, 0));
        }
        return retrieveHeartbeatsInBackground;
    }

    /**
     * Does nothing when the consumer set is empty or the user is locked; otherwise it queues a
     * record task on the executor and returns without waiting.
     */
    public final void recordHeartbeat() {
        if (this.random.size() <= 0) {
            Tasks.forResult(null);
        } else if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            Tasks.forResult(null);
        } else {
            Tasks.call(this.activity, new HeartbeatTask(this, 1));
        }
    }
}
