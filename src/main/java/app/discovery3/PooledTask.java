/*
 * Bundles several unrelated background jobs into one Runnable: the kind field picks the job, and
 * four Object fields carry its arguments, cast differently per kind. The jobs resolve a JmDNS
 * service, record worker progress in a WorkDatabase, connect a callback service for a handler,
 * retry a service-discovery callback, start endpoint searches, pump bytes between two transports,
 * close a popup and start a non-blocking socket connect. The callback jobs share one path:
 * getConnectedClient checks the ServiceHolder, createCallbackClient retries the connect, and
 * notifyConnectFailed routes failures to the listener that matches the kind.
 */
package app.discovery3;

import discovery.DiscoveryListener;

import platform.ConnectHandler;
import platform.Log2;
import platform.ServiceHandle;

import database.DbTransaction;

import search.SearchRequest;

import thrift.exception.IllegalLayerException;

import transport.Transport;
import transport.TransportException;

import connection.ConnectionException;

import app.core.WorkSpecStore;

import app.device2.DeviceClient;
import app.device2.UserListener;

import app.discovery2.EndpointDiscoveryService;
import app.discovery2.RouterState;
import app.discovery2.ServiceHolder;

import app.events.ServiceCallback;

import app.text.ServiceAggregator;

import androidx.work.B_2;
import androidx.work.i_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.u_2;

import menu.MenuOwner;

import model.ProgressDao;

import e3.g_2;
import e3.j_2;

import wpt.WhisperLinkException;

import worker.WorkTask;

import future.ResultFuture;

import retry.RetryPolicy;

import n.f_2;
import n.l_2;

import popup.PopupRef;

import sockets.ConnectRequest;
import sockets.ConnectSource;

import callbacks.Listener;

import util.ChannelUtils;

import android.view.MenuItem;

import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runnable that performs one of several tasks, selected by {@link #kind}.
 */
public final class PooledTask implements Runnable {

    @Override
    public final void run() {
        // Set only by kind 2, when the connect under the holder lock succeeds; otherwise it stays
        // null and the handler is not called.
        Object client = null;
        switch (this.kind) {
            case 0:
                DiscoveryListener discoveryListener = (DiscoveryListener) this.owner;
                // When the manager is not running, the request is dropped without a log.
                if (discoveryListener.running) {
                    JmdnsManager jmdnsManager = (JmdnsManager) discoveryListener.jmdnsManager;
                    jmdnsManager.getClass();
                    // payload, listener and state carry the service type, instance name and
                    // subtype, in that order, as the log line labels them.
                    String serviceName = (String) this.payload;
                    String instanceName = (String) this.listener;
                    String protocol = (String) this.state;
                    Log2.info("JmdnsManager", "Requesting to resolve service Service Type: " + serviceName + " Service Name: " + instanceName + " Subtype: " + protocol, null);
                    jmdnsManager.client.prepare();
                    jmdnsManager.client.registerServiceType(serviceName);
                    // The info request is built from the same three strings; this method itself
                    // returns nothing about the result.
                    jmdnsManager.client.requestServiceInfo(jmdnsManager.client.createServiceInfo(serviceName, instanceName, protocol));
                    return;
                }
                return;
            case 1:
                WorkTask workTask = (WorkTask) this.owner;
                UUID uuid = (UUID) this.payload;
                // The UUID's string form is the work spec id used both for the lookup and for the
                // stored progress row.
                String workSpecId = uuid.toString();
                u_2 logger = u_2.h();
                String tag = WorkTask.TAG;
                logger.f(tag, "Updating progress for " + uuid + " (" + ((i_2) this.listener) + ")");
                ResultFuture resultFuture = (ResultFuture) this.state;
                WorkDatabase workDatabase = workTask.database;
                // Both variables refer to the same database object. The call here pairs with f()
                // in the finally block, and h() is reached only on the path that completes without
                // a throw.
                DbTransaction dbTransaction = workTask.database;
                dbTransaction.c();
                try {
                    j_2 workSpec = workDatabase.n().o(workSpecId);
                    // A missing spec becomes an IllegalStateException, which is caught below and
                    // delivered to the future instead of escaping run.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only for a RUNNING spec. Any other state is only logged,
                    // and the future still completes with null, just as it does after a store.
                    if (workSpec.b == B_2.RUNNING) {
                        g_2 workProgress = new g_2(workSpecId, (i_2) this.listener);
                        WorkSpecStore progressStore = workDatabase.m();
                        DbTransaction progressDb = (DbTransaction) progressStore.database;
                        // The progress store's own database gets b() and c() before the insert;
                        // the inner finally guarantees f(), and h() follows only a successful
                        // insert.
                        progressDb.b();
                        progressDb.c();
                        try {
                            ((ProgressDao) progressStore.dao).insert(workProgress);
                            progressDb.h();
                        } finally {
                            progressDb.f();
                        }
                    } else {
                        u_2.h().l(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    resultFuture.set(null);
                    workDatabase.h();
                } catch (Throwable error) {
                    u_2.h().g(WorkTask.TAG, "Error updating Worker progress", new Throwable[]{error});
                    resultFuture.setException(error);
                } finally {
                    workDatabase.f();
                }
                return;
            case 2:
                // The same thread locks the holder twice; Java monitors are reentrant, so the
                // inner block does not block.
                synchronized ((ServiceHolder) this.state) {
                    ServiceHolder serviceHolder = (ServiceHolder) this.state;
                    boolean connected;
                    synchronized (serviceHolder) {
                        connected = serviceHolder.connected;
                    }
                    if (connected) {
                        ServiceHandle serviceHandle = ((ServiceHolder) this.state).handle;
                        synchronized (serviceHandle) {
                            try {
                                // On failure, the error is logged and routed to the ConnectHandler
                                // through notifyConnectFailed, and the handle is closed. The
                                // client stays null, so onConnected is skipped.
                                client = serviceHandle.connect(2000);
                            } catch (ConnectionException e) {
                                reportCallbackFailure(e, (UserListener) this.payload);
                                notifyConnectFailed(e);
                                serviceHandle.close();
                            }
                        }
                    }
                }
                if (client != null) {
                    try {
                        // The handler runs while holding the client's monitor, outside the holder
                        // lock. Any exception it throws is reported the same way as a failed
                        // connect.
                        synchronized (client) {
                            ((ConnectHandler) this.listener).onConnected(client);
                        }
                        return;
                    } catch (Exception e) {
                        reportCallbackFailure(e, (UserListener) this.payload);
                        notifyConnectFailed(e);
                        return;
                    }
                }
                return;
            case 3:
                retryServiceDiscovery();
                return;
            case 4:
                List list = (List) this.payload;
                try {
                    // Timed searches start only for a non-empty explorer list, but the explorer
                    // registration and the search timeout below happen even for an empty one.
                    if (!list.isEmpty()) {
                        SearchRequest searchRequest = (SearchRequest) this.listener;
                        Object[] args = {searchRequest.sameAccount, list};
                        // getClass() throws NullPointerException if sameAccount is null, before
                        // the log and the search start.
                        searchRequest.sameAccount.getClass();
                        Log2.debug("EndpointDiscoveryService", String.format("turn on timed active transport searches, same account: %b, explorers: %s", args), null);
                        ((EndpointDiscoveryService) this.owner).registrar.startTimedSearches(null, list, ((SearchRequest) this.listener).sameAccount);
                    }
                    EndpointDiscoveryService.registerExplorer((EndpointDiscoveryService) this.owner, (SearchRequest) this.listener, (UserListener) this.state, (ArrayList) list);
                    EndpointDiscoveryService.scheduleSearchTimeout((EndpointDiscoveryService) this.owner);
                    return;
                } catch (IllegalLayerException e) {
                    Log2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    return;
                }
            case 5:
                String metricName = (String) this.listener;
                String bridgeName = (String) this.payload;
                Transport inTransport = (Transport) this.state;
                String inName = String.valueOf(inTransport);
                Transport outTransport = (Transport) this.owner;
                Log2.debug("TThreadPoolServiceRouter.TransportBridge", "Starting bridge " + bridgeName + ", in=" + inName + ", out_=" + outTransport, null);
                // If either side is null, nothing is copied and neither transport is closed.
                if (inTransport != null && outTransport != null) {
                    try {
                        try {
                            // Copies in chunks of up to 4096 bytes and flushes after each write. A
                            // read returning 0 or less ends the copy. Example: if the transport
                            // returns full chunks, a 10000-byte message arrives as reads of 4096,
                            // 4096 and 1808.
                            byte[] buffer = new byte[4096];
                            while (true) {
                                int count = inTransport.read(buffer, 0, 4096);
                                if (count <= 0) {
                                    break;
                                }
                                // Metric codes 2 and 3 bracket each write and flush; code 4 marks
                                // any exception.
                                Log2.metric(metricName, 2, 0.0d);
                                outTransport.write(buffer, 0, count);
                                outTransport.flush();
                                Log2.metric(metricName, 3, 0.0d);
                            }
                        } catch (TransportException transportException) {
                            Log2.metric(metricName, 4, 0.0d);
                            int reason = transportException.code;
                            // Only codes 4 and 1 log at debug as an ordinary close; every other
                            // code logs an error.
                            if (reason != 4) {
                                if (reason == 1) {
                                    Log2.debug("TThreadPoolServiceRouter.TransportBridge", bridgeName + " closed connection. Socket Not Open. Message : " + transportException.getMessage(), null);
                                } else {
                                    Log2.error("TThreadPoolServiceRouter.TransportBridge", "Transport error on " + bridgeName, transportException);
                                }
                            } else {
                                Log2.debug("TThreadPoolServiceRouter.TransportBridge", bridgeName + " closed connection. EOF Reached. Message : " + transportException.getMessage(), null);
                            }
                        } catch (Exception exception) {
                            Log2.metric(metricName, 4, 0.0d);
                            Log2.error("TThreadPoolServiceRouter.TransportBridge", "Error occurred during processing of message in " + bridgeName + " message:" + exception.getMessage(), exception);
                        }
                        return;
                    } finally {
                        // Runs after the copy ends for any reason and closes out first, then in.
                        outTransport.close();
                        inTransport.close();
                    }
                }
                return;
            case 6:
                PopupRef popupRef = (PopupRef) this.payload;
                if (popupRef != null) {
                    MenuOwner menuOwner = (MenuOwner) this.owner;
                    ((f_2) menuOwner.menu).C = true;
                    popupRef.popup.close(false);
                    ((f_2) menuOwner.menu).C = false;
                }
                MenuItem menuItem = (MenuItem) this.listener;
                // q is called only for an enabled item that has a submenu; otherwise the popup
                // close above is the whole effect.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((l_2) this.state).q(menuItem, null, 4);
                    return;
                }
                return;
            default:
                ConnectRequest connectRequest = (ConnectRequest) this.payload;
                // A request cancelled before this job runs is dropped without opening a channel.
                if (connectRequest.isCancelled()) {
                    return;
                }
                // The listener is set before any channel exists, so a failure below completes a
                // request that already carries its listener.
                connectRequest.listener = (Listener) this.listener;
                SelectionKey selectionKey = null;
                SocketChannel channel = null;
                try {
                    channel = SocketChannel.open();
                    // The channel is stored on the request before registration, so it can be
                    // reached through the request that is attached to the key.
                    connectRequest.channel = channel;
                    channel.configureBlocking(false);
                    // 8 = SelectionKey.OP_CONNECT
                    selectionKey = channel.register((Selector) ((ConnectSource) this.owner).selectorHolder.selector, 8);
                    // The request is attached to the key before connect starts, so code handling
                    // the key's connect event can find it.
                    selectionKey.attach(connectRequest);
                    // In non-blocking mode connect returns at once; its boolean result is not used
                    // here.
                    channel.connect((InetSocketAddress) this.state);
                    return;
                } catch (Throwable th) {
                    // Any failure, including one from open, cancels the key if it was registered,
                    // closes the channel and completes the request with the Throwable wrapped in a
                    // RuntimeException and null.
                    if (selectionKey != null) {
                        selectionKey.cancel();
                    }
                    ChannelUtils.closeQuietly(channel);
                    connectRequest.complete(new RuntimeException(th), null);
                    return;
                }
        }
    }

    /** Selects which task {@link #run()} performs. */
    public final int kind;
    /**
     * Per-kind argument: the subtype string (0), ResultFuture (1), ServiceHolder (2, 3),
     * UserListener (4), input Transport (5), the object whose q is called (6) and the target
     * InetSocketAddress (other kinds).
     */
    public final Object state;
    /**
     * Per-kind owner: DiscoveryListener (0), WorkTask (1), ServiceAggregator used for cache
     * removal (2, 3), EndpointDiscoveryService (4), output Transport (5), MenuOwner (6) and
     * ConnectSource holding the selector (other kinds).
     */
    public final Object owner;
    /**
     * Per-kind payload: service type (0), work UUID (1), the callback's UserListener (2, 3),
     * explorer List (4), bridge name (5), PopupRef that may be null (6) and ConnectRequest (other
     * kinds).
     */
    public final Object payload;
    /**
     * Per-kind listener: instance name (0), progress data (1), ConnectHandler (2), ServiceCallback
     * (3), SearchRequest (4), metric name (5), MenuItem (6) and the Listener stored on the
     * ConnectRequest (other kinds).
     */
    public final Object listener;

    /**
     * Builds a kind 5 bridge: state is read from and owner is written to. The metric name is
     * derived from the input transport with the given prefix.
     */
    public PooledTask(Transport inTransport, Transport outTransport, String name) {
        this.kind = 5;
        this.state = inTransport;
        this.owner = outTransport;
        this.payload = name;
        this.listener = RouterState.buildMetricName(inTransport, "SERVER_METHOD_CALL_PROCESSING_TIME_");
        Log2.initMetrics();
    }

    /**
     * The caller must pass objects of the types the chosen kind casts to, or run throws
     * ClassCastException.
     */
    public PooledTask(Object owner, Object payload, Object listener, Object state, int i) {
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
        this.listener = listener;
        this.state = state;
    }

    /**
     * Used by kind 3. It calls the ServiceCallback with a client until the callback returns true,
     * counting a false return or an exception as a failed attempt; after an exception, the
     * holder's handle is replaced and a new client fetched. Example: throw, false, true ends with
     * the count at 2 and invoked true, so no failure is reported.
     */
    private final void retryServiceDiscovery() {
        DeviceClient connectedClient = getConnectedClient();
        // With no connected client, nothing is invoked and nothing more is reported here, though
        // createCallbackClient may already have reported a failed connect.
        if (connectedClient != null) {
            int i = 0;
            boolean invoked = false;
            Exception exc = null;
            // The loop stops when invoke returns true, when no connected client is available, or
            // after three failed attempts.
            while (i < 3 && connectedClient != null && !invoked) {
                try {
                    synchronized (connectedClient) {
                        invoked = ((ServiceCallback) this.listener).invoke(connectedClient);
                        if (!invoked) {
                            i++;
                        }
                        Log2.debug("CallbackConnectionCache", "Service discovery callback invokes successfully", null);
                    }
                } catch (Exception e) {
                    exc = e;
                    logCallbackFailure(exc, (UserListener) this.payload);
                    i++;
                    // Replace the failed connection with a fresh one before retrying
                    ((ServiceHolder) this.state).handle.close();
                    ((ServiceHolder) this.state).handle = new ServiceHandle((UserListener) this.payload, new RetryPolicy(26));
                    connectedClient = getConnectedClient();
                }
            }
            // Nothing is reported once an invocation succeeds. If no attempt threw, exc is null,
            // and notifyConnectFailed does nothing for null.
            if (!invoked) {
                notifyConnectFailed(exc);
            }
        }
    }

    /**
     * Tries up to three connects while holding the given handle's monitor. After each
     * ConnectionException, the failure is logged, the handle closed and a new ServiceHandle with
     * RetryPolicy(26) used for the next try. The new handle is kept only in the local variable,
     * and only the last exception is passed to notifyConnectFailed when all three fail.
     */
    public DeviceClient createCallbackClient(ServiceHandle handle) {
        ServiceHandle serviceHandle;
        DeviceClient deviceClient;
        synchronized (handle) {
            ConnectionException connectionException = null;
            serviceHandle = handle;
            int i = 0;
            deviceClient = null;
            while (i < 3 && deviceClient == null) {
                try {
                    Log2.debug("CallbackConnectionCache", "Create client for service discovery callback: Retry= " + i, null);
                    deviceClient = (DeviceClient) serviceHandle.connect(2000);
                } catch (ConnectionException e) {
                    ConnectionException failure = e;
                    logCallbackFailure(failure, (UserListener) this.payload);
                    i++;
                    serviceHandle.close();
                    serviceHandle = new ServiceHandle((UserListener) this.payload, new RetryPolicy(26));
                    connectionException = failure;
                }
            }
            if (deviceClient == null) {
                notifyConnectFailed(connectionException);
            }
        }
        return deviceClient;
    }

    public DeviceClient getConnectedClient() {
        DeviceClient deviceClient;
        // Returns null when the holder is not connected; otherwise the client comes from
        // createCallbackClient, whose retries run while the holder lock is held.
        synchronized ((ServiceHolder) this.state) {
            ServiceHolder serviceHolder = (ServiceHolder) this.state;
            boolean connected;
            synchronized (serviceHolder) {
                connected = serviceHolder.connected;
            }
            deviceClient = connected ? createCallbackClient(((ServiceHolder) this.state).handle) : null;
        }
        return deviceClient;
    }

    /**
     * Logs a failed callback connect. WhisperLink and transport exceptions get their reason code
     * in the message; only other types pass the exception itself for a stack trace.
     */
    public static void logCallbackFailure(Exception exc, UserListener userListener) {
        if (exc instanceof WhisperLinkException) {
            WhisperLinkException whisperLinkException = (WhisperLinkException) exc;
            Log2.error("CallbackConnectionCache", "Exception (WPTException), when attempting to connect to callback:" + Log2.describe(userListener) + ", reason=" + whisperLinkException.code + ", message=" + exc.getMessage(), null);
        } else if (exc instanceof TransportException) {
            TransportException transportException = (TransportException) exc;
            Log2.error("CallbackConnectionCache", "Exception (TTransportException), when attempting to connect to callback:" + Log2.describe(userListener) + ", reason=" + transportException.code + ", message=" + exc.getMessage(), null);
        } else {
            Log2.error("CallbackConnectionCache", "Failed to connect to callback: " + Log2.describe(userListener), exc);
        }
    }

    /**
     * Produces the same output as logCallbackFailure; kind 2 in run uses this one, while the retry
     * paths use the other.
     */
    public static void reportCallbackFailure(Exception exc, UserListener userListener) {
        if (exc instanceof WhisperLinkException) {
            WhisperLinkException whisperLinkException = (WhisperLinkException) exc;
            Log2.error("CallbackConnectionCache", "Exception (WPTException), when attempting to connect to callback:" + Log2.describe(userListener) + ", reason=" + whisperLinkException.code + ", message=" + exc.getMessage(), null);
        } else if (exc instanceof TransportException) {
            TransportException transportException = (TransportException) exc;
            Log2.error("CallbackConnectionCache", "Exception (TTransportException), when attempting to connect to callback:" + Log2.describe(userListener) + ", reason=" + transportException.code + ", message=" + exc.getMessage(), null);
        } else {
            Log2.error("CallbackConnectionCache", "Failed to connect to callback: " + Log2.describe(userListener), exc);
        }
    }

    /**
     * Routes a connect failure by kind: kind 2 calls ConnectHandler.connectFail and every other
     * kind calls ServiceCallback.connectFail, each with the exception's code. WhisperLink code
     * 1006 and transport code 1 first remove the user's entry from the ServiceAggregator. Other
     * exception types are ignored.
     */
    public void notifyConnectFailed(Exception exc) {
        switch (this.kind) {
            case 2:
                if (exc instanceof WhisperLinkException) {
                    WhisperLinkException whisperLinkException = (WhisperLinkException) exc;
                    ServiceAggregator serviceAggregator = (ServiceAggregator) this.owner;
                    if (whisperLinkException.code == 1006) {
                        serviceAggregator.removeCache((UserListener) this.payload);
                    }
                    try {
                        ((ConnectHandler) this.listener).connectFail(whisperLinkException.code);
                        // break leaves the switch, so the kind 2 branch never reaches the default
                        // code below.
                        break;
                    } catch (ConnectionException e) {
                        Log2.error("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                        return;
                    }
                } else if (exc instanceof TransportException) {
                    TransportException transportException = (TransportException) exc;
                    ServiceAggregator serviceAggregator = (ServiceAggregator) this.owner;
                    if (transportException.code == 1) {
                        serviceAggregator.removeCache((UserListener) this.payload);
                    }
                    try {
                        ((ConnectHandler) this.listener).connectFail(transportException.code);
                        break;
                    } catch (ConnectionException e) {
                        Log2.error("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (!(exc instanceof WhisperLinkException)) {
                    if (exc instanceof TransportException) {
                        TransportException transportException = (TransportException) exc;
                        ServiceAggregator serviceAggregator = (ServiceAggregator) this.owner;
                        if (transportException.code == 1) {
                            serviceAggregator.removeCache((UserListener) this.payload);
                        }
                        try {
                            ((ServiceCallback) this.listener).connectFail(transportException.code);
                            return;
                        } catch (ConnectionException e) {
                            Log2.error("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                            return;
                        }
                    }
                    return;
                }
                WhisperLinkException whisperLinkException = (WhisperLinkException) exc;
                ServiceAggregator serviceAggregator = (ServiceAggregator) this.owner;
                if (whisperLinkException.code == 1006) {
                    serviceAggregator.removeCache((UserListener) this.payload);
                }
                try {
                    ((ServiceCallback) this.listener).connectFail(whisperLinkException.code);
                    return;
                } catch (ConnectionException e) {
                    Log2.error("CallbackConnectionCache", "handler.connectFail() throw exception", e);
                    return;
                }
        }
    }
}
