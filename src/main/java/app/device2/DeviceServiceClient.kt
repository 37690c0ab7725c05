/*
 * Sends each DeviceService2 call as a request message on outputProtocol and then blocks until it
 * has read and decoded the matching reply from inputProtocol. Every method follows the same order.
 * It bumps the shared seqId and writes the message header, the argument fields and the closing
 * markers. It then flushes the Transport and reads the reply header. A reply of type 3 is thrown
 * as an ApplicationException, and a reply whose seqId differs from the one just sent is rejected.
 * Value-returning methods keep only reply field 0 and throw code 5 if it never arrives.
 */
package app.device2

import codec.ProtocolInfo
import protocol.ListHeader
import protocol.Message
import protocol.ProtocolUtil
import rpc.ApplicationException
import rpc.ServiceClient
import transport.Transport

/**
 * Implements DeviceService2 by forwarding each call over the wire. Code calling DeviceService2
 * cannot tell whether it talks to this client or to a local implementation.
 */
class DeviceServiceClient : ServiceClient, DeviceService2 {
    /**
     * Replies are read from this property. It is lateinit, so it must be assigned before the first
     * call; otherwise Kotlin throws UninitializedPropertyAccessException at the first
     * readMessageBegin.
     */
    lateinit var inputProtocol: ProtocolInfo
    /**
     * Requests are written here. Its transport must be a Transport instance, because every method
     * casts it before flushing; any other type fails with ClassCastException after the request has
     * been written.
     */
    lateinit var outputProtocol: ProtocolInfo
    /**
     * The sequence number of the last request sent, shared by all methods. It starts at 0, so the
     * first call sends 1. Because each method reads its reply before returning, the reply check
     * compares against the value that the same call just set.
     */
    var seqId: Int = 0

    // ==========================================
    // DeviceService2 Methods (Active RPC Calls)
    // ==========================================

    override fun registerUserListener(
        listener: UserListener?,
        enabled: Boolean,
    ) {
        // The pre-increment runs before anything is written, so every attempt uses up a number
        // even if it later throws. Int overflow wraps to Int.MIN_VALUE, and the comparison with
        // the reply still holds because the same value is sent.
        val _msg = Message("registerUserListener", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        // A null listener produces no field at all rather than an empty one, so the receiver sees
        // the argument as absent.
        if (listener != null) {
            outputProtocol.writeFieldBegin(PlayerNotice.registerListenerDesc)
            listener.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        // The enabled flag has no null case and is written on every call, after the optional
        // listener field.
        outputProtocol.writeFieldBegin(PlayerNotice.registerEnabledDesc)
        outputProtocol.writeBool(enabled)
        outputProtocol.writeFieldEnd()

        outputProtocol.writeFieldStop()
        outputProtocol.writeStructEnd()
        outputProtocol.writeMessageEnd()

        // The request is flushed before any read. Otherwise the request could still be sitting in
        // a buffer while this thread blocks waiting for its reply.
        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous void result
        val msg = inputProtocol.readMessageBegin()
        // For a type 3 reply, the exception body is decoded and the message end is consumed before
        // throwing. This leaves the input positioned after that reply for the next call.
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        // Example: after two calls seqId is 2, so a reply carrying 2 is accepted and a reply
        // carrying 1 throws code 4. In that case the reply body is not read.
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "registerUserListener failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        // A void call returns no value, but the reply is still an argument-style struct. Every
        // field is skipped until a field of type 0 ends the loop, which keeps the stream aligned
        // at the message end.
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            ProtocolUtil.skip(inputProtocol, _field.type)
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
    }

    /**
     * Returns the struct found in reply field 0. _result stays null until that field is decoded,
     * and the null check at the end decides between returning it and throwing.
     */
    override fun getDataExporterFor(id: String?): UserListener {
        var _result: UserListener? = null
        val _msg = Message("getDataExporterFor", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        // A null id writes nothing, so the request then carries no arguments.
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.dataExporterIdDesc, id)
        }

        // After the last optional argument, outputProtocol is handed to a_2.r. Nothing else is
        // written before the flush.
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getDataExporterFor failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                // Only field 0 with type 12 is decoded as a UserListener. A field 0 of any other
                // type, and every other field id, is skipped. If field 0 of type 12 appears twice,
                // the later one replaces the earlier one.
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = UserListener().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        // An empty reply struct, or one whose field 0 had the wrong type, leaves _result null and
        // ends in code 5 rather than a null return.
        if (_result != null) return _result
        throw ApplicationException(5, "getDataExporterFor failed: unknown result")
    }

    /**
     * This call takes no arguments, so the request body is just the struct begin, the field stop
     * and the struct end.
     */
    override fun getFullDeviceInfo(): DeviceInfo {
        var _result: DeviceInfo? = null
        val _msg = Message("getFullDeviceInfo", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        outputProtocol.writeFieldStop()
        outputProtocol.writeStructEnd()
        outputProtocol.writeMessageEnd()

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getFullDeviceInfo failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = DeviceInfo().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        if (_result != null) return _result
        throw ApplicationException(5, "getFullDeviceInfo failed: unknown result")
    }

    /**
     * Each of the two arguments is optional on its own. Passing null for both still sends a valid
     * request with an empty argument list.
     */
    override fun exchangeDeviceServices(
        services: DeviceServices?,
        id: String?,
    ): DeviceServices {
        var _result: DeviceServices? = null
        val _msg = Message("exchangeDeviceServices", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (services != null) {
            // The services struct writes its own contents between this field begin and field end;
            // only the surrounding field markers come from this method.
            outputProtocol.writeFieldBegin(PlayerNotice.exchangeServicesDesc)
            services.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.exchangeIdDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "exchangeDeviceServices failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = DeviceServices().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        if (_result != null) return _result
        throw ApplicationException(5, "exchangeDeviceServices failed: unknown result")
    }

    /**
     * Has the same request shape as getDataExporterFor, with a different id descriptor, and
     * decodes field 0 as a Service2.
     */
    override fun getLocalService(id: String?): Service2 {
        var _result: Service2? = null
        val _msg = Message("getLocalService", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.localServiceIdDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getLocalService failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = Service2().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        if (_result != null) return _result
        throw ApplicationException(5, "getLocalService failed: unknown result")
    }

    /**
     * Encodes the id with servicesSidDesc; the rest of the exchange matches
     * getDeviceServicesBySid's siblings that return DeviceServices.
     */
    override fun getDeviceServicesBySid(id: String?): DeviceServices {
        var _result: DeviceServices? = null
        val _msg = Message("getDeviceServicesBySid", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.servicesSidDesc, id)
        }

        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getDeviceServicesBySid failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = DeviceServices().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        if (_result != null) return _result
        throw ApplicationException(5, "getDeviceServicesBySid failed: unknown result")
    }

    /**
     * Reports found services along with their device. All three arguments are optional, and their
     * field descriptors come from PhotoPlayer rather than PlayerNotice.
     */
    override fun remoteServicesFound(
        deviceInfo: DeviceInfo?,
        list: List<Service2>?,
        id: String?,
    ) {
        val _msg = Message("remoteServicesFound", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (deviceInfo != null) {
            outputProtocol.writeFieldBegin(PhotoPlayer.foundDeviceDesc)
            deviceInfo.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (list != null) {
            outputProtocol.writeFieldBegin(PhotoPlayer.foundServicesDesc)
            // The list header states element kind 12 and the count before any element is written.
            // Example: three services write ListHeader(12, 3) and then three struct bodies in list
            // order; an empty list writes a count of 0 and no bodies.
            outputProtocol.writeListBegin(ListHeader(12, list.size))
            for (service2 in list) {
                service2.write(outputProtocol)
            }
            outputProtocol.writeListEnd()
            outputProtocol.writeFieldEnd()
        }
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PhotoPlayer.foundIdDesc, id)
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
            throw ApplicationException(4, "remoteServicesFound failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            ProtocolUtil.skip(inputProtocol, _field.type)
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
    }

    /**
     * Mirrors remoteServicesFound but uses the lost* descriptors. It takes an ArrayList, which
     * still goes through the same size-then-elements encoding.
     */
    override fun remoteServicesLost(
        deviceInfo: DeviceInfo?,
        list: ArrayList<Service2>?,
        id: String?,
    ) {
        val _msg = Message("remoteServicesLost", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (deviceInfo != null) {
            outputProtocol.writeFieldBegin(PhotoPlayer.lostDeviceDesc)
            deviceInfo.write(outputProtocol)
            outputProtocol.writeFieldEnd()
        }
        if (list != null) {
            outputProtocol.writeFieldBegin(PhotoPlayer.lostServicesDesc)
            outputProtocol.writeListBegin(ListHeader(12, list.size))
            for (service2 in list) {
                service2.write(outputProtocol)
            }
            outputProtocol.writeListEnd()
            outputProtocol.writeFieldEnd()
        }
        if (id != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PhotoPlayer.lostIdDesc, id)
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
            throw ApplicationException(4, "remoteServicesLost failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            ProtocolUtil.skip(inputProtocol, _field.type)
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
    }

    /**
     * Unlike the other value-returning methods, this one decodes the UserInfo2 struct inline,
     * field by field, instead of calling a read method on it.
     */
    override fun getCurrentUserInfo(refresh: Boolean): UserInfo2 {
        var _result: UserInfo2? = null
        val _msg = Message("getCurrentUserInfo", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        // The refresh flag is always written, so this request is never empty.
        outputProtocol.writeFieldBegin(PlayerNotice.currentUserRefreshDesc)
        outputProtocol.writeBool(refresh)
        outputProtocol.writeFieldEnd()

        outputProtocol.writeFieldStop()
        outputProtocol.writeStructEnd()
        outputProtocol.writeMessageEnd()

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getCurrentUserInfo failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> {
                    if ( _field.type == 12.toByte()) {
                        // _result is created before its inner fields are read. A field 0 of type
                        // 12 with no inner fields therefore still returns a UserInfo2 with default
                        // property values, not code 5.
                        _result = UserInfo2()
                        inputProtocol.readStructBegin()
                        while (true) {
                            val _innerField = inputProtocol.readFieldBegin()
                            if (_innerField.type == 0.toByte()) break
                            when (_innerField.id) {
                                // Inner fields 1, 2 and 3 are taken only when they have type 11
                                // and read as strings. Example: an inner struct holding only field
                                // 2 sets userName and leaves userId and userData at their
                                // defaults. Unknown ids or wrong types are skipped.
                                1.toShort() -> { if ( _innerField.type == 11.toByte()) { _result.userId = inputProtocol.readString() } else { ProtocolUtil.skip(inputProtocol, _innerField.type) } }
                                2.toShort() -> { if ( _innerField.type == 11.toByte()) { _result.userName = inputProtocol.readString() } else { ProtocolUtil.skip(inputProtocol, _innerField.type) } }
                                3.toShort() -> { if ( _innerField.type == 11.toByte()) { _result.userData = inputProtocol.readString() } else { ProtocolUtil.skip(inputProtocol, _innerField.type) } }
                                else -> ProtocolUtil.skip(inputProtocol, _innerField.type)
                            }
                            inputProtocol.readFieldEnd()
                        }
                        // This closes the inner UserInfo2 struct; the outer field end and struct
                        // end follow separately.
                        inputProtocol.readStructEnd()
                    } else { ProtocolUtil.skip(inputProtocol, _field.type) }
                }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        // Reaching code 5 here means no field 0 of type 12 appeared at all.
        if (_result != null) return _result
        throw ApplicationException(5, "getCurrentUserInfo failed: unknown result")
    }

    /**
     * Takes no arguments, unlike getDeviceServicesBySid, and decodes the same DeviceServices
     * result from field 0.
     */
    override fun getDeviceServices(): DeviceServices {
        var _result: DeviceServices? = null
        val _msg = Message("getDeviceServices", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        outputProtocol.writeFieldStop()
        outputProtocol.writeStructEnd()
        outputProtocol.writeMessageEnd()

        val transport = outputProtocol.transport as Transport
        transport.flush()

        // Wait for synchronous return value
        val msg = inputProtocol.readMessageBegin()
        if (msg.type == 3.toByte()) {
            val exc = ApplicationException.read(inputProtocol)
            inputProtocol.readMessageEnd()
            throw exc
        }
        if (msg.seqId != seqId) {
            throw ApplicationException(4, "getDeviceServices failed: out of sequence response")
        }
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            when (_field.id) {
                0.toShort() -> { if ( _field.type == 12.toByte()) { _result = DeviceServices().apply { read(inputProtocol) } } else { ProtocolUtil.skip(inputProtocol, _field.type) } }
                else -> ProtocolUtil.skip(inputProtocol, _field.type)
            }
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
        if (_result != null) return _result
        throw ApplicationException(5, "getDeviceServices failed: unknown result")
    }

    /**
     * Sends the optional listener under deregisterListenerDesc and waits for a void reply, just as
     * registerUserListener does, but has no enabled flag.
     */
    override fun deregisterUserListener(listener: UserListener?) {
        val _msg = Message("deregisterUserListener", 1, ++seqId)
        outputProtocol.writeMessageBegin(_msg)
        outputProtocol.writeStructBegin()
        if (listener != null) {
            outputProtocol.writeFieldBegin(PlayerNotice.deregisterListenerDesc)
            listener.write(outputProtocol)
            outputProtocol.writeFieldEnd()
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
            throw ApplicationException(4, "deregisterUserListener failed: out of sequence response")
        }
        // Any fields in the void reply are discarded. The call returns normally once the struct
        // and message ends are consumed.
        inputProtocol.readStructBegin()
        while (true) {
            val _field = inputProtocol.readFieldBegin()
            if ( _field.type == 0.toByte()) break
            ProtocolUtil.skip(inputProtocol, _field.type)
            inputProtocol.readFieldEnd()
        }
        inputProtocol.readStructEnd()
        inputProtocol.readMessageEnd()
    }
}
