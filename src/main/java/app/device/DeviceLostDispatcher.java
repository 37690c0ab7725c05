/*
 * Thread with two roles chosen by mode. In mode 0, set by the registry constructor, it takes
 * ErrorCode entries from the lost registry's DelayQueue and submits a DeviceLostTask to the
 * ProbeState while it is running. In mode 1 it runs QueueWorker.processQueue once with a worker, a
 * queue context and a priority queue. The three Object fields hold different types in each mode
 * and are cast back in run.
 */
package app.device;

import app.core.ContextHolder;
import app.queue.QueueContext;
import app.util.Log2;
import app.util.ProbeState;
import app.util.ThreadGroups;
import app.worker.QueueWorker;

import java.util.PriorityQueue;

public final class DeviceLostDispatcher extends Thread {
    public final int mode;
    public final Object deviceManager;
    public final Object registry;
    public final Object verifierLock;

    public DeviceLostDispatcher(DeviceLostRegistry deviceLostRegistry, ContextHolder deviceManager, ProbeState verifier) {
        super(ThreadGroups.group, "DeviceLostTaskDispatcher");
        // In mode 0, registry is the DeviceLostRegistry, deviceManager the ContextHolder and
        // verifierLock the ProbeState.
        mode = 0;
        this.registry = deviceLostRegistry;
        this.deviceManager = deviceManager;
        this.verifierLock = verifier;
    }

    public DeviceLostDispatcher(QueueWorker worker, String name, QueueContext queueContext, PriorityQueue priorityQueue) {
        super(name);
        mode = 1;
        this.deviceManager = worker;
        this.registry = queueContext;
        this.verifierLock = priorityQueue;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                while (!Thread.currentThread().isInterrupted()) {
                    DeviceLostRegistry registry = (DeviceLostRegistry) this.registry;
                    registry.getClass();
                    ErrorCode errorCode = null;
                    try {
                        // DelayQueue.take returns only entries whose delay has run out, so each
                        // entry waits out its delay before a task is made.
                        ErrorCode take = (ErrorCode) registry.pending.take();
                        errorCode = take;
                    } catch (InterruptedException e) {
                        Log2.log("DeviceLostVerifier", "Interrupted while waiting for next task", null);
                    }
                    // Null means the take was interrupted, so the thread ends instead of looping.
                    if (errorCode == null) {
                        return;
                    }
                    ProbeState probeState = (ProbeState) this.verifierLock;
                    boolean running = true;
                    synchronized (probeState) {
                        running = probeState.running;
                    }
                    // When the ProbeState has stopped, the entry is consumed and dropped.
                    if (running) {
                        ((ProbeState) this.verifierLock).submit(new DeviceLostTask(this, errorCode));
                    }
                }
                return;
            default:
                // Mode 1 reuses the fields: deviceManager is the worker, registry the queue
                // context and verifierLock the priority queue.
                QueueWorker.processQueue((QueueWorker) this.deviceManager, (QueueContext) this.registry, (PriorityQueue) this.verifierLock);
                return;
        }
    }
}
