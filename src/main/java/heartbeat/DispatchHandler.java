/*
 * Gathers several unrelated callbacks behind one class whose int field picks how each shared
 * method behaves. It formats log text and sends it to a named java.util.logging logger, sends
 * stored crash reports, turns install result codes into log lines, makes template file sources,
 * builds binary protocols and runs remote player calls over them. Apart from the static slot, an
 * instance holds only that code, and the Context constructor fixes it at 15. A remote call writes
 * a request on the args' output protocol, flushes its transport and then reads the matching reply
 * from its input protocol, so each reply is read before the next request on the same args is sent.
 */
package heartbeat;

import app.compat.bridge.KeyboardHost;

import cache.CachedValue;
import cache.LogSink;

import caching.CacheFactory;
import caching.CacheResult;

import cachingimpl.CacheRequest;

import callbacks.CallbackSet;

import coil.memory.MemoryCache;

import collections.ListSorting;

import com.facebook.internal.ReportGuard;
import com.mbridge.msdk.playercommon.StringConcat;

import app.discovery.Command;

import crashreport.CrashShieldReport;
import crashreport.ReportFilter;

import app.core.DataHolder;

import hooks.LifecycleHook;

import substitution.IncludeContext;
import substitution.IncludeResult;

import network.Lifecycle;

import app.threading.locals.LocalFactory;

import media.MediaInfoResult;

import numbers.IntRanges;

import observe.Observable;
import observe.Subject;

import output.OutputObservable;
import output.OutputSubject;

import player.thrift.PlayerCallArgs;
import player.thrift.PlayerException;
import player.thrift.PlayerMediaInfo;

import thrift.protocol.ProtocolInfo;

import protocolimpl.BinaryProtocol;
import protocolimpl.FieldHeader;
import protocolimpl.MessageHeader;
import protocolimpl.SkipHelper;
import protocolimpl.StrictBinaryProtocol;

import ranges.IntProgressionIterator;

import reportio.ReportFiles;

import reporting.ReportCallback;

import reports.ReportStorage;

import app.util2.ResolveResult;

import resources.ResourceLoader;

import result.ResultHandler;
import result.WrappedException;

import thrift.exception.ApplicationException;

import app.storage.SlotBuffer;

import sorting.ReportComparator;

import streams.Sink;
import streams.Writer;

import template.FileTemplateSource;
import template.TemplateLoader;
import template.TemplateSource;

import text.TextLocale;

import transport.Transport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;

public final class DispatchHandler implements LogSink, CallbackSet, Lifecycle, Command, ResourceLoader, TemplateSource, ResultHandler, LifecycleHook, CacheFactory {
    public static DispatchHandler instance;
    /**
     * Behaviour code read by the switches below: 6 picks the strict protocol, 9 to 13 pick the
     * player call, 16 silences result logging, 21 picks the template loader and 26 changes
     * toString; any other value takes each switch's default branch.
     */
    public final int field;

    public DispatchHandler(int field) {
        this.field = field;
    }

    /**
     * Builds "tag - message" and, when error is non-null, adds a newline and the full stack trace;
     * for example tag "Net", message "closed" and no error gives "Net - closed".
     */
    public static String formatMessage(String tag, String message, Throwable error) {
        String string;
        if (error != null) {
            StringWriter stringWriter = new StringWriter();
            // The PrintWriter wraps the same StringWriter, so the stack trace lands right after
            // the text written directly.
            PrintWriter printWriter = new PrintWriter(stringWriter);
            stringWriter.write(tag);
            stringWriter.write(" - ");
            stringWriter.write(message);
            stringWriter.write("\n");
            error.printStackTrace(printWriter);
            printWriter.flush();
            string = stringWriter.toString();
        } else {
            string = StringConcat.concat(tag, " - ", message);
        }
        return string;
    }

    private final void noop() {
    }

    private final void noopResult(int code, Serializable data) {
    }

    // Sends at most five valid crash reports, sorted by the report comparator.
    public static void sendCrashReports() {
        // Nothing is read or sent while the guard reports a restriction.
        if (ReportGuard.isRestricted()) {
            return;
        }
        File directory = ReportStorage.getReportsDirectory();
        File[] files;
        // A missing directory and a failed listing both become an empty array, so the later steps
        // run on zero reports and still send an empty array.
        if (directory == null) {
            files = new File[0];
        } else {
            // Only files accepted by the filter built with 0 are loaded.
            files = directory.listFiles(new ReportFilter(0));
            if (files == null) {
                files = new File[0];
            }
        }
        ArrayList reports = new ArrayList<>(files.length);
        int length = files.length;
        for (int i = 0; i < length; i++) {
            // Each file is loaded into one report, and the list keeps directory order until it is
            // sorted.
            reports.add(ReportFiles.load(files[i]));
        }
        ArrayList validReports = new ArrayList<>();
        for (Object report : reports) {
            // The cast assumes every loaded entry is a CrashShieldReport; invalid ones are dropped
            // before sorting.
            if (((CrashShieldReport) report).isValid()) {
                validReports.add(report);
            }
        }
        List sortedReports = ListSorting.sortedWith(new ReportComparator(4), validReports);
        JSONArray array = new JSONArray();
        // Walks indices 0 up to but not including min(size, 5); with 8 valid reports the first
        // five sorted ones are put, and with 3 all three are.
        IntProgressionIterator iterator = IntRanges.until(0, Math.min(sortedReports.size(), 5)).iterator();
        while (iterator.hasNext) {
            array.put(sortedReports.get(iterator.nextInt()));
        }
        // The callback gets the full sorted list, not only the entries that went into the array.
        ReportStorage.sendReports("crash_reports", array, new ReportCallback(sortedReports, 1));
    }

    @Override
    public final void setLevel(int level) {
    }

    /**
     * Builds a cache request from the holder's fields, casting source to Context, cache to String
     * and target to SlotBuffer; a holder with other types there fails with ClassCastException.
     */
    @Override
    public final CacheResult create(DataHolder holder) {
        return new CacheRequest((Context) holder.source, (String) holder.cache, (SlotBuffer) holder.target, holder.ready);
    }

    /**
     * Reports a miss for every key by returning null.
     */
    @Override
    public final CachedValue readCache(MemoryCache.Key key) {
        return null;
    }

    /**
     * Writes the formatted text to the named logger at SEVERE level.
     */
    @Override
    public final void logFine(String tag, String message, Throwable error) {
        Logger.getLogger("WhisperLink").severe(DispatchHandler.formatMessage(tag, message, error));
    }

    /**
     * Code 21 hands the path and context to the template loader; any other code wraps the path in
     * a File-backed source with the given context.
     */
    @Override
    public final IncludeResult createFileSource(String path, IncludeContext context) {
        IncludeResult source;
        switch(this.field) {
            case 21: {
                source = TemplateLoader.createLoader(path, context);
                break;
            }
            default:
                File file = new File(path);
                LocalFactory localFactory = TemplateLoader.factory;
                source = new FileTemplateSource(file, context);
        }
        return source;
    }

    /**
     * Writes the formatted text to the named logger at WARNING level.
     */
    @Override
    public final void logError(String tag, String message, Exception error) {
        Logger.getLogger("WhisperLink").warning(DispatchHandler.formatMessage(tag, message, error));
    }

    /**
     * Ignores cache writes; nothing is stored.
     */
    @Override
    public final void onCacheWrite(MemoryCache.Key key, Bitmap bitmap, Map extras, int size) {
    }

    /**
     * Code 16 ignores every result; other codes turn the result code into its name and log it.
     */
    @Override
    public final void onResult(int code, Serializable data) {
        switch(this.field) {
            case 16: {
                break;
            }
            default:
                // Codes with no name, such as 0 or 9, keep this empty message and are still
                // logged.
                String message = "";
                if(code == 1) {
                    message = "RESULT_INSTALL_SUCCESS";
                }
                else {
                    if(code == 2) {
                        message = "RESULT_ALREADY_INSTALLED";
                    }
                    else {
                        if(code == 3) {
                            message = "RESULT_UNSUPPORTED_ART_VERSION";
                        }
                        else {
                            if(code == 4) {
                                message = "RESULT_NOT_WRITABLE";
                            }
                            else {
                                if(code == 5) {
                                    message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                                }
                                else {
                                    if(code == 6) {
                                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                                    }
                                    else {
                                        if(code == 7) {
                                            message = "RESULT_IO_EXCEPTION";
                                        }
                                        else {
                                            if(code == 8) {
                                                message = "RESULT_PARSE_EXCEPTION";
                                            }
                                            else {
                                                if(code == 10) {
                                                    message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                                                }
                                                else {
                                                    if(code == 11) {
                                                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Codes 6, 7 and 8 carry a throwable and are logged as errors.
                if(code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message);
                }
                else {
                    // Here data is cast to Throwable, so for codes 6 to 8 it must be a Throwable
                    // or null, or the cast fails.
                    Log.e("ProfileInstaller", message, ((Throwable)data));
                }

                return;
        }
    }

    /**
     * Writes the formatted text to the named logger at INFO level.
     */
    @Override
    public final void logInfo(String tag, String message, Exception error) {
        Logger.getLogger("WhisperLink").info(DispatchHandler.formatMessage(tag, message, error));
    }

    /**
     * Reports active for every instance, whatever its code.
     */
    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * Never returns: the given exception object itself is thrown unchecked through rethrow.
     */
    @Override
    public final Object unwrap(WrappedException exception) {
        throw rethrow(exception);
    }

    // Sends a call without arguments and reads its reply.
    @Override
    public final Object invoke(PlayerCallArgs args) {
        // Each case follows the same order: bump sequenceId, write the call header with an empty
        // argument struct, flush, then read the reply, check its type and sequence, and decode its
        // fields.
        try {
            boolean[] bl;
            PlayerException playerException;
            PlayerMediaInfo playerMediaInfo7;
            long l;
            MessageHeader messageHeader;
            ApplicationException tException;
            ProtocolInfo tProtocol;
            // Code 9 sends play, 10 stop, 11 getMediaInfo, 12 getPosition and 13 getDuration; any
            // other code sends pause.
            switch(this.field) {
                case 9: {
                    PlayerCallArgs tArgs = args;
                    // The counter is incremented and stored before sending, so the reply check
                    // below compares against this same value.
                    int sequenceId = ++tArgs.sequenceId;
                    messageHeader = new MessageHeader("play", (byte)1, sequenceId);
                    tArgs.metadata.writeSetBegin(messageHeader);
                    tArgs.metadata.writeStructBegin();
                    tArgs.metadata.writeFieldStop();
                    tArgs.metadata.writeStructEnd();
                    tArgs.metadata.writeSetEnd();
                    ((Transport) tArgs.metadata.value).flush();
                    // Reading starts only after the flush pushes the request out on the transport.
                    tProtocol = tArgs.payload;
                    messageHeader = tProtocol.readSetBegin();
                    // A reply of type 3 carries an application exception instead of a result; it
                    // is read, the message is closed and the exception is thrown.
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(tProtocol);
                        tProtocol.readSetEnd();
                        throw tException;
                    }
                    // A mismatched id means the reply is not for this request, so error code 4 is
                    // raised instead of decoding it.
                    if (messageHeader.sequenceId != tArgs.sequenceId) {
                        throw new ApplicationException(4, "play failed: out of sequence response");
                    }
                    // Opens the result struct, which is then read field by field until a field of
                    // type 0 ends it.
                    tProtocol.readObjectId();
                    PlayerException playerException2 = null;
                    while (true) {
                        FieldHeader tField = tProtocol.readFieldBegin();
                        byte ftype = tField.type;
                        // Type 0 is the stop field: the struct and message are closed, then a
                        // stored exception is thrown, or else the void call returns null.
                        if (ftype == 0) {
                            tProtocol.readStructEnd();
                            tProtocol.readSetEnd();
                            if (playerException2 != null) {
                                throw playerException2;
                            }
                            return null;
                        }
                        // Only field 1 with struct type 12 is decoded as the player's exception;
                        // every other field is skipped by its type so the stream stays aligned.
                        if (tField.id != 1) {
                            SkipHelper.skip(tProtocol, ftype);
                        } else if (ftype == 12) {
                            PlayerException readStruct = new PlayerException();
                            readStruct.read(tProtocol);
                            playerException2 = readStruct;
                        } else {
                            SkipHelper.skip(tProtocol, ftype);
                        }
                        tProtocol.readFieldEnd();
                    }
                }
                // Same flow as play under the stop name; the reply is expected to hold an
                // exception field at most.
                case 10: {
                    PlayerCallArgs tArgs2 = args;
                    int sequenceId2 = ++tArgs2.sequenceId;
                    messageHeader = new MessageHeader("stop", (byte)1, sequenceId2);
                    tArgs2.metadata.writeSetBegin(messageHeader);
                    tArgs2.metadata.writeStructBegin();
                    tArgs2.metadata.writeFieldStop();
                    tArgs2.metadata.writeStructEnd();
                    tArgs2.metadata.writeSetEnd();
                    ((Transport) tArgs2.metadata.value).flush();
                    ProtocolInfo tProtocol6 = tArgs2.payload;
                    messageHeader = tProtocol6.readSetBegin();
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(tProtocol6);
                        tProtocol6.readSetEnd();
                        throw tException;
                    }
                    if (messageHeader.sequenceId != tArgs2.sequenceId) {
                        throw new ApplicationException(4, "stop failed: out of sequence response");
                    }
                    tProtocol6.readObjectId();
                    PlayerException playerException5 = null;
                    while (true) {
                        FieldHeader tField2 = tProtocol6.readFieldBegin();
                        byte ftype2 = tField2.type;
                        if (ftype2 == 0) {
                            tProtocol6.readStructEnd();
                            tProtocol6.readSetEnd();
                            if (playerException5 != null) {
                                throw playerException5;
                            }
                            return null;
                        }
                        if (tField2.id != 1) {
                            SkipHelper.skip(tProtocol6, ftype2);
                        } else if (ftype2 == 12) {
                            PlayerException readStruct2 = new PlayerException();
                            readStruct2.read(tProtocol6);
                            playerException5 = readStruct2;
                        } else {
                            SkipHelper.skip(tProtocol6, ftype2);
                        }
                        tProtocol6.readFieldEnd();
                    }
                }
                // Same request flow; the reply may hold a media info struct in field 0 or an
                // exception in field 1.
                case 11: {
                    PlayerCallArgs tArgs5 = args;
                    int sequenceId5 = ++tArgs5.sequenceId;
                    messageHeader = new MessageHeader("getMediaInfo", (byte)1, sequenceId5);
                    tArgs5.metadata.writeSetBegin(messageHeader);
                    tArgs5.metadata.writeStructBegin();
                    tArgs5.metadata.writeFieldStop();
                    tArgs5.metadata.writeStructEnd();
                    tArgs5.metadata.writeSetEnd();
                    ((Transport) tArgs5.metadata.value).flush();
                    ProtocolInfo tProtocol12 = tArgs5.payload;
                    messageHeader = tProtocol12.readSetBegin();
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(tProtocol12);
                        tProtocol12.readSetEnd();
                        throw tException;
                    }
                    if (messageHeader.sequenceId != tArgs5.sequenceId) {
                        throw new ApplicationException(4, "getMediaInfo failed: out of sequence response");
                    }
                    tProtocol12.readObjectId();
                    playerMediaInfo7 = null;
                    PlayerException playerException8 = null;
                    while (true) {
                        FieldHeader tField3 = tProtocol12.readFieldBegin();
                        byte ftype3 = tField3.type;
                        if (ftype3 == 0) {
                            tProtocol12.readStructEnd();
                            tProtocol12.readSetEnd();
                            // A received result wins over an exception, and only source and
                            // metadata are copied into the returned result; extra is left behind.
                            if (playerMediaInfo7 != null) {
                                String tValue = playerMediaInfo7.source;
                                String tValue2 = playerMediaInfo7.metadata;
                                MediaInfoResult tResult = new MediaInfoResult();
                                tResult.source = tValue;
                                tResult.metadata = tValue2;
                                return tResult;
                            }
                            if (playerException8 != null) {
                                throw playerException8;
                            }
                            // A reply with neither field set gives error code 5 for an unknown
                            // result.
                            throw new ApplicationException(5, "getMediaInfo failed: unknown result");
                        }
                        short fieldId = tField3.id;
                        switch (fieldId) {
                            case 0: {
                                // The struct is decoded inline: fields 1, 2 and 3 fill source,
                                // metadata and extra when their type is 11, and any other type or
                                // id is skipped.
                                if (ftype3 == 12) {
                                    PlayerMediaInfo playerMediaInfo10 = new PlayerMediaInfo();
                                    tProtocol12.readObjectId();
                                    while (true) {
                                        FieldHeader innerField = tProtocol12.readFieldBegin();
                                        byte innerType = innerField.type;
                                        if (innerType == 0) {
                                            tProtocol12.readStructEnd();
                                            // This break leaves only the inner loop; the outer
                                            // loop then reads the next reply field.
                                            break;
                                        }
                                        short innerId = innerField.id;
                                        switch (innerId) {
                                            case 1: {
                                                if (innerType == 11) {
                                                    String mstring = tProtocol12.readString();
                                                    playerMediaInfo10.source = mstring;
                                                    break;
                                                }
                                                SkipHelper.skip(tProtocol12, innerType);
                                                break;
                                            }
                                            case 2: {
                                                if (innerType == 11) {
                                                    String mstring2 = tProtocol12.readString();
                                                    playerMediaInfo10.metadata = mstring2;
                                                    break;
                                                }
                                                SkipHelper.skip(tProtocol12, innerType);
                                                break;
                                            }
                                            case 3: {
                                                if (innerType == 11) {
                                                    String mstring3 = tProtocol12.readString();
                                                    playerMediaInfo10.extra = mstring3;
                                                    break;
                                                }
                                                SkipHelper.skip(tProtocol12, innerType);
                                                break;
                                            }
                                            default: {
                                                SkipHelper.skip(tProtocol12, innerType);
                                            }
                                        }
                                        tProtocol12.readFieldEnd();
                                    }
                                    playerMediaInfo7 = playerMediaInfo10;
                                    break;
                                }
                                SkipHelper.skip(tProtocol12, ftype3);
                                break;
                            }
                            case 1: {
                                if (ftype3 == 12) {
                                    PlayerException readStruct3 = new PlayerException();
                                    readStruct3.read(tProtocol12);
                                    playerException8 = readStruct3;
                                    break;
                                }
                                SkipHelper.skip(tProtocol12, ftype3);
                                break;
                            }
                            default: {
                                SkipHelper.skip(tProtocol12, ftype3);
                            }
                        }
                        tProtocol12.readFieldEnd();
                    }
                }
                // Same flow; the reply may hold a long in field 0 with type 10, or an exception in
                // field 1.
                case 12: {
                    PlayerCallArgs tArgs6 = args;
                    int sequenceId6 = ++tArgs6.sequenceId;
                    messageHeader = new MessageHeader("getPosition", (byte)1, sequenceId6);
                    tArgs6.metadata.writeSetBegin(messageHeader);
                    tArgs6.metadata.writeStructBegin();
                    tArgs6.metadata.writeFieldStop();
                    tArgs6.metadata.writeStructEnd();
                    tArgs6.metadata.writeSetEnd();
                    ((Transport) tArgs6.metadata.value).flush();
                    ProtocolInfo tProtocol11 = tArgs6.payload;
                    messageHeader = tProtocol11.readSetBegin();
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(tProtocol11);
                        tProtocol11.readSetEnd();
                        throw tException;
                    }
                    if (messageHeader.sequenceId != tArgs6.sequenceId) {
                        throw new ApplicationException(4, "getPosition failed: out of sequence response");
                    }
                    // A one-slot flag records whether a result field arrived, since 0 is a valid
                    // position and cannot mark absence.
                    bl = new boolean[1];
                    tProtocol11.readObjectId();
                    l = 0;
                    playerException = null;
                    while (true) {
                        FieldHeader tField4 = tProtocol11.readFieldBegin();
                        byte ftype4 = tField4.type;
                        if (ftype4 == 0) {
                            tProtocol11.readStructEnd();
                            tProtocol11.readSetEnd();
                            if (bl[0]) {
                                // The long is returned boxed as an Object.
                                return l;
                            }
                            if (playerException != null) {
                                throw playerException;
                            }
                            throw new ApplicationException(5, "getPosition failed: unknown result");
                        }
                        switch (tField4.id) {
                            case (short)0: {
                                if (ftype4 == 10) {
                                    long long2 = tProtocol11.readI64();
                                    l = long2;
                                    bl[0] = true;
                                    break;
                                }
                                SkipHelper.skip(tProtocol11, ftype4);
                                break;
                            }
                            case (short)1: {
                                if (ftype4 == 12) {
                                    PlayerException playerException12 = new PlayerException();
                                    playerException12.read(tProtocol11);
                                    playerException = playerException12;
                                    break;
                                }
                                SkipHelper.skip(tProtocol11, ftype4);
                                break;
                            }
                            default: {
                                SkipHelper.skip(tProtocol11, ftype4);
                            }
                        }
                        tProtocol11.readFieldEnd();
                    }
                }
                // Decodes the reply exactly as getPosition does, for the duration call.
                case 13: {
                    PlayerCallArgs tArgs7 = args;
                    int sequenceId7 = ++tArgs7.sequenceId;
                    messageHeader = new MessageHeader("getDuration", (byte)1, sequenceId7);
                    tArgs7.metadata.writeSetBegin(messageHeader);
                    tArgs7.metadata.writeStructBegin();
                    tArgs7.metadata.writeFieldStop();
                    tArgs7.metadata.writeStructEnd();
                    tArgs7.metadata.writeSetEnd();
                    ((Transport) tArgs7.metadata.value).flush();
                    ProtocolInfo iprot = tArgs7.payload;
                    messageHeader = iprot.readSetBegin();
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(iprot);
                        iprot.readSetEnd();
                        throw tException;
                    }
                    if (messageHeader.sequenceId != tArgs7.sequenceId) {
                        throw new ApplicationException(4, "getDuration failed: out of sequence response");
                    }
                    bl = new boolean[1];
                    iprot.readObjectId();
                    l = 0;
                    playerException = null;
                    while (true) {
                        FieldHeader tField5 = iprot.readFieldBegin();
                        byte ftype5 = tField5.type;
                        if (ftype5 == 0) {
                            iprot.readStructEnd();
                            iprot.readSetEnd();
                            if (bl[0]) {
                                return l;
                            }
                            if (playerException != null) {
                                throw playerException;
                            }
                            throw new ApplicationException(5, "getDuration failed: unknown result");
                        }
                        switch (tField5.id) {
                            case (short)0: {
                                if (ftype5 == 10) {
                                    long long3 = iprot.readI64();
                                    l = long3;
                                    bl[0] = true;
                                    break;
                                }
                                SkipHelper.skip(iprot, ftype5);
                                break;
                            }
                            case (short)1: {
                                if (ftype5 == 12) {
                                    PlayerException playerException13 = new PlayerException();
                                    playerException13.read(iprot);
                                    playerException = playerException13;
                                    break;
                                }
                                SkipHelper.skip(iprot, ftype5);
                                break;
                            }
                            default: {
                                SkipHelper.skip(iprot, ftype5);
                            }
                        }
                        iprot.readFieldEnd();
                    }
                }
                // Any code outside 9 to 13, including 6, 21 or 26, sends pause with the same flow
                // as play.
                default: {
                    PlayerCallArgs tArgs8 = args;
                    int sequenceId8 = ++tArgs8.sequenceId;
                    messageHeader = new MessageHeader("pause", (byte)1, sequenceId8);
                    tArgs8.metadata.writeSetBegin(messageHeader);
                    tArgs8.metadata.writeStructBegin();
                    tArgs8.metadata.writeFieldStop();
                    tArgs8.metadata.writeStructEnd();
                    tArgs8.metadata.writeSetEnd();
                    ((Transport) tArgs8.metadata.value).flush();
                    ProtocolInfo oprot = tArgs8.payload;
                    messageHeader = oprot.readSetBegin();
                    if (messageHeader.type == 3) {
                        tException = ApplicationException.read(oprot);
                        oprot.readSetEnd();
                        throw tException;
                    }
                    if (messageHeader.sequenceId != tArgs8.sequenceId) {
                        throw new ApplicationException(4, "pause failed: out of sequence response");
                    }
                    oprot.readObjectId();
                    PlayerException playerException6 = null;
                    while (true) {
                        FieldHeader tField6 = oprot.readFieldBegin();
                        byte ftype6 = tField6.type;
                        if (ftype6 == 0) {
                            oprot.readStructEnd();
                            oprot.readSetEnd();
                            if (playerException6 != null) {
                                throw playerException6;
                            }
                            return null;
                        }
                        if (tField6.id != 1) {
                            SkipHelper.skip(oprot, ftype6);
                        } else if (ftype6 == 12) {
                            PlayerException readStruct4 = new PlayerException();
                            readStruct4.read(oprot);
                            playerException6 = readStruct4;
                        } else {
                            SkipHelper.skip(oprot, ftype6);
                        }
                        oprot.readFieldEnd();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves unchanged through rethrow; the throw keyword
            // is there only because the method must end in a return or throw, and rethrow itself
            // never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Code 16 stays silent; every other code logs one fixed diagnostic line.
     */
    @Override
    public final void logDiagnostic() {
        switch(this.field) {
            case 16: {
                break;
            }
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    /**
     * Returns 0 for every value and locale.
     */
    @Override
    public final float measure(long value, TextLocale locale) {
        return 0.0f;
    }

    /**
     * Writes the formatted text to the named logger at FINE level.
     */
    @Override
    public final void logWarning(String tag, String message, Throwable error) {
        Logger.getLogger("WhisperLink").fine(DispatchHandler.formatMessage(tag, message, error));
    }

    /**
     * Code 6 builds the strict binary protocol with the flags false and true; other codes use the
     * plain binary protocol on the same transport.
     */
    public final ProtocolInfo createProtocol(Transport transport) {
        ProtocolInfo protocol;
        switch(this.field) {
            case 6: {
                protocol = new StrictBinaryProtocol(transport, false, true);
                break;
            }
            default:
                protocol = new BinaryProtocol(transport);
        }

        return protocol;
    }

    @Override
    public final void shutdown() {
    }

    /**
     * Links a sink to a new observable: the sink's listener and handler share one Writer, and the
     * subject and observable are linked to each other before the observable is returned.
     */
    public final Observable createObservable(Sink sink) {
        // The sink id is read once and stored in the observable together with this handler.
        String instanceId = sink.getId();
        Writer writer = new Writer();
        Subject eventSubject = new OutputSubject(sink);
        sink.addListener(new KeyboardHost(writer, 1));
        sink.addHandler(new ResolveResult(4, eventSubject, writer));
        OutputObservable eventObservable = new OutputObservable(this, instanceId);
        // attach and subscribe link the pair in both directions, subject to observable and
        // observable to subject.
        eventObservable.attach(eventSubject);
        eventSubject.subscribe(eventObservable);
        return eventObservable;
    }

    /**
     * Code 26 gives a fixed name; any other code falls back to the default Object text.
     */
    @Override
    public final String toString() {
        String mmString;
        switch(this.field) {
            case 26: {
                mmString = "ZeroCornerSize";
                break;
            }
            default:
                mmString = super.toString();
        }

        return mmString;
    }

    // Reads the line spacing attributes and sets up paints; none of the values are kept.
    public DispatchHandler(Context context) {
        // The code is fixed at 15, which no switch names, so every method takes its default
        // branch.
        this.field = 15;
        // Attributes are read with no attribute set and no default style, so only theme values
        // apply.
        TypedArray array = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        array.getDimensionPixelSize(0, 0);
        array.getFloat(1, 1.0F);
        // recycle hands the TypedArray back, so it must come after the last read.
        array.recycle();
        // Converts 2 density units to pixels, e.g. 2 × 480 / 160 = 6 at 480 dpi.
        Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0F / 160.0F);
        Paint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no effect at run time, so the original throwable is thrown as is, and
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
