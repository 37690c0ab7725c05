/*
 * Issues named calls by writing each one to outputProtocol and reading its reply from
 * inputProtocol; every method returns only after its reply has been read. Each method follows the
 * same order: bump sequenceId, pass Ed.k's value to o1, call r1, write each non-null argument,
 * finish with a_2.r or with g1, s1 and p1, then call c() on outputProtocol.c cast to d_2. The
 * reply's b and c are checked before any reply field is read: b of 3 throws whatever Dd.a_2.a
 * returns, and a c that differs from sequenceId throws Dd.a_2 with code 4. Methods that return a
 * value take it from reply field 0 and throw code 5 when no such field arrived. Both protocols and
 * sequenceId are shared by every call made on one instance.
 */
package app.device2

import Dc.q_2
import Gd.d_2

// Client stub: each call is written to the output protocol, flushed, and its reply read back from the input protocol.
class WhisperlinkServiceClient : Dd.f_2, DeviceService3 {

    /**
     * Incremented at the start of every call before anything is written, so the first call sends
     * 1, and the reply must echo that value in its c field. Kotlin Int addition wraps from
     * Int.MAX_VALUE to Int.MIN_VALUE, and because the sent value and the compared value wrap
     * together, the equality check still matches.
     */
    var sequenceId = 0
    /**
     * Every reply is read from this object, in the same order the calls are made. Because it is
     * lateinit, reading it before it is assigned throws UninitializedPropertyAccessException, so
     * it must be set before the first call.
     */
    lateinit var inputProtocol: q_2
    /**
     * This must be assigned before any call. Its c property must hold a d_2, because every method
     * casts it after writing its arguments, and the cast throws ClassCastException for any other
     * type.
     */
    lateinit var outputProtocol: q_2

    /**
     * Sends whisperlinkConsumerInit with deviceId as its only argument and returns nothing. The
     * reply's fields are read, but none of them is kept. A null deviceId writes no argument field
     * at all.
     */
    override fun removeDevice(deviceId: String?) {
        sequenceId++
        val msg = Ed.k("whisperlinkConsumerInit", 1.toByte(), sequenceId)
        // The value Ed.k builds from the call name, byte 1 and the just-incremented id goes to o1
        // first. The sequence check below compares the reply against this same sequenceId.
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (deviceId != null) {
            // String arguments are passed to k.v together with a field descriptor. Object
            // arguments elsewhere in this file are instead bracketed by e1 and f1 around a call on
            // the object.
            kotlin.jvm.internal.k.v(outputProtocol, FieldDescriptors.idDesc, deviceId)
        }
        // This is called once, after the last argument. Methods that take no arguments, and
        // methods that end with a primitive field, call g1, s1 and p1 in its place.
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        // The reply is read only after the output steps above, and its b and c are checked before
        // any of its fields is touched.
        val msg2 = inputProtocol.V0()
        // A b of 3 takes the exception path. Dd.a_2.a reads from the input first, then W0 is
        // called, then the result is thrown, so no result fields are read on this path.
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        // Example: if sequenceId is 6 before the call, 7 is sent. A reply carrying 6 throws code 4
        // here, and nothing further is read from inputProtocol on this path.
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "whisperlinkConsumerInit failed: out of sequence response")
        }
        // Replies with no result work like this: a1 is called, then every field from M0 up to the
        // one whose a is 0 is passed to Ed.a_2.c with its a byte, followed by N0, and b1 and W0
        // end the read. An empty reply and a reply with extra fields both complete without an
        // error.
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            // An a of 0 ends the field list. This break is the loop's only exit.
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends addRegistrarListener with record passed to record.d under PlayerNotice.t. removeRecord
     * and insertRecord hand UserListener.d the same outputProtocol, each under a different
     * descriptor.
     */
    override fun updateDeviceRecord(record: UserListener?) {
        sequenceId++
        val msg = Ed.k("addRegistrarListener", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (record != null) {
            // e1 and f1 are called only together with record.d, and all three are skipped when
            // record is null.
            outputProtocol.e1(PlayerNotice.t)
            record.d(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "addRegistrarListener failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends getDevicesAndAllExplorerRoutes with no arguments and returns the DeviceServices list
     * found in reply field 0.
     */
    override fun getAllRecords(): ArrayList<DeviceServices> {
        sequenceId++
        val msg = Ed.k("getDevicesAndAllExplorerRoutes", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        // With no arguments to write, g1, s1 and p1 follow r1 directly, in place of the a_2.r call
        // that methods writing fields use.
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getDevicesAndAllExplorerRoutes failed: out of sequence response")
        }
        // run is inline, so the return inside the block returns from getAllRecords itself, not
        // just from the lambda.
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<DeviceServices>? = null

            // The loop scans fields until one has an a of 0. Only a field with b of 0 and a of 15
            // is decoded; every other pair goes to Ed.a_2.c, and N0 follows each field either way.
            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            // R0's b serves as both the initial capacity and the number of
                            // DeviceServices objects read, each through a. Example: a b of 3 reads
                            // three objects, while a b of 0 yields an empty list that is returned
                            // rather than treated as missing.
                            val _list18 = R0()
                            _result = ArrayList<DeviceServices>(_list18.b)
                            repeat(_list18.b) {
                                val _elem19 = DeviceServices()
                                _elem19.a(inputProtocol)
                                // _result is a var captured by the repeat lambda, so Kotlin will
                                // not smart-cast it there. The !! cannot fail, because _result was
                                // assigned just before repeat.
                                _result!!.add(_elem19)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            // If a second matching field 0 arrived, its list replaced the first. If none arrived,
            // _result is still null and code 5 is thrown.
            _result?.let { return it }

            throw Dd.a_2(5, "getDevicesAndAllExplorerRoutes failed: unknown result")
        }
    }

    /**
     * Sends registerDataExporter with a Service2 under VideoPlayer.f and a string list under
     * VideoPlayer.g, each omitted when null. Nothing from the reply is kept.
     */
    override fun updateRecords(service: Service2?, list: ArrayList<String>?) {
        sequenceId++
        val msg = Ed.k("registerDataExporter", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(VideoPlayer.f)
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        if (list != null) {
            outputProtocol.e1(VideoPlayer.g)
            // The list starts with byte 11 plus the count; this file's reply readers pair the same
            // byte 11 with Z0 string reads. Example: ["x","y"] becomes k1(Ed.i_2(11, 2)), q1("x"),
            // q1("y"), l1(). An empty list still writes the opening call with a count of 0.
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            // l1 comes before f1, so the list is completed inside the field that e1 opened.
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "registerDataExporter failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends getFilteredServices with query passed to query.b under
     * FieldDescriptors.elementStructDesc. It returns the Service2 list from reply field 0, each
     * element filled by Service2.b.
     */
    override fun findRecords(query: RecordQuery?): ArrayList<Service2> {
        sequenceId++
        val msg = Ed.k("getFilteredServices", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (query != null) {
            outputProtocol.e1(FieldDescriptors.elementStructDesc)
            // queryRecords hands the same RecordQuery.b to outputProtocol under a different
            // descriptor, FieldDescriptors.altStructDesc.
            query.b(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getFilteredServices failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<Service2>? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            // Example: if R0 reports a b of 2, the list gets capacity 2 and
                            // exactly two Service2 objects are read before S0.
                            val _list22 = R0()
                            _result = ArrayList<Service2>(_list22.b)
                            repeat(_list22.b) {
                                val _elem23 = Service2()
                                _elem23.b(inputProtocol)
                                _result!!.add(_elem23)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            // A zero-length list is non-null, so it is returned. Only a reply lacking a matching
            // field 0 reaches code 5.
            _result?.let { return it }

            throw Dd.a_2(5, "getFilteredServices failed: unknown result")
        }
    }

    /**
     * Sends removeRegistrarListener with record under FieldDescriptors.rootStructDesc via
     * UserListener.d. It returns once the reply has been read, and keeps no field.
     */
    override fun removeRecord(record: UserListener?) {
        sequenceId++
        val msg = Ed.k("removeRegistrarListener", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (record != null) {
            outputProtocol.e1(FieldDescriptors.rootStructDesc)
            record.d(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "removeRegistrarListener failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends deregisterDataExporter with service passed to Service2.c under PlayerNotice.w. No
     * result is returned.
     */
    override fun addRecord(service: Service2?) {
        sequenceId++
        val msg = Ed.k("deregisterDataExporter", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(PlayerNotice.w)
            // Service2.c is given outputProtocol here, while the decoders in this file give
            // Service2.b the inputProtocol.
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "deregisterDataExporter failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends clearDiscoveredCache with no arguments. The reply is consumed field by field and
     * nothing is returned, so success shows only as returning without an exception.
     */
    override fun clearRecords() {
        sequenceId++
        val msg = Ed.k("clearDiscoveredCache", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "clearDiscoveredCache failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends search with an optional Service2 under VideoPlayer.j and an optional string list under
     * VideoPlayer.k. The service is always written before the list.
     */
    override fun addRecords(service: Service2?, list: ArrayList<String>?) {
        sequenceId++
        val msg = Ed.k("search", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(VideoPlayer.j)
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        if (list != null) {
            outputProtocol.e1(VideoPlayer.k)
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            // Elements go to q1 in list order. The ArrayList<String> type rules out null elements.
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "search failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()

    }

    /**
     * Sends getDevice with deviceId under PlayerNotice.G and returns the DeviceInfo read from
     * reply field 0.
     */
    override fun getDevice(deviceId: String?): DeviceInfo {
        sequenceId++
        val msg = Ed.k("getDevice", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (deviceId != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.G, deviceId)
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getDevice failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: DeviceInfo? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        // Single objects are matched by an a of 12, while list results are matched
                        // by 15. A fresh DeviceInfo is created each time and given inputProtocol
                        // through d.
                        12.toByte() -> {
                            _result = DeviceInfo()
                            _result!!.d(inputProtocol)
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            // A reply without a matching field 0 throws code 5 rather than returning null, which
            // keeps the return type non-null.
            _result?.let { return it }

            throw Dd.a_2(5, "getDevice failed: unknown result")
        }
    }

    /**
     * Sends cancelSearch with only a string list under PlayerNotice.u. A null list sends the call
     * with no argument field.
     */
    override fun cancelSearch(list: ArrayList<String>?) {
        sequenceId++
        val msg = Ed.k("cancelSearch", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (list != null) {
            outputProtocol.e1(PlayerNotice.u)
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "cancelSearch failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends deregisterCallback with record under PlayerNotice.v via UserListener.d. This is the
     * same shape removeRecord writes, under a different descriptor.
     */
    override fun insertRecord(record: UserListener?) {
        sequenceId++
        val msg = Ed.k("deregisterCallback", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (record != null) {
            outputProtocol.e1(PlayerNotice.v)
            record.d(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "deregisterCallback failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends searchAll with an optional service under SearchRequest.g and an optional list under
     * SearchRequest.h, then always writes flag under SearchRequest.i.
     */
    override fun saveRecords(service: Service2?, list: List<String>?, flag: Boolean) {
        sequenceId++
        val msg = Ed.k("searchAll", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(SearchRequest.g)
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        if (list != null) {
            outputProtocol.e1(SearchRequest.h)
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        // flag is a non-null Boolean, so its field is written on every call, after the optional
        // ones. d1 sits between e1 and f1.
        outputProtocol.e1(SearchRequest.i)
        outputProtocol.d1(flag)
        outputProtocol.f1()
        // The last field here is written directly, so g1, s1 and p1 follow it directly rather than
        // going through a_2.r.
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "searchAll failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()
    }

    /**
     * Sends deregisterService with service under PlayerNotice.x. It returns after the reply passes
     * both header checks and its fields are read.
     */
    override fun deleteRecord(service: Service2?) {
        sequenceId++
        val msg = Ed.k("deregisterService", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(PlayerNotice.x)
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "deregisterService failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()

    }

    /**
     * Sends registerService with an optional service (VideoPlayer.h) and an optional string list
     * (VideoPlayer.i). It returns the Service2 read from reply field 0, which is a newly created
     * object, not the one passed in.
     */
    override fun mergeRecords(service: Service2?, list: ArrayList<String>?): Service2 {
        sequenceId++
        val msg = Ed.k("registerService", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (service != null) {
            outputProtocol.e1(VideoPlayer.h)
            service.c(outputProtocol)
            outputProtocol.f1()
        }
        if (list != null) {
            outputProtocol.e1(VideoPlayer.i)
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "registerService failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: Service2? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        // An a of 12 with a b of 0 selects the reply object. A field 0 with any
                        // other a goes to Ed.a_2.c and leaves _result null, which ends in code 5.
                        12.toByte() -> {
                            _result = Service2()
                            _result!!.b(inputProtocol)
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "registerService failed: unknown result")
        }
    }

    /**
     * Sends setDiscoverable with flag under Options.activeDesc, then pageSize under
     * Options.limitDesc, then the optional list under Options.idsDesc, in that order. The Boolean
     * and Int are always written, so only the list can be absent.
     */
    override fun fetchPage(pageSize: Int, list: ArrayList<String>?, flag: Boolean) {
        sequenceId++
        val msg = Ed.k("setDiscoverable", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        outputProtocol.e1(Options.activeDesc)
        outputProtocol.d1(flag)
        outputProtocol.f1()
        outputProtocol.e1(Options.limitDesc)
        // pageSize is passed to i1 as given, so 0 or a negative value is sent unchanged.
        outputProtocol.i1(pageSize)
        outputProtocol.f1()
        if (list != null) {
            outputProtocol.e1(Options.idsDesc)
            outputProtocol.k1(Ed.i_2(11.toByte(), list.size))
            for (element: String in list) {
                outputProtocol.q1(element)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "setDiscoverable failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()

    }

    /**
     * Sends getLocalRegisteredServices with no arguments and returns its Service2 list from reply
     * field 0.
     */
    override fun getPendingRecords(): ArrayList<Service2> {
        sequenceId++
        val msg = Ed.k("getLocalRegisteredServices", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getLocalRegisteredServices failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<Service2>? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            val _list14 = R0()
                            _result = ArrayList<Service2>(_list14.b)
                            repeat(_list14.b) {
                                val _elem15 = Service2()
                                _elem15.b(inputProtocol)
                                _result!!.add(_elem15)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getLocalRegisteredServices failed: unknown result")
        }
    }

    /**
     * Sends getConnectionInfo with name under PlayerNotice.E and returns a ConnectionInfo filled
     * by its a from reply field 0. findById follows the same steps with getConnectionInfo2 and
     * PlayerNotice.C.
     */
    override fun findEntry(name: String?): ConnectionInfo {
        sequenceId++
        val msg = Ed.k("getConnectionInfo", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (name != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.E, name)
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getConnectionInfo failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ConnectionInfo? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        12.toByte() -> {
                            _result = ConnectionInfo()
                            _result!!.a(inputProtocol)
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getConnectionInfo failed: unknown result")
        }
    }

    /**
     * Sends getAllServices with no arguments. Decoding matches getAllRecords: a DeviceServices
     * list from reply field 0.
     */
    override fun listAllIds(): ArrayList<DeviceServices> {
        sequenceId++
        val msg = Ed.k("getAllServices", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getAllServices failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            // The declared type Ed.d_2 is what M0 returns. The other decoders leave this type
            // inferred.
            var _field: Ed.d_2 = M0()
            var _result: ArrayList<DeviceServices>? = null
            while (_field.a != 0.toByte()) {

                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            val _list16 = R0()
                            _result = ArrayList<DeviceServices>(_list16.b)
                            repeat(_list16.b) {
                                val _elem17 = DeviceServices()
                                _elem17.a(inputProtocol)
                                _result!!.add(_elem17)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getAllServices failed: unknown result")
        }
    }

    /**
     * Sends registerCallback with five possible fields in fixed order: key (PlayerContext.i) and
     * value (PlayerContext.j) when non-null, then level, priority and timeout, which are always
     * written. It returns the UserListener from reply field 0, filled by its c.
     */
    override fun createRecord(key: String?, value: String?, level: Int, priority: Short, timeout: Int): UserListener {
        sequenceId++
        val msg = Ed.k("registerCallback", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (key != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerContext.i, key)
        }
        if (value != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerContext.j, value)
        }
        outputProtocol.e1(PlayerContext.k)
        outputProtocol.i1(level)
        outputProtocol.f1()
        outputProtocol.e1(PlayerContext.l)
        // priority is a Short and goes through h1, while level and timeout are Ints and go through
        // i1.
        outputProtocol.h1(priority)
        outputProtocol.f1()
        outputProtocol.e1(PlayerContext.m)
        outputProtocol.i1(timeout)
        outputProtocol.f1()
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "registerCallback failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: UserListener? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        12.toByte() -> {
                            _result = UserListener()
                            _result!!.c(inputProtocol)
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "registerCallback failed: unknown result")
        }
    }

    /**
     * Sends verifyConnectivity with a list of DeviceInfo under Batch.entriesDesc. Nothing from the
     * reply is kept.
     */
    override fun replaceRecords(list: ArrayList<DeviceInfo>?) {
        sequenceId++
        val msg = Ed.k("verifyConnectivity", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (list != null) {
            outputProtocol.e1(Batch.entriesDesc)
            // This list opens with byte 12, the same byte the decoders here match for single
            // objects. Each element is given outputProtocol through DeviceInfo.g, whereas
            // getDevice gives inputProtocol to d.
            outputProtocol.k1(Ed.i_2(12.toByte(), list.size))
            for (element: DeviceInfo in list) {
                element.g(outputProtocol)
            }
            outputProtocol.l1()
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "verifyConnectivity failed: out of sequence response")
        }
        inputProtocol.a1()
        while (true) {
            val field = inputProtocol.M0()
            if (field.a == 0.toByte()) {
                break
            }
            Ed.a_2.c(inputProtocol, field.a)
            inputProtocol.N0()
        }
        inputProtocol.b1()
        inputProtocol.W0()

    }

    /**
     * Sends getAvailableExplorers and returns the string list from reply field 0.
     */
    override fun getRecordNames(): ArrayList<String> {
        sequenceId++
        val msg = Ed.k("getAvailableExplorers", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        outputProtocol.g1()
        outputProtocol.s1()
        outputProtocol.p1()
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getAvailableExplorers failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<String>? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            val _list12 = R0()
                            _result = ArrayList<String>(_list12.b)
                            repeat(_list12.b) {
                                // Each element comes straight from Z0, so no object is created per
                                // element. A count of 0 returns an empty list.
                                _result!!.add(Z0())
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getAvailableExplorers failed: unknown result")
        }
    }

    /**
     * Sends getServicesByDevice with device passed to DeviceInfo.g under
     * FieldDescriptors.itemStructDesc, and returns its Service2 list. The declared type is List,
     * but an ArrayList is what gets built.
     */
    override fun getServicesByDevice(device: DeviceInfo?): List<Service2> {
        sequenceId++
        val msg = Ed.k("getServicesByDevice", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (device != null) {
            outputProtocol.e1(FieldDescriptors.itemStructDesc)
            device.g(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getServicesByDevice failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<Service2>? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            val _list20 = R0()
                            _result = ArrayList<Service2>(_list20.b)
                            repeat(_list20.b) {
                                val _elem21 = Service2()
                                _elem21.b(inputProtocol)
                                _result!!.add(_elem21)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getServicesByDevice failed: unknown result")
        }
    }

    override fun findById(name: String?): ConnectionInfo {
        sequenceId++
        val msg = Ed.k("getConnectionInfo2", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (name != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.C, name)
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getConnectionInfo2 failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ConnectionInfo? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        12.toByte() -> {
                            _result = ConnectionInfo()
                            _result!!.a(inputProtocol)
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getConnectionInfo2 failed: unknown result")
        }
    }

    /**
     * Sends getAppId with name under PlayerNotice.z and returns the String from reply field 0.
     */
    override fun resolveName(name: String?): String {
        sequenceId++
        val msg = Ed.k("getAppId", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (name != null) {
            kotlin.jvm.internal.k.v(outputProtocol, PlayerNotice.z, name)
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getAppId failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: String? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        // The string is matched by an a of 11 and read with Z0. A field 0 with any
                        // other a leaves _result null and ends in code 5, so an absent string is
                        // never returned as null.
                        11.toByte() -> _result = Z0()
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getAppId failed: unknown result")
        }
    }

    /**
     * Sends getKnownDevices with query under FieldDescriptors.altStructDesc and returns the
     * DeviceInfo list from reply field 0, each element filled by d.
     */
    override fun queryRecords(query: RecordQuery?): ArrayList<DeviceInfo> {
        sequenceId++
        val msg = Ed.k("getKnownDevices", 1.toByte(), sequenceId)
        outputProtocol.o1(msg)
        outputProtocol.r1()
        if (query != null) {
            outputProtocol.e1(FieldDescriptors.altStructDesc)
            query.b(outputProtocol)
            outputProtocol.f1()
        }
        com.mbridge.msdk.playercommon.a_2.r(outputProtocol)
        (outputProtocol.c as d_2).c()
        val msg2 = inputProtocol.V0()
        if (msg2.b == 3.toByte()) {
            val x = Dd.a_2.a(inputProtocol)
            inputProtocol.W0()
            throw x
        }
        if (msg2.c != sequenceId) {
            throw Dd.a_2(4, "getKnownDevices failed: out of sequence response")
        }
        return inputProtocol.run {
            a1()
            var _field = M0()
            var _result: ArrayList<DeviceInfo>? = null

            while (_field.a != 0.toByte()) {
                when (_field.b) {
                    0.toShort() -> when (_field.a) {
                        15.toByte() -> {
                            val _list10 = R0()
                            _result = ArrayList<DeviceInfo>(_list10.b)
                            repeat(_list10.b) {
                                val _elem11 = DeviceInfo()
                                _elem11.d(inputProtocol)
                                _result!!.add(_elem11)
                            }
                            S0()
                        }
                        else -> Ed.a_2.c(inputProtocol, _field.a)
                    }
                    else -> Ed.a_2.c(inputProtocol, _field.a)
                }
                N0()
                _field = M0()
            }
            b1()
            W0()

            _result?.let { return it }

            throw Dd.a_2(5, "getKnownDevices failed: unknown result")
        }
    }

}
