/*
 * Decodes one incoming call per process invocation from the input protocol, runs it against a
 * handler object and encodes the answer on the output protocol. The constructor fixes kind, which
 * selects one of four method tables: device calls against DeviceService2 for 0, discovery filter
 * calls against ServiceDiscovery for 1, registry calls against DeviceService3 for 2, and discovery
 * callback events against DiscoveryCallback for any other value. Apart from the one-way events,
 * each branch follows the same order: read the header, walk the argument struct, end the message,
 * call the handler, then write a reply with the request's name and sequence id and flush. Unknown
 * names and ProtocolExceptions are answered with an ApplicationException message. The shared
 * handler field must hold the type that kind expects before process runs.
 */
package app.device2;

import app.discovery2.EndpointDiscoveryService;
import app.filter.ServiceFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import rpc.ApplicationException;
import rpc.IllegalLayerException;
import rpc.Processor;
import rpc.codec.ProtocolInfo;
import rpc.protocol.Field;
import rpc.protocol.ListHeader;
import rpc.protocol.Message;
import rpc.protocol.ProtocolException;
import rpc.protocol.ProtocolUtil;
import rpc.transport.Transport;

/**
 * Reads incoming calls, hands them to the handler selected by {@code kind} and writes the replies.
 */
public final class ServiceProcessor implements Processor {
    /**
     * Typed as Object and cast at the start of each dispatch: DeviceService2 when kind is 0,
     * ServiceDiscovery and then EndpointDiscoveryService when 1, DeviceService3 when 2, and
     * DiscoveryCallback otherwise. The constructor leaves it null, so it must be assigned before
     * process is called. A wrong type fails at the cast with a ClassCastException, which the
     * ProtocolException handlers do not catch.
     */
    public Object handler;
    /**
     * Set once in the constructor and final, so a processor serves one method table for its whole
     * lifetime. Values 0, 1 and 2 select the three named tables, and any other value, such as 3,
     * falls to the callback table in the default branch.
     */
    public final int kind;

    /**
     * Serves kind 0. Each recognised name is handled in its own block that returns true after
     * flushing. The chain ends in the unknown-name reply, and only a ProtocolException reaches the
     * shared error reply after the try block.
     */
    private boolean processDeviceCall(ProtocolInfo protocol, ProtocolInfo response) throws IllegalLayerException, IOException {
        // The header's name drives the dispatch, and its seqId is copied into every reply so the
        // answer can be paired with its request. This read sits before the try, so a
        // ProtocolException while reading the header propagates to the caller and produces no
        // error reply.
        Message message = protocol.readMessageBegin();
        // Declared outside the try so that the error reply after the catch block can read the
        // exception's message.
        Throwable e;
        int seqnum = message.seqId;
        boolean handled = false;
        try {
            // Cast once here and reused by every branch below. The cast runs before any argument
            // is read.
            DeviceService2 service = (DeviceService2) this.handler;
            if (message.name.equals("getFullDeviceInfo")) {
                // getFullDeviceInfo takes no arguments, yet the argument struct is still walked.
                // This consumes any fields a caller sent, so the stream is left at the message
                // end.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    // Field type 0 is the stop marker that closes a struct. Every argument loop in
                    // this class exits on it.
                    if (field.type == (byte) 0) {
                        break;
                    }
                    // Unknown fields are skipped by their wire type rather than rejected, so a
                    // caller that sends extra fields is still served.
                    ProtocolUtil.skip(protocol, field.type);
                    // readFieldEnd follows every field, whether it was decoded or skipped, so the
                    // reader stays in step with the field framing.
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                // The handler runs only after readMessageEnd, so the whole request is consumed
                // before any byte of the reply is written.
                DeviceInfo deviceInfo = service.getFullDeviceInfo();
                // Message type 2 is used for every normal reply in this class. The name and seqnum
                // echo the request.
                response.writeMessageBegin(new Message("getFullDeviceInfo", (byte) 2, seqnum));
                response.writeStructBegin();
                // A null result writes no field at all, leaving the struct with just the stop
                // marker. The caller therefore sees an absent result rather than an error.
                if (deviceInfo != null) {
                    response.writeFieldBegin(FieldIds.FULL_DEVICE_INFO_FIELD);
                    deviceInfo.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                // Returning true tells the caller of process that this call was read and answered.
                return true;
            }
            // Arguments are field 1, a UserListener struct (type 12), and field 2, a bool (type
            // 2). Either may be missing, in which case listener stays null and authorized stays
            // false when the handler is called.
            if (message.name.equals("registerUserListener")) {
                UserListener listener = null;
                boolean authorized = false;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    // A known id that arrives with the wrong wire type is skipped like an unknown
                    // id. For example, field 2 sent as a string leaves authorized at false.
                    switch (field.id) {
                        case (short) 1:
                            if (field.type == (byte) 12) {
                                listener = new UserListener();
                                listener.read(protocol);
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        case (short) 2:
                            if (field.type == (byte) 2) {
                                authorized = protocol.readBool();
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        default:
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                // The listener and flag are passed exactly as decoded, including a null listener
                // when field 1 was absent.
                service.registerUserListener(listener, authorized);
                // The handler returns nothing, so the reply struct holds only the stop marker. It
                // is still written and flushed as the acknowledgment of the call.
                response.writeMessageBegin(new Message("registerUserListener", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            }
            // Only id 1 with type 12 fills the listener. Anything else is skipped, and a missing
            // field leaves the listener null for deregisterUserListener.
            if (message.name.equals("deregisterUserListener")) {
                UserListener listener = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    } else if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        listener = new UserListener();
                        listener.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.deregisterUserListener(listener);
                response.writeMessageBegin(new Message("deregisterUserListener", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            }
            // The optional bool at field 1 defaults to false when it is absent or sent with
            // another type.
            if (message.name.equals("getCurrentUserInfo")) {
                boolean refresh = false;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case (short) 1:
                            if (field.type == (byte) 2) {
                                refresh = protocol.readBool();
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        default:
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                UserInfo2 currentUserInfo = service.getCurrentUserInfo(refresh);
                response.writeMessageBegin(new Message("getCurrentUserInfo", (byte) 2, seqnum));
                response.writeStructBegin();
                // UserInfo2 is serialised field by field here rather than through a write method.
                // It becomes a nested struct under CURRENT_USER_INFO_FIELD that holds up to three
                // strings.
                if (currentUserInfo != null) {
                    response.writeFieldBegin(FieldIds.CURRENT_USER_INFO_FIELD);
                    response.writeStructBegin();
                    // Each of userId, displayName and accountId is written only when non-null. A
                    // UserInfo2 with all three null therefore becomes an empty nested struct
                    // holding just its stop marker.
                    if (currentUserInfo.userId != null) {
                        response.writeFieldBegin(UserInfo2.USER_ID_FIELD);
                        response.writeString(currentUserInfo.userId);
                        response.writeFieldEnd();
                    }
                    if (currentUserInfo.displayName != null) {
                        response.writeFieldBegin(UserInfo2.DISPLAY_NAME_FIELD);
                        response.writeString(currentUserInfo.displayName);
                        response.writeFieldEnd();
                    }
                    if (currentUserInfo.accountId != null) {
                        response.writeFieldBegin(UserInfo2.ACCOUNT_ID_FIELD);
                        response.writeString(currentUserInfo.accountId);
                        response.writeFieldEnd();
                    }
                    // Two stop markers are written. This one closes the nested user info struct,
                    // and the one after writeFieldEnd closes the reply struct, because each struct
                    // level needs its own marker.
                    response.writeFieldStop();
                    response.writeStructEnd();
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            }
            // Field 1 is read as a string (type 11). A missing field passes null to
            // getLocalService.
            if (message.name.equals("getLocalService")) {
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case (short) 1:
                            if (field.type == (byte) 11) {
                                str2 = protocol.readString();
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        default:
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                Service2 localService = service.getLocalService(str2);
                response.writeMessageBegin(new Message("getLocalService", (byte) 2, seqnum));
                response.writeStructBegin();
                if (localService != null) {
                    response.writeFieldBegin(FieldIds.LOCAL_SERVICE_FIELD);
                    localService.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            }
            // No arguments. Here the reply is built inside the loop's stop branch, so the loop is
            // left only by that return or by an exception; the effect is the same as breaking out
            // first.
            if (message.name.equals("getDeviceServices")) {
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    // Non-stop fields are skipped and closed one by one until the stop marker
                    // arrives.
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        DeviceServices devicesServices = service.getDeviceServices();
                        response.writeMessageBegin(new Message("getDeviceServices", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (devicesServices != null) {
                            response.writeFieldBegin(FieldIds.DEVICE_SERVICES_FIELD);
                            devicesServices.write(response);
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                        return true;
                    }
                }
            } else if (message.name.equals("exchangeDeviceServices")) {
                // Field 1 is a DeviceServices struct and field 2 is a string. Each defaults to
                // null and is passed to the handler as found.
                DeviceServices remoteServices = null;
                String str3 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    switch (field.id) {
                        case (short) 1:
                            if (field.type == (byte) 12) {
                                remoteServices = new DeviceServices();
                                remoteServices.read(protocol);
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        case (short) 2:
                            if (field.type == (byte) 11) {
                                str3 = protocol.readString();
                                break;
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                        default:
                            ProtocolUtil.skip(protocol, field.type);
                            break;
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                // The handler's DeviceServices result is written under EXCHANGED_SERVICES_FIELD
                // and omitted when null.
                DeviceServices deviceServices = service.exchangeDeviceServices(remoteServices, str3);
                response.writeMessageBegin(new Message("exchangeDeviceServices", (byte) 2, seqnum));
                response.writeStructBegin();
                if (deviceServices != null) {
                    response.writeFieldBegin(FieldIds.EXCHANGED_SERVICES_FIELD);
                    deviceServices.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            } else if (message.name.equals("getDeviceServicesBySid")) {
                // Reads one string at field 1 and looks up a DeviceServices by it, under the same
                // null rules as getLocalService.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    } else if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                DeviceServices deviceService = service.getDeviceServicesBySid(str2);
                response.writeMessageBegin(new Message("getDeviceServicesBySid", (byte) 2, seqnum));
                response.writeStructBegin();
                if (deviceService != null) {
                    response.writeFieldBegin(FieldIds.SERVICES_BY_SID_FIELD);
                    deviceService.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            } else if (message.name.equals("remoteServicesFound")) {
                // The argument struct is decoded by RemoteServicesArgs.readFrom instead of inline.
                // Only readMessageEnd follows it here, so readFrom is relied on to consume the
                // whole struct, including its stop marker and struct end.
                RemoteServicesArgs args = new RemoteServicesArgs(0);
                args.readFrom(protocol);
                protocol.readMessageEnd();
                // The device, the services list and the explorer id are passed straight through,
                // and the reply carries no result.
                service.remoteServicesFound(args.device, args.services, args.explorerId);
                response.writeMessageBegin(new Message("remoteServicesFound", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            } else if (message.name.equals("remoteServicesLost")) {
                // Decoded the same way as remoteServicesFound, but with 1 given to the
                // RemoteServicesArgs constructor instead of 0.
                RemoteServicesArgs args = new RemoteServicesArgs(1);
                args.readFrom(protocol);
                protocol.readMessageEnd();
                DeviceInfo device = args.device;
                List services = args.services;
                String explorerId = args.explorerId;
                // The handler takes an ArrayList, so the decoded List is cast. The cast needs
                // readFrom to have produced an ArrayList or a subclass of it.
                service.remoteServicesLost(device, (ArrayList) services, explorerId);
                response.writeMessageBegin(new Message("remoteServicesLost", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            } else if (message.name.equals("getDataExporterFor")) {
                // Field 1 is a string key. The handler returns a UserListener, which is written
                // under DATA_EXPORTER_FIELD when non-null.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    } else if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                UserListener exporter = service.getDataExporterFor(str2);
                response.writeMessageBegin(new Message("getDataExporterFor", (byte) 2, seqnum));
                response.writeStructBegin();
                if (exporter != null) {
                    response.writeFieldBegin(FieldIds.DATA_EXPORTER_FIELD);
                    exporter.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return true;
            } else {
                // For an unknown name, the argument struct is skipped as type 12, the type used
                // for structs throughout. This leaves the input at the message end before the
                // reply is written.
                ProtocolUtil.skip(protocol, (byte) 12);
                protocol.readMessageEnd();
                // The exception carries code 1 and the offending name in its text. It is sent as
                // message type 3, the type this class uses for every exception reply.
                ApplicationException error = new ApplicationException(1, "Invalid method name: '" + message.name + "'");
                response.writeMessageBegin(new Message(message.name, (byte) 3, message.seqId));
                error.write(response);
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                // Returns true because an unknown method is still a fully consumed and answered
                // call.
                return true;
            }
        } catch (ProtocolException e2) {
            e = e2;
        }
        // Error reply: the message is ended, then an ApplicationException with code 7 and the
        // ProtocolException's text is sent as a type 3 message with the original seqnum.
        protocol.readMessageEnd();
        ApplicationException e3 = new ApplicationException(7, e.getMessage());
        response.writeMessageBegin(new Message(message.name, (byte) 3, seqnum));
        e3.write(response);
        response.writeMessageEnd();
        ((Transport) response.transport).flush();
        // handled is still false here, so a protocol error makes process return false even though
        // an error reply was flushed.
        return handled;
    }

    /**
     * Serves kind 2. Wire names map to DeviceService3 methods with different names, for example
     * registerService to mergeRecords and getAppId to resolveName, so the mapping lives only in
     * these branches. Unlike processDeviceCall, this method is public and flushes through
     * response.getTransport().
     */
    public boolean processServiceCall(ProtocolInfo protocol, ProtocolInfo response) throws IllegalLayerException, IOException {
        // As in processDeviceCall, the header is read before the try, so a failure here yields no
        // error reply.
        Message message = protocol.readMessageBegin();
        Throwable e;
        int seqnum = message.seqId;
        try {
            DeviceService3 service = (DeviceService3) this.handler;
            if (message.name.equals("registerService")) {
                // The item and list arguments are decoded by Response2.readFrom. The constructor
                // value differs per call: 1 here, 2 for search and 0 for registerDataExporter.
                Response2 args = new Response2(1);
                args.readFrom(protocol);
                protocol.readMessageEnd();
                // mergeRecords receives the decoded item and the list cast to ArrayList. Its
                // Service2 result is written under REGISTERED_SERVICE_FIELD when non-null.
                Service2 registered = service.mergeRecords(args.item, (ArrayList) args.items);
                response.writeMessageBegin(new Message("registerService", (byte) 2, seqnum));
                response.writeStructBegin();
                if (registered != null) {
                    response.writeFieldBegin(FieldDescriptors.REGISTERED_SERVICE_FIELD);
                    registered.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("deregisterService")) {
                // Field 1 must be a struct (type 12) to be decoded as a Service2. Otherwise target
                // stays null, and deleteRecord receives null.
                Service2 target = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        target = new Service2();
                        target.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.deleteRecord(target);
                response.writeMessageBegin(new Message("deregisterService", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("registerCallback")) {
                // Metadata2.readFrom decodes five values, which are passed to createRecord in
                // order.
                Metadata2 args = new Metadata2();
                args.readFrom(protocol);
                protocol.readMessageEnd();
                // this.handler is the same object already cast into service. The UserListener
                // result is sent back under CALLBACK_FIELD.
                UserListener callback = ((DeviceService3) this.handler).createRecord(args.name, args.description, args.priority, args.level, args.timeout);
                response.writeMessageBegin(new Message("registerCallback", (byte) 2, seqnum));
                response.writeStructBegin();
                if (callback != null) {
                    response.writeFieldBegin(FieldDescriptors.CALLBACK_FIELD);
                    callback.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("deregisterCallback")) {
                // Decodes an optional UserListener at field 1 and hands it to the handler's
                // insertRecord. The reply is empty.
                UserListener callback = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        callback = new UserListener();
                        callback.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.insertRecord(callback);
                response.writeMessageBegin(new Message("deregisterCallback", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getLocalRegisteredServices")) {
                // No arguments. As in getDeviceServices, the reply is written from inside the
                // loop's stop branch.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        List services = service.getPendingRecords();
                        response.writeMessageBegin(new Message("getLocalRegisteredServices", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (services != null) {
                            response.writeFieldBegin(FieldDescriptors.LOCAL_SERVICES_FIELD);
                            // The header records element type 12 and the size taken before
                            // writing, and the loop then writes one struct per element. The list
                            // must not change between size() and the loop: three entries give a
                            // header of size 3 followed by three structs.
                            response.writeListBegin(new ListHeader((byte) 12, services.size()));
                            for (Service2 item : (List<Service2>) services) {
                                item.write(response);
                            }
                            response.writeListEnd();
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        response.getTransport().flush();
                        return true;
                    }
                }
            } else if (message.name.equals("search")) {
                // The item and list are decoded via Response2 given 2 and passed to addRecords.
                // Nothing is returned.
                Response2 args = new Response2(2);
                args.readFrom(protocol);
                protocol.readMessageEnd();
                service.addRecords(args.item, (ArrayList) args.items);
                response.writeMessageBegin(new Message("search", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("searchAll")) {
                // SearchRequest supplies filter, tags and enabled, which are passed to saveRecords
                // in that order.
                SearchRequest args = new SearchRequest();
                args.readFrom(protocol);
                protocol.readMessageEnd();
                service.saveRecords(args.filter, args.tags, args.enabled);
                response.writeMessageBegin(new Message("searchAll", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("cancelSearch")) {
                // The only argument is field 1, a list (type 15) of strings. ids stays null when
                // that field is absent or has another type.
                ArrayList ids = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 15) {
                        ListHeader listHeader = protocol.readListBegin();
                        // The list is presized from the header, so it does not regrow while
                        // reading. A header size of 0 yields an empty list rather than null.
                        ids = new ArrayList<>(listHeader.size);
                        // One readString runs per declared element: a header of size 3 reads three
                        // strings, and readListEnd then closes the list.
                        for (int i = 0; i < listHeader.size; i++) {
                            ids.add(protocol.readString());
                        }
                        protocol.readListEnd();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                // removeRecords receives null, an empty list or a filled list, depending on what
                // arrived.
                service.removeRecords(ids);
                response.writeMessageBegin(new Message("cancelSearch", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("addRegistrarListener")) {
                // An optional UserListener at field 1 is passed to updateDeviceRecord, and an
                // empty reply acknowledges it.
                UserListener listener = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        listener = new UserListener();
                        listener.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.updateDeviceRecord(listener);
                response.writeMessageBegin(new Message("addRegistrarListener", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("removeRegistrarListener")) {
                // An optional UserListener at field 1 is passed to removeRecord, with null when
                // the field is missing.
                UserListener listener = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        listener = new UserListener();
                        listener.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.removeRecord(listener);
                response.writeMessageBegin(new Message("removeRegistrarListener", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getKnownDevices")) {
                // A DeviceFilter at field 1, or null, is passed to queryRecords. The resulting
                // list is written as a list of structs under KNOWN_DEVICES_FIELD.
                DeviceFilter deviceFilter = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        deviceFilter = new DeviceFilter();
                        deviceFilter.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                List items = service.queryRecords(deviceFilter);
                response.writeMessageBegin(new Message("getKnownDevices", (byte) 2, seqnum));
                response.writeStructBegin();
                if (items != null) {
                    response.writeFieldBegin(FieldDescriptors.KNOWN_DEVICES_FIELD);
                    response.writeListBegin(new ListHeader((byte) 12, items.size()));
                    // Each element is cast to DeviceInfo as it is written, so the handler's list
                    // must hold only DeviceInfo objects.
                    for (DeviceInfo item : (List<DeviceInfo>) items) {
                        item.write(response);
                    }
                    response.writeListEnd();
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("verifyConnectivity")) {
                // Batch.readFrom decodes the arguments, and its entries list is cast to ArrayList
                // for replaceRecords.
                Batch batch = new Batch();
                batch.readFrom(protocol);
                protocol.readMessageEnd();
                service.replaceRecords((ArrayList) batch.entries);
                response.writeMessageBegin(new Message("verifyConnectivity", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getFilteredServices")) {
                // The argument shape matches getKnownDevices, but findRecords returns Service2
                // items, which are written under FILTERED_SERVICES_FIELD.
                DeviceFilter filter = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        filter = new DeviceFilter();
                        filter.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                List items = service.findRecords(filter);
                response.writeMessageBegin(new Message("getFilteredServices", (byte) 2, seqnum));
                response.writeStructBegin();
                if (items != null) {
                    response.writeFieldBegin(FieldDescriptors.FILTERED_SERVICES_FIELD);
                    response.writeListBegin(new ListHeader((byte) 12, items.size()));
                    for (Service2 item : (List<Service2>) items) {
                        item.write(response);
                    }
                    response.writeListEnd();
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getAllServices")) {
                // No arguments. listAllIds returns DeviceServices items, which are written as a
                // list of structs under ALL_SERVICES_FIELD, a FieldIds constant unlike the
                // FieldDescriptors constants of the neighbouring list replies.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        List items = service.listAllIds();
                        response.writeMessageBegin(new Message("getAllServices", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (items != null) {
                            response.writeFieldBegin(FieldIds.ALL_SERVICES_FIELD);
                            response.writeListBegin(new ListHeader((byte) 12, items.size()));
                            for (DeviceServices item : (List<DeviceServices>) items) {
                                item.write(response);
                            }
                            response.writeListEnd();
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        response.getTransport().flush();
                        return true;
                    }
                }
            } else if (message.name.equals("getServicesByDevice")) {
                // A DeviceInfo at field 1 selects the device, and getRecordsFor returns its
                // Service2 list.
                DeviceInfo deviceInfo = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        deviceInfo = new DeviceInfo();
                        deviceInfo.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                List items = service.getRecordsFor(deviceInfo);
                response.writeMessageBegin(new Message("getServicesByDevice", (byte) 2, seqnum));
                response.writeStructBegin();
                if (items != null) {
                    response.writeFieldBegin(FieldDescriptors.SERVICES_BY_DEVICE_FIELD);
                    response.writeListBegin(new ListHeader((byte) 12, items.size()));
                    for (Service2 item : (List<Service2>) items) {
                        item.write(response);
                    }
                    response.writeListEnd();
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getDevice")) {
                // A string key at field 1. The DeviceInfo result of getDevice is left out of the
                // reply when null.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                DeviceInfo deviceInfo = service.getDevice(str2);
                response.writeMessageBegin(new Message("getDevice", (byte) 2, seqnum));
                response.writeStructBegin();
                if (deviceInfo != null) {
                    response.writeFieldBegin(FieldIds.DEVICE_FIELD);
                    deviceInfo.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getDevicesAndAllExplorerRoutes")) {
                // No arguments. getAllRecords returns DeviceServices entries, which are written
                // under EXPLORER_ROUTES_FIELD.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        List routes = service.getAllRecords();
                        response.writeMessageBegin(new Message("getDevicesAndAllExplorerRoutes", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (routes != null) {
                            response.writeFieldBegin(FieldDescriptors.EXPLORER_ROUTES_FIELD);
                            response.writeListBegin(new ListHeader((byte) 12, routes.size()));
                            for (DeviceServices item : (List<DeviceServices>) routes) {
                                item.write(response);
                            }
                            response.writeListEnd();
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        response.getTransport().flush();
                        return true;
                    }
                }
            } else if (message.name.equals("getConnectionInfo")) {
                // Reads a string at field 1 and answers with the ConnectionInfo from findEntry.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                ConnectionInfo connectionInfo = service.findEntry(str2);
                response.writeMessageBegin(new Message("getConnectionInfo", (byte) 2, seqnum));
                response.writeStructBegin();
                if (connectionInfo != null) {
                    response.writeFieldBegin(FieldIds.CONNECTION_INFO_FIELD);
                    connectionInfo.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getConnectionInfo2")) {
                // Same request shape as getConnectionInfo, but resolved by findById and written
                // under CONNECTION_INFO2_FIELD.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                ConnectionInfo connectionInfo = service.findById(str2);
                response.writeMessageBegin(new Message("getConnectionInfo2", (byte) 2, seqnum));
                response.writeStructBegin();
                if (connectionInfo != null) {
                    response.writeFieldBegin(FieldIds.CONNECTION_INFO2_FIELD);
                    connectionInfo.write(response);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("clearDiscoveredCache")) {
                // No arguments and no result: the handler's clearRecords runs, and an empty reply
                // acknowledges it.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        service.clearRecords();
                        response.writeMessageBegin(new Message("clearDiscoveredCache", (byte) 2, seqnum));
                        response.writeStructBegin();
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        response.getTransport().flush();
                        return true;
                    }
                }
            } else if (message.name.equals("getAvailableExplorers")) {
                // The result is a list of strings, so the header uses element type 11 and each
                // entry is written with writeString.
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type != (byte) 0) {
                        ProtocolUtil.skip(protocol, field.type);
                        protocol.readFieldEnd();
                    } else {
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        List explorers = service.getRecordNames();
                        response.writeMessageBegin(new Message("getAvailableExplorers", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (explorers != null) {
                            response.writeFieldBegin(FieldIds.EXPLORERS_FIELD);
                            response.writeListBegin(new ListHeader((byte) 11, explorers.size()));
                            for (String explorer : (List<String>) explorers) {
                                response.writeString(explorer);
                            }
                            response.writeListEnd();
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        response.getTransport().flush();
                        return true;
                    }
                }
            } else if (message.name.equals("setDiscoverable")) {
                // Options.readFrom decodes limit, ids and active. They are passed to fetchPage,
                // with ids cast to ArrayList.
                Options options = new Options();
                options.readFrom(protocol);
                protocol.readMessageEnd();
                boolean active = options.active;
                service.fetchPage(options.limit, (ArrayList) options.ids, active);
                response.writeMessageBegin(new Message("setDiscoverable", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("registerDataExporter")) {
                // Response2 given 0 decodes the item and list for updateRecords. The reply is
                // empty.
                Response2 args = new Response2(0);
                args.readFrom(protocol);
                protocol.readMessageEnd();
                service.updateRecords(args.item, (ArrayList) args.items);
                response.writeMessageBegin(new Message("registerDataExporter", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("deregisterDataExporter")) {
                // An optional Service2 at field 1 is passed to addRecord, with null when the field
                // is absent.
                Service2 exporter = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 12) {
                        exporter = new Service2();
                        exporter.read(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.addRecord(exporter);
                response.writeMessageBegin(new Message("deregisterDataExporter", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("whisperlinkConsumerInit")) {
                // A string at field 1 is passed to removeDevice, followed by an empty reply.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                service.removeDevice(str2);
                response.writeMessageBegin(new Message("whisperlinkConsumerInit", (byte) 2, seqnum));
                response.writeStructBegin();
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else if (message.name.equals("getAppId")) {
                // The string result is written directly with writeString under APP_ID_FIELD rather
                // than wrapped in a struct. A null result means no field.
                String str2 = null;
                protocol.readStructBegin();
                while (true) {
                    Field field = protocol.readFieldBegin();
                    if (field.type == (byte) 0) {
                        break;
                    }
                    if (field.id != (short) 1) {
                        ProtocolUtil.skip(protocol, field.type);
                    } else if (field.type == (byte) 11) {
                        str2 = protocol.readString();
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
                String appId = service.resolveName(str2);
                response.writeMessageBegin(new Message("getAppId", (byte) 2, seqnum));
                response.writeStructBegin();
                if (appId != null) {
                    response.writeFieldBegin(FieldIds.APP_ID_FIELD);
                    response.writeString(appId);
                    response.writeFieldEnd();
                }
                response.writeFieldStop();
                response.writeStructEnd();
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            } else {
                // Unknown names are handled here exactly as in processDeviceCall: skip the struct,
                // end the message, and reply with code 1.
                ProtocolUtil.skip(protocol, (byte) 12);
                protocol.readMessageEnd();
                ApplicationException error = new ApplicationException(1, "Invalid method name: '" + message.name + "'");
                response.writeMessageBegin(new Message(message.name, (byte) 3, message.seqId));
                error.write(response);
                response.writeMessageEnd();
                response.getTransport().flush();
                return true;
            }
        } catch (ProtocolException e2) {
            e = e2;
        }
        // The error reply matches processDeviceCall's, but this method returns false directly.
        protocol.readMessageEnd();
        ApplicationException e3 = new ApplicationException(7, e.getMessage());
        response.writeMessageBegin(new Message(message.name, (byte) 3, seqnum));
        e3.write(response);
        response.writeMessageEnd();
        response.getTransport().flush();
        return false;
    }

    /**
     * Only kind is set. handler stays null until a caller assigns it.
     */
    public ServiceProcessor(int serviceProcessorType) {
        this.kind = serviceProcessorType;
    }

    /**
     * Processes one incoming message per call. Returns true when the message was answered
     * normally, answered as an unknown method, or consumed as a one-way event, and false after a
     * caught ProtocolException.
     */
    @Override // rpc.Processor
    public final boolean process(ProtocolInfo protocol, ProtocolInfo response) throws IllegalLayerException, IOException {
        // Kinds 0 and 2 delegate to the helper methods. Kind 1 and the default are handled inline
        // with the same read, call and reply pattern.
        switch (this.kind) {
            case 0:
                return processDeviceCall(protocol, response);
            // Discovery filter calls. The handler is cast to ServiceDiscovery and then to
            // EndpointDiscoveryService at each call, so it must be both.
            case 1: {
                Message message = protocol.readMessageBegin();
                Throwable e;
                int seqnum = message.seqId;
                boolean handled = false;
                try {
                    ServiceDiscovery discovery = (ServiceDiscovery) this.handler;
                    if (message.name.equals("addServiceFilter")) {
                        // FilterArgs given 0 decodes a filter map and a listener. The raw HashMap
                        // goes to startSearch unchanged.
                        FilterArgs args = new FilterArgs(0);
                        args.readFrom(protocol);
                        protocol.readMessageEnd();
                        HashMap map2 = args.filter;
                        UserListener distributed_services_listener2 = args.listener;
                        ((EndpointDiscoveryService) discovery).startSearch(map2, distributed_services_listener2);
                        response.writeMessageBegin(new Message("addServiceFilter", (byte) 2, seqnum));
                        response.writeStructBegin();
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                    } else if (message.name.equals("removeServiceFilter")) {
                        // Decodes the same pair with FilterArgs given 2, but the map is wrapped in
                        // a ServiceFilter before removeCallback.
                        FilterArgs args2 = new FilterArgs(2);
                        args2.readFrom(protocol);
                        protocol.readMessageEnd();
                        HashMap map = args2.filter;
                        UserListener distributed_services_listener = args2.listener;
                        EndpointDiscoveryService discoveryService = (EndpointDiscoveryService) discovery;
                        // A missing filter is refused before ServiceFilter is built.
                        // IllegalArgumentException is not a ProtocolException, so it leaves
                        // process with no reply written for this call.
                        if (map == null) {
                            throw new IllegalArgumentException("filter cannot be null.");
                        }
                        discoveryService.removeCallback(new ServiceFilter(map), distributed_services_listener);
                        response.writeMessageBegin(new Message("removeServiceFilter", (byte) 2, seqnum));
                        response.writeStructBegin();
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                    } else if (message.name.equals("refresh")) {
                        // refreshSearch returns a bool, which is sent under REFRESH_RESULT_FIELD.
                        FilterArgs args = new FilterArgs(1);
                        args.readFrom(protocol);
                        protocol.readMessageEnd();
                        boolean successSet = false;
                        boolean retVal = ((EndpointDiscoveryService) discovery).refreshSearch(args.filter, args.listener);
                        // successSet becomes true as soon as refreshSearch returns, so every
                        // normal refresh reply carries the bool field. If refreshSearch throws, no
                        // reply is written.
                        successSet = true;
                        response.writeMessageBegin(new Message("refresh", (byte) 2, seqnum));
                        response.writeStructBegin();
                        if (successSet) {
                            response.writeFieldBegin(FieldIds.REFRESH_RESULT_FIELD);
                            response.writeBool(retVal);
                            response.writeFieldEnd();
                        }
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                    } else {
                        ProtocolUtil.skip(protocol, (byte) 12);
                        protocol.readMessageEnd();
                        ApplicationException error = new ApplicationException(1, "Invalid method name: '" + message.name + "'");
                        response.writeMessageBegin(new Message(message.name, (byte) 3, message.seqId));
                        error.write(response);
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                    }
                    // Reached after each of the three known names and after the unknown-name
                    // branch.
                    return true;
                } catch (ProtocolException e2) {
                    e = e2;
                }
                // Same error reply as the helper methods. handled is false here, so false is
                // returned.
                protocol.readMessageEnd();
                ApplicationException error2 = new ApplicationException(7, e.getMessage());
                response.writeMessageBegin(new Message(message.name, (byte) 3, seqnum));
                error2.write(response);
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return handled;
            }
            case 2:
                return processServiceCall(protocol, response);
            // Callback events, for every kind other than 0, 1 and 2, such as 3 or -1.
            default: {
                // The header is read outside the try here too, so a failure while reading it
                // propagates.
                Message message = protocol.readMessageBegin();
                Throwable e;
                int seqnum = message.seqId;
                try {
                    DiscoveryCallback callback = (DiscoveryCallback) this.handler;
                    // serviceAdded, serviceRemoved and searchComplete are one-way and send no reply
                    if (message.name.equals("serviceAdded")) {
                        // ServiceEventArgs given 0 decodes the device, service and explorer id.
                        // The branch returns without writing anything to response.
                        ServiceEventArgs args = new ServiceEventArgs(0);
                        args.readFrom(protocol);
                        protocol.readMessageEnd();
                        callback.serviceAdded(args.device, args.service, args.explorerId);
                        return true;
                    }
                    if (message.name.equals("serviceRemoved")) {
                        // Decoded the same way as serviceAdded, but with 1 given to
                        // ServiceEventArgs.
                        ServiceEventArgs args = new ServiceEventArgs(1);
                        args.readFrom(protocol);
                        protocol.readMessageEnd();
                        callback.serviceRemoved(args.device, args.service, args.explorerId);
                        return true;
                    }
                    // Field 1 is a string explorer id, which stays null when absent.
                    if (message.name.equals("searchComplete")) {
                        String explorerId = null;
                        protocol.readStructBegin();
                        while (true) {
                            Field field = protocol.readFieldBegin();
                            if (field.type == (byte) 0) {
                                break;
                            }
                            if (field.id != (short) 1) {
                                ProtocolUtil.skip(protocol, field.type);
                            } else if (field.type == (byte) 11) {
                                explorerId = protocol.readString();
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                            }
                            protocol.readFieldEnd();
                        }
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        callback.searchComplete(explorerId);
                        return true;
                    }
                    // Reads the same single-string argument as searchComplete, but unlike the
                    // three events above it writes and flushes an empty reply.
                    if (message.name.equals("discoveryComplete")) {
                        String explorerId = null;
                        protocol.readStructBegin();
                        while (true) {
                            Field field = protocol.readFieldBegin();
                            if (field.type == (byte) 0) {
                                break;
                            }
                            if (field.id != (short) 1) {
                                ProtocolUtil.skip(protocol, field.type);
                            } else if (field.type == (byte) 11) {
                                explorerId = protocol.readString();
                            } else {
                                ProtocolUtil.skip(protocol, field.type);
                            }
                            protocol.readFieldEnd();
                        }
                        protocol.readStructEnd();
                        protocol.readMessageEnd();
                        callback.discoveryComplete(explorerId);
                        response.writeMessageBegin(new Message("discoveryComplete", (byte) 2, seqnum));
                        response.writeStructBegin();
                        response.writeFieldStop();
                        response.writeStructEnd();
                        response.writeMessageEnd();
                        ((Transport) response.transport).flush();
                        return true;
                    }
                    // Unknown event names still get an error reply, even though three of the known
                    // events send no reply.
                    ProtocolUtil.skip(protocol, (byte) 12);
                    protocol.readMessageEnd();
                    ApplicationException e1 = new ApplicationException(1, "Invalid method name: '" + message.name + "'");
                    response.writeMessageBegin(new Message(message.name, (byte) 3, message.seqId));
                    e1.write(response);
                    response.writeMessageEnd();
                    ((Transport) response.transport).flush();
                    return true;
                } catch (ProtocolException e1) {
                    e = e1;
                }
                // A ProtocolException raised while decoding any event, one-way or not, still
                // produces this error reply, and false is returned.
                protocol.readMessageEnd();
                ApplicationException e5 = new ApplicationException(7, e.getMessage());
                response.writeMessageBegin(new Message(message.name, (byte) 3, seqnum));
                e5.write(response);
                response.writeMessageEnd();
                ((Transport) response.transport).flush();
                return false;
            }
        }
    }
}
