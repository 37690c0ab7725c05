/*
 * Serves one accepted server connection on its own task. It registers a connection record, sends
 * the accept response, and exposes the transport to the current thread. It then resolves the
 * protocol info and lets the error handler process messages until it returns false or the server
 * stops. The finally block undoes each of these steps and closes the transport. cancel closes the
 * transport under the same lock that guards the accept response, so a close never interleaves with
 * that send.
 */
package app.worker

import app.transport.WhisperLinkTransport
import util.Log2
import util.ProcessTask
import thrift.ErrorHandler
import thrift.IllegalLayerException
import connection.Transport
import connection.TransportException
import codec.DefaultProtocolInfo

class WorkerProcess(
    val server: ServerTransport,
    name: String,
    val transport: Transport,
    val errorHandler: ErrorHandler,
) : ProcessTask(name, null) {

    /**
     * Shared only by the accept-response block in run and by cancel.
     */
    val lock = Any()

    override fun run() {
        if (transport is WhisperLinkTransport) {
            // The record is added before any lock is taken. unregisterConnection removes it by
            // building an equal ConnectionInfo from the same four transport values.
            server.wpServer.connectionInfos.add(
                ConnectionInfo(
                    transport.localDevice.uuid,
                    transport.remoteDevice.serviceId,
                    transport.connectionId,
                    transport.channel,
                ),
            )
            Log2.debug("WPServer", describe(true) + " count=" + server.wpServer.connectionInfos.size, null)
        }
        synchronized(lock) {
            if (transport is WhisperLinkTransport) {
                try {
                    if (transport.isOpen()) {
                        transport.sendAcceptResponse()
                    }
                } catch (e: TransportException) {
                    Log2.error("WPServer", "Fail to flush the headers back", e)
                }
            }
        }

        // The transport is published both as a thread-local and in a map keyed by thread. The
        // finally block clears both.
        ConnectionContext.currentTransport.set(transport)
        ConnectionContext.threadTransports[Thread.currentThread()] = transport

        var transportInput: Transport? = null
        var transportOutput: Transport? = null
        try {
            transportInput = transport
            transportOutput = transportInput

            // Non-WhisperLink transports use this resolver result. WhisperLink transports replace
            // it just below.
            var protocolInfo = server.wpServer.protocolResolver.getProtocol(transportInput)

            if (transport is WhisperLinkTransport) {
                // Protocol info is created once and cached on the transport. A null protocol or
                // "bp" gets DefaultProtocolInfo; any other name, such as "json", goes to
                // Log2.createProtocol.
                if (transport.protocolInfo == null) {
                    val protocol = transport.protocol
                    transport.protocolInfo =
                        if (protocol != null && "bp" != protocol) {
                            Log2.createProtocol(transport, transport.protocol)
                        } else {
                            DefaultProtocolInfo(transport)
                        }
                }
                protocolInfo = transport.protocolInfo
            }

            // The same protocol object serves as both input and output. An exception thrown from
            // process leaves the loop through the catch blocks.
            while (!server.wpServer.stopped &&
                errorHandler.process(protocolInfo, protocolInfo)
            ) {
                // The error handler returns false when the worker should stop.
            }
        } catch (e: TransportException) {
            // Transport exceptions of type 4 or 5 end the worker without a log entry; any other
            // type logs a warning.
            if (e.type != 5 && e.type != 4) {
                Log2.warning("WPServer", "Client $transport has died, closing silently.", e)
            }
        } catch (e: IllegalLayerException) {
            Log2.error("WPServer", "Thrift error occurred during processing of message.", e)
        } catch (e: Exception) {
            Log2.error("WPServer", "Error occurred during processing of message.", e)
        } finally {
            // These steps run on every exit from the try, normal or exceptional. The worker leaves
            // server.workers before its transport is closed.
            ServerTransport.detach(server, this)
            server.workers.remove(this)
            unregisterConnection()
            ConnectionContext.threadTransports.remove(Thread.currentThread())
            ConnectionContext.currentTransport.remove()

            transportInput?.close()
            // Input and output are the same object here, so only one close runs. The identity
            // check keeps the transport from being closed twice if the two ever differ.
            if (transportOutput !== transportInput && transportOutput != null) {
                transportOutput.close()
            }
        }

        // This wakes any thread waiting on server.monitor once this worker has removed itself from
        // server.workers.
        if (server.stopping) {
            synchronized(server.monitor) {
                (server.monitor as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * A failed close is logged as a warning and never rethrown to the caller.
     */
    override fun cancel() {
        synchronized(lock) {
            try {
                transport.close()
            } catch (e: Exception) {
                Log2.warning("WPServer", "Failed to interrupt connection.", e)
            }
        }
    }

    /**
     * Non-WhisperLink transports get only the bare label.
     */
    fun describe(starting: Boolean): String {
        if (transport is WhisperLinkTransport) {
            val prefix = if (starting) "Starting" else "Closing"
            return "WorkerProcess: " + prefix +
                " UUID: " + transport.localDevice.uuid +
                " Service Id: " + transport.remoteDevice.serviceId +
                ", Connection Id: " + transport.connectionId +
                " Channel: " + transport.channel + " "
        }
        return "WorkerProcess:"
    }

    /**
     * Called from run's finally block, so the count logged afterwards reflects this connection's
     * removal.
     */
    fun unregisterConnection() {
        if (transport is WhisperLinkTransport) {
            server.wpServer.connectionInfos.remove(
                ConnectionInfo(
                    transport.localDevice.uuid,
                    transport.remoteDevice.serviceId,
                    transport.connectionId,
                    transport.channel,
                ),
            )
            Log2.debug("WPServer", describe(false) + " count=" + server.wpServer.connectionInfos.size, null)
        }
    }
}
