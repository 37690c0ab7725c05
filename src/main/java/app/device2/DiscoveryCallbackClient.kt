/*
 * Sends discovery events (service added, service removed, discovery complete, search complete) as
 * request messages on outputProtocol. serviceAdded, serviceRemoved and searchComplete return right
 * after flushing the Transport without reading anything. discoveryComplete waits for a reply on
 * inputProtocol and checks it for an exception and for a matching seqId. Every method, one-way or
 * not, increments the shared seqId.
 */
package app.device2

import codec.ProtocolInfo
import protocol.Message
import protocol.ProtocolUtil
import rpc.ApplicationException
import rpc.RpcException
import rpc.ServiceClient
import transport.Transport

class DiscoveryCallbackClient : ServiceClient, DiscoveryCallback {
    /**
     * Only discoveryComplete reads from this property. It still has to be assigned before that
     * call, because it is lateinit.
     */
    lateinit var inputProtocol: ProtocolInfo
    /**
     * Every method writes here, and its transport is cast to Transport for the flush.
     */
    lateinit var outputProtocol: ProtocolInfo
    /**
     * This counter is also advanced by the one-way calls. Example: serviceAdded and then
     * discoveryComplete sends 1 and 2, and the reply must carry 2.
     */
    var seqId: Int = 0

    @Throws(RpcException::class)
    override fun serviceAdded(
        deviceInfo: DeviceInfo?,
        service: Service2?,
        id: String?,
    ) {
        // Each of the three arguments is written only when non-null, using the added* descriptors
        // from ServiceEventFields.
        val _msg = Message("serviceAdded", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (deviceInfo != null) {
            outputProtocol.writeFieldBegin(ServiceEventFields.addedDeviceDesc)
            deviceInfo.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (service != null) {
            outputProtocol.writeFieldBegin(ServiceEventFields.addedServiceDesc)
            service.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, ServiceEventFields.addedIdDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        // The method returns after this flush. Nothing the receiver might send back is read here,
        // so the next call that reads the input will find it first.
        val transport = outputProtocol.transport as Transport
        transport.flush()

        // One-way call: no reply is read
    }

    @Throws(RpcException::class)
    override fun serviceRemoved(
        deviceInfo: DeviceInfo?,
        service: Service2?,
        id: String?,
    ) {
        // This is the same encoding as serviceAdded, with the removed* descriptors.
        val _msg = Message("serviceRemoved", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (deviceInfo != null) {
            outputProtocol.writeFieldBegin(ServiceEventFields.removedDeviceDesc)
            deviceInfo.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (service != null) {
            outputProtocol.writeFieldBegin(ServiceEventFields.removedServiceDesc)
            service.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, ServiceEventFields.removedIdDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // One-way call: no reply is read
    }

    /**
     * This is the only method here that waits for a reply. Its exception and sequence checks work
     * just as in DeviceServiceClient.
     */
    override fun discoveryComplete(id: String?) {
        val _msg = Message("discoveryComplete", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (id != null) {
            // The id goes under FieldDescriptors.nameDesc rather than a ServiceEventFields
            // descriptor.
            kotlin.jvm.internal.k.v(outputProtocol, FieldDescriptors.nameDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous void result
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "discoveryComplete failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            // The void reply's fields are skipped until the type 0 field ends the loop.
            ProtocolUtil.skip(inputProtocol, _field.type)
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
    }

    @Throws(RpcException::class)
    override fun searchComplete(id: String?) {
        // This is a one-way call like serviceAdded. Its id uses FieldDescriptors.valueDesc, and
        // nothing is read after the flush.
        val _msg = Message("searchComplete", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, FieldDescriptors.valueDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // One-way call: no reply is read
    }
}
