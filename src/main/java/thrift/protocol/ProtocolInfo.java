/*
 * One class plays several roles chosen by kind, and each role keeps a different object in value.
 * The int constructor stores a case-insensitive String map for most kinds and a String list for
 * kind 6. Kind 2 holds an Annotations, kind 9 an AbstractType, and the Origin constructor a Set.
 * Subclasses supply the abstract wire reads and writes, which ApplicationException drives in
 * begin, fields, end order. Accessors cast value to the type their role expects, so calling one on
 * an instance of another kind fails with ClassCastException.
 */
package thrift.protocol;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import thrift.exception.IllegalLayerException;

public abstract class ProtocolInfo implements annotations.Annotated, listing.ListProvider, sources.ValueSource, visitors.Response2, visitors.ArrayVisitor, typed.TypedValue {
    // Selects the variant this instance plays; set by the constructor.
    public final int kind;
    /**
     * Role-specific payload. Its type depends on kind and on which constructor ran, and kind 7
     * leaves it null.
     */
    public Object value;

    /**
     * Sets kind and value directly, with no check that value matches the type the accessors for
     * that kind cast to.
     */
    public ProtocolInfo(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    // Index 1 reports a null return value, any other index a null constructor argument.
    public static void throwNullAnnotations(int index) {
        // Example: index 0 fills three slots and throws IllegalArgumentException "Argument for
        // @NotNull parameter 'annotations' of ...AnnotatedImpl.<init> must not be null". Index 1
        // fills two slots and throws IllegalStateException "...AnnotatedImpl.getAnnotations must
        // not return null".
        Object[] args = new Object[index != 1 ? 3 : 2];
        String className = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        if (index == 1) {
            args[0] = className;
        } else {
            args[0] = "annotations";
        }
        if (index == 1) {
            args[1] = "getAnnotations";
        } else {
            args[1] = className;
        }
        String constructorName = "<init>";
        if (index != 1) {
            args[2] = constructorName;
        }
        String format = String.format(index != 1
                ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null", args);
        // No path returns normally; every path ends in a throw, which is why callers follow the
        // call with throw null.
        if (index != 1) {
            throw new IllegalArgumentException(format);
        }
        throw new IllegalStateException(format);
    }

    // Indexes 1 and 2 report a null return value, any other index a null constructor argument.
    public static void throwNullReceiver(int index) {
        // Example: index 2 fills two slots and throws IllegalStateException
        // "...AbstractReceiverValue.getOriginal must not return null", while index 0 names
        // parameter receiverType of the constructor.
        Object[] args = new Object[(index == 1 || index == 2) ? 2 : 3];
        String className = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        if (index == 1 || index == 2) {
            args[0] = className;
        } else {
            args[0] = "receiverType";
        }
        if (index != 1) {
            if (index != 2) {
                args[1] = className;
            } else {
                args[1] = "getOriginal";
            }
        } else {
            args[1] = "getType";
        }
        String constructorName = "<init>";
        if (!(index == 1 || index == 2)) {
            args[2] = constructorName;
        }
        String format = String.format((index == 1 || index == 2)
                ? "@NotNull method %s.%s must not return null"
                : "Argument for @NotNull parameter '%s' of %s.%s must not be null", args);
        if (index == 1 || index == 2) {
            throw new IllegalStateException(format);
        }
        throw new IllegalArgumentException(format);
    }

    public void putCompatTemplate(Bundle bundle) {
        // Writes the template under the compat key only when getTemplate returns non-null. The
        // base getTemplate returns null, so nothing is added unless a subclass overrides it.
        String template = getTemplate();
        if (template != null) {
            bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", template);
        }
    }

    @Override
    public void putArgument(naming.PointerKey pointerKey, naming.Pointer pointer, naming.PointerKey pointerKey2) {
        // Works only when the runtime object is a visitors.Store2, because the cast to reach its
        // arguments fails otherwise.
        constants.EntryValue entryValue = new constants.EntryValue(pointer, pointerKey2);
        ((visitors.Store2) this).arguments.put(pointerKey, entryValue);
    }

    /**
     * Base default; returning null makes putCompatTemplate add nothing.
     */
    public String getTemplate() {
        return null;
    }

    public String getOrEmpty(String key) {
        // Needs value to be the TreeMap from the int constructor. Lookups ignore case, so "Host"
        // finds an entry stored as "host", and both a missing key and a null mapping come back as
        // "".
        String found = (String) ((TreeMap) this.value).get(key);
        return found == null ? "" : found;
    }

    public transport.Transport getTransport() {
        // Valid only when value was set to a transport.Transport through the two-argument
        // constructor.
        return (transport.Transport) this.value;
    }

    /**
     * Because of the case-insensitive order, putValue("A", x) followed by putValue("a", y) keeps a
     * single entry, still under key "A", with value y.
     */
    public void putValue(String key, String entry) {
        ((TreeMap) this.value).put(key, entry);
    }

    public abstract void apply(collectors.ElementCollector collector);

    /**
     * Subclasses implement the wire encoding. Callers such as ApplicationException pair each Begin
     * with its End and close a struct's fields with writeFieldStop when writing, or stop at a zero
     * field type when reading.
     */
    public abstract byte[] readBinary() throws wire.ProtocolException, transport.TransportException, IOException;

    public abstract boolean readBool() throws wire.ProtocolException, transport.TransportException;

    public abstract byte readByte() throws wire.ProtocolException, transport.TransportException;

    public abstract double readDouble() throws IllegalLayerException, IOException;

    public abstract wire.FieldHeader readFieldBegin() throws wire.ProtocolException, transport.TransportException, IOException;

    public abstract void readFieldEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract short readI16() throws wire.ProtocolException, transport.TransportException;

    public abstract int readI32() throws wire.ProtocolException, transport.TransportException;

    public abstract long readI64() throws wire.ProtocolException, transport.TransportException;

    public abstract wire.ListHeader readListBegin() throws IllegalLayerException, IOException;

    public abstract void readListEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract wire.MapHeader readMapBegin() throws IllegalLayerException, IOException;

    public abstract void readMapEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract wire.MessageHeader readMessageBegin() throws IllegalLayerException, IOException;

    public abstract void readMessageEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract wire.ListHeader readSetBegin() throws IllegalLayerException, IOException;

    public abstract void readSetEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract String readString() throws IllegalLayerException, IOException;

    /**
     * ApplicationException calls this before its field loop and calls readStructEnd after it.
     */
    public abstract heartbeat.DispatchHandler readObjectId() throws wire.ProtocolException, transport.TransportException;

    public abstract void readStructEnd() throws wire.ProtocolException, transport.TransportException;

    public abstract void writeFieldBegin(wire.FieldHeader fieldHeader) throws IllegalLayerException;

    public abstract void writeFieldEnd() throws transport.TransportException;

    public abstract void writeFieldStop() throws transport.TransportException;

    public abstract void writeBool(boolean flag) throws IllegalLayerException;

    public abstract void writeI16(short number) throws IllegalLayerException;

    public abstract void writeI32(int number) throws IllegalLayerException;

    public abstract void writeI64(long number) throws IllegalLayerException;

    /**
     * flushStrings calls this with the strings gathered by addStringElement.
     */
    public abstract void writeStringArray(String[] strings);

    public abstract void writeListBegin(wire.ListHeader listHeader) throws IllegalLayerException;

    public abstract void writeListEnd() throws transport.TransportException;

    public abstract void writeMapBegin(wire.MapHeader mapHeader) throws IllegalLayerException;

    public abstract void writeMapEnd() throws transport.TransportException;

    public abstract void writeMessageBegin(wire.MessageHeader messageHeader) throws IllegalLayerException;

    public abstract void writeMessageEnd() throws transport.TransportException;

    public abstract void writeString(String str) throws IllegalLayerException;

    public abstract void writeStructBegin() throws transport.TransportException;

    public abstract void writeStructEnd() throws transport.TransportException;

    @Override
    public visitors.Response2 visitNestedAnnotation(naming.Pointer pointer) {
        // Returns null, so nested annotations get no visitor from this instance.
        return null;
    }

    @Override
    public visitors.ArrayVisitor visitArray(naming.PointerKey pointerKey) {
        // value must be an EncoderHolder here. The collector gets a fresh element list, the key as
        // its name and this instance as its parent.
        app.capture.EncoderHolder holder = (app.capture.EncoderHolder) this.value;
        collectors.ElementCollector collector = new collectors.ElementCollector();
        collector.holder = holder;
        collector.name = pointerKey;
        collector.parent = this;
        collector.elements = new ArrayList<>();
        return collector;
    }

    @Override
    public void visitAnnotationEnd(constants.PayloadEvent payloadEvent) {
    }

    @Override
    public visitors.Response2 visitAnnotation(naming.Pointer pointer, naming.PointerKey pointerKey) {
        // The same list instance goes to newStore and to the holder's arguments, so both refer to
        // one list; the holder also delegates to the new store.
        ArrayList arrayList = new ArrayList();
        visitors.Store2 store = ((app.capture.EncoderHolder) this.value).newStore(pointer, elements.Sources.DEFAULT, arrayList);
        app.core.ContextHolder contextHolder = new app.core.ContextHolder();
        contextHolder.store = store;
        contextHolder.parent = this;
        contextHolder.name = pointerKey;
        contextHolder.arguments = arrayList;
        contextHolder.delegate = store;
        return contextHolder;
    }

    @Override
    public void flushStrings() {
        // value must be the ArrayList from kind 6. toArray with a zero-length array allocates a
        // String array of the right size, so an empty list writes an empty array.
        writeStringArray((String[]) ((ArrayList) this.value).toArray(new String[0]));
    }

    @Override
    public void putArrayValue(naming.PointerKey pointerKey, constants.PayloadEvent payloadEvent) {
        // The event is wrapped twice before storing, and the cast again requires the runtime
        // object to be a visitors.Store2.
        constants.WrappedValue wrappedValue = new constants.WrappedValue(new constants.PayloadWrapper(payloadEvent));
        ((visitors.Store2) this).arguments.put(pointerKey, wrappedValue);
    }

    @Override
    public void putConstant(naming.PointerKey pointerKey, Object obj) {
        // Converting obj to a constant is left to EncoderHolder.createConstant, which also
        // receives the key.
        constants.ConstantValue constantValue = app.capture.EncoderHolder.createConstant((app.capture.EncoderHolder) this.value, pointerKey, obj);
        ((visitors.Store2) this).arguments.put(pointerKey, constantValue);
    }

    @Override
    public annotations.Annotations getAnnotations() {
        Object obj = this.value;
        // A null value means the instance was not built through the Annotations constructor.
        // throwNullAnnotations(1) then raises IllegalStateException, and the throw null after it
        // never runs.
        if (obj != null) {
            return (annotations.Annotations) obj;
        }
        throwNullAnnotations(1);
        throw null;
    }

    @Override
    public AbstractType getType() {
        Object obj = this.value;
        // A null value makes throwNullReceiver(1) raise IllegalStateException naming getType, and
        // the throw null after it never runs.
        if (obj != null) {
            return (AbstractType) obj;
        }
        throwNullReceiver(1);
        throw null;
    }

    @Override
    public void addStringElement(Object obj) {
        // Non-String elements, including null, are dropped without error, so flushStrings only
        // sees strings.
        if (obj instanceof String) {
            ((ArrayList) this.value).add((String) obj);
        }
    }

    @Override
    public void visitEnumEntry(naming.Pointer pointer, naming.PointerKey pointerKey) {
    }

    @Override
    public String toString() {
        int currentKind = this.kind;
        // Only kind 3 gets a custom form: a list [a, b] prints as values=[a, b] and an empty list
        // prints as an empty string. All other kinds fall back to Object.toString.
        if (currentKind == 0) {
            return super.toString();
        }
        if (currentKind != 3) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        List list = (List) this.value;
        if (!list.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(list.toArray()));
        }
        return sb.toString();
    }

    public ProtocolInfo(Origin origin, Set set) {
        // Kind 0 stores the set as value; origin is not kept.
        this.kind = 0;
        this.value = set;
    }

    @Override
    public List getList() {
        return (List) this.value;
    }

    @Override
    public boolean isTrivial() {
        List list = (List) this.value;
        // Trivial means no items, or exactly one item whose isEmpty is true. For example, [] and
        // [empty] are trivial, while [empty, empty] or a single non-empty item is not.
        if (!list.isEmpty() && (list.size() != 1 || !((items.Item) list.get(0)).isEmpty())) {
            return false;
        }
        return true;
    }

    public ProtocolInfo(annotations.Annotations annotationSet) {
        this.kind = 2;
        // A null annotationSet throws IllegalArgumentException naming parameter annotations, so
        // construction with null never completes.
        if (annotationSet != null) {
            this.value = annotationSet;
        } else {
            throwNullAnnotations(0);
            throw null;
        }
    }

    public ProtocolInfo(AbstractType abstractType) {
        this.kind = 9;
        // A null abstractType throws IllegalArgumentException naming parameter receiverType, so
        // construction with null never completes.
        if (abstractType != null) {
            this.value = abstractType;
        } else {
            throwNullReceiver(0);
            throw null;
        }
    }

    public ProtocolInfo(boolean flag) {
        // Kind 7 with value left null, the same outcome the int constructor gives for 7.
        this.kind = 7;
    }

    public ProtocolInfo(int kind) {
        this.kind = kind;
        // Kind 6 gets a String list for addStringElement and flushStrings, and kind 7 keeps null.
        // Every other kind gets a TreeMap ordered by String.CASE_INSENSITIVE_ORDER for getOrEmpty
        // and putValue.
        if (kind == 6) {
            this.value = new ArrayList();
        } else if (kind != 7) {
            this.value = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        }
    }
}
