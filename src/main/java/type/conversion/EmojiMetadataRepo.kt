/*
 * Keeps four untyped slots (primary, secondary, tertiary, quaternary) whose meaning is fixed by
 * the constructor that filled them, and every method reads those slots by casting them to the
 * types its role expects. The largest role turns Java type references into Kotlin types:
 * convertJavaType dispatches on the reference shape, resolveClass builds a class or type-parameter
 * type with its arguments, and convertArrayType handles arrays, all reading resolver components
 * from the Store2 in primary. Other roles index emoji metadata from a flatbuffer, look up class
 * protos by id, forward annotation visits to a wrapped listener, relay socket connection results,
 * track connected clients and predict fling motion into cached vectors. A method only works on an
 * instance built by its matching constructor; on any other layout it typically fails at the first
 * slot cast that does not match.
 */
package type.conversion

import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import androidx.datastore.preferences.protobuf.t0_2
import androidx.datastore.preferences.protobuf.v0_2
import androidx.mediarouter.app.i_2
import annotations.AnnotationDescriptor
import annotations.CompositeAnnotations
import annotations.NoAnnotations
import appcore.AppInstance
import asyncserver.EventSink
import binaryclass.AnnotationVisitor
import binaryclass.ArrayVisitor
import binaryclass.ConfigListener
import builtins.ReflectNames
import builtins.ReflectionTypes
import builtinsutil.BuiltInsUtils
import callbacks.AddressCallback
import classdata.ClassData
import classdata.ClassDataFinder
import classresolve.ClassResolver
import player.samsung.ConnectedClient
import collectionutil.ArrayUtils
import collectionutil.CollectionUtils
import collectionutil.IndexedValue
import collectionutil.IterableUtils
import collectionutil.MapUtils
import com.applovin.impl.B1_2
import connect.ConnectCallback
import constants.ClassLiteralValue
import constants.RequestPayload
import datastoreio.EntryHandler
import descriptorutil.DescriptorUtils
import descriptors.ClassDescriptorKind
import descriptors.DeclarationDescriptor
import descriptors.DescriptorLoader
import descriptors.DescriptorRequest
import descriptors.ModuleDescriptor
import descriptors.SourceElement
import descriptors.TypeParameterDescriptor
import emoji.EmojiMetadata
import emoji.MetadataNode
import errors.NoBranchMatchedException
import errortypes.ErrorKind
import errortypes.ErrorType
import errortypes.ErrorUtils
import flatmeta.MetadataList
import animation.FlingCalculator
import animation.FlingConstants
import fling.FlingSpline
import functions.Invokable
import futures.Observer
import futures.ResultHandler
import heartbeat.DispatchHandler
import installations.InstallationsProvider
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ScheduledExecutorService
import javamap.JavaToKotlinMap
import javamap.JavaToKotlinMapper
import javaresolve.ResolverComponents
import javaresolve.TypeArgs
import javaresolve.TypeParameterResolver
import javastructure.ArrayTypeRef
import javastructure.ClassRef
import javastructure.JavaTypeParameter
import javastructure.PrimitiveTypeRef
import javastructure.TypeRef
import javastructure.WildcardTypeRef
import javatypeapi.JavaType
import javatypes.ErasedUpperBound
import javatypes.Flexibility
import javatypes.JavaNames
import javatypes.JavaTypeAttributes
import javatypes.RawProjectionComputer
import javatypes.RawType
import jvmtypes.JvmPrimitiveType
import kotlintypes.ErasureProjectionComputer
import kotlintypes.FlexibleType
import kotlintypes.KotlinType
import kotlintypes.LazyWrappedType
import kotlintypes.SimpleType
import kotlintypes.StarProjections
import kotlintypes.TypeAttr
import kotlintypes.TypeAttributes
import kotlintypes.TypeConstructor
import kotlintypes.TypeFactory
import kotlintypes.TypeParamRequest
import kotlintypes.TypeProjection
import kotlintypes.TypeProjectionImpl
import kotlintypes.TypeSubstitutor
import kotlintypes.TypeUsage
import kotlintypes.UnwrappedType
import kotlintypes.Variance
import lambdas.RepoFunction
import lazyfactory.LazyFactory
import lazyinit.LazyComputation
import lazyvalue.LazyValue
import listeners.DispatchListener
import listutil.ListUtils
import logging.Log
import lookup.LookupLocation
import metadata.ClassProto
import metadata.PackageProto
import names.ClassId
import names.FqName
import names.Name
import nullability.NullabilityAnnotations
import protonames.BinaryVersion
import protonames.NameResolver
import protoversion.MetadataVersion
import realtime.CacheClient
import realtime.FetchHandler
import realtime.MetadataClient
import realtime.RealtimeClient
import requests.PendingRequest
import resolvecontext.Store2
import scopes.MemberScope
import sequences.FilteringIterator
import sequences.IndexingIterator
import app.text.ServiceAggregator
import setbuilder.MapBuilder
import setbuilder.SetBuilder
import sockets.AsyncSocket
import sockets.FlingHolder
import sockets.ResultEvent
import storage.LockBasedStorageManager
import storage.MemoizedFunction
import storage.StorageManager
import strings.StringUtils
import taskexec.TaskExecutor
import typeutil.TypeUtil
import vectors.Vector
import watchdog.ReceiverHolder

/**
 * Implements the listener, result, address and class-data interfaces directly, so one instance can
 * be handed to whichever caller its layout serves; the ConfigListener overrides all forward to the
 * listener held in primary.
 */
public class EmojiMetadataRepo : ConfigListener, ResultHandler, AddressCallback, ClassDataFinder {
    /**
     * Identifies the slot layout chosen by the constructor; only the Int constructor and toString
     * read it.
     */
    @JvmField
    val kind: Int

    /**
     * Main slot: depending on the layout it holds the wrapped listener, the resolver Store2, a
     * client map, a FlingHolder, a metadata list, a name resolver or a raw projection computer.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, e.g. the Observer queue for socket results, the TypeParameterResolver for type
     * conversion, the emoji char array, or the current client id read by getCurrentClient.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot, e.g. the cached active host, the lazily built error type, the emoji root node,
     * or the reused velocity vector of interpolateVelocity.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth slot, e.g. the class-proto map, a memoized function, the kind 2 erasure helper, or
     * the reused position vector of interpolatePosition.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Leaves all four slots null and ignores the flag; the companion's getInstance fills the slots
     * right after calling this.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 15 gets an empty list in secondary and an empty string in quaternary; any other kind
     * only gets an empty HashMap in primary, the client map that getActiveHost and
     * getCurrentClient read.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                primary = null
                secondary = ArrayList<Any?>()
                tertiary = null
                quaternary = ""
            }
            else -> {
                primary = HashMap<Any, Any>()
            }
        }
    }

    /**
     * Stores the four values unchanged, in the same order as the slots.
     */
    constructor(p: Any?, s: Any?, t: Any?, q: Any?, kind: Int) {
        this.kind = kind
        primary = p
        secondary = s
        tertiary = t
        quaternary = q
    }

    /**
     * Same as the positional form but with quaternary passed first and an Observer in secondary;
     * handleResult and onAddressResolved both read secondary as that Observer.
     */
    constructor(q: Any?, p: Any?, observer: Observer?, t: Any?, kind: Int) {
        this.kind = kind
        quaternary = q
        primary = p
        secondary = observer
        tertiary = t
    }

    /**
     * Erasure helper used by the kind 9 converter: primary keeps the raw projection computer,
     * tertiary lazily produces the error type returned by getAbbreviatedType, and quaternary
     * memoizes getTypeParameterType results per request.
     */
    constructor(computer: RawProjectionComputer) {
        this.kind = 2
        val projectionComputer = ErasureProjectionComputer()
        primary = computer
        secondary = projectionComputer
        val storage = LockBasedStorageManager("Type parameter upper bound erasure results")
        tertiary = LazyFactory.lazy(LazyComputation(this, 5))
        quaternary = storage.createMemoizedFunction(RepoFunction(this, 4))
    }

    /**
     * Descriptor cache: tertiary and quaternary are two memoized loaders bound to this instance,
     * and findDescriptor goes through quaternary.
     */
    constructor(storageManager: StorageManager, module: ModuleDescriptor) {
        this.kind = 4
        primary = storageManager
        secondary = module
        val loader = DescriptorLoader(this, 0)
        // The cast requires a lock-based manager; any other StorageManager throws here before any
        // slot but primary and secondary is set.
        val manager = storageManager as LockBasedStorageManager
        tertiary = manager.createMemoizedFunction(loader)
        quaternary = manager.createMemoizedFunction(DescriptorLoader(this, 1))
    }

    /**
     * Class-data finder: indexes every class proto of the package by a ClassId computed from its
     * name, so loadClassData becomes a single map lookup.
     */
    constructor(packageProto: PackageProto, nameResolver: i_2, version: MetadataVersion, sourceProvider: RepoFunction) {
        this.kind = 17
        primary = nameResolver
        secondary = version
        tertiary = sourceProvider
        val classes: Iterable<*> = packageProto.classList
        // Sizes the map from the class count (10 when the iterable's size is not known), then
        // clamps the result to at least 16 buckets.
        val capacity = MapUtils.mapCapacity(IterableUtils.collectionSizeOrDefault(10, classes))
        val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
        for (item in classes) {
            val classProto = item as ClassProto
            // The key is computed from primary (the name resolver) and the proto's fqName; if two
            // protos give an equal key, the later one replaces the earlier value.
            map.put(com.facebook.appevents.i_2.v(primary as NameResolver, classProto.fqName), item)
        }
        quaternary = map
    }

    /**
     * Stores schema, writer and handler, with an empty string in secondary.
     */
    constructor(schema: t0_2, writer: v0_2, handler: EntryHandler) {
        this.kind = 8
        primary = schema
        secondary = ""
        tertiary = writer
        quaternary = handler
    }

    /**
     * Java-to-Kotlin type converter: resolveClass, convertJavaType and convertArrayType read
     * primary and secondary, while quaternary is a kind 2 erasure helper built over the same raw
     * projection computer kept in tertiary.
     */
    constructor(context: Store2, typeParameterResolver: TypeParameterResolver) {
        this.kind = 9
        primary = context
        secondary = typeParameterResolver
        val projectionComputer = RawProjectionComputer()
        tertiary = projectionComputer
        quaternary = EmojiMetadataRepo(projectionComputer)
    }

    /**
     * The same listener set object is kept in primary and passed to the realtime client built in
     * secondary; tertiary and quaternary keep the context and executor.
     */
    constructor(
        app: AppInstance,
        installations: InstallationsProvider,
        fetchHandler: FetchHandler,
        cacheClient: CacheClient,
        context: Context,
        metadataClient: MetadataClient,
        executor: ScheduledExecutorService
    ) {
        this.kind = 3
        val listeners = LinkedHashSet<Any?>()
        primary = listeners
        secondary = RealtimeClient(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor)
        tertiary = context
        quaternary = executor
    }

    /**
     * Emoji index: primary keeps the metadata list, quaternary the typeface, secondary one
     * two-char slot per metadata entry, and tertiary a root node into which every entry is
     * inserted by its codepoints.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        this.kind = 5
        quaternary = typeface
        primary = metadataList
        tertiary = MetadataNode(1024)
        // Length of the flatbuffer vector at field slot 6, or 0 when the field is absent.
        val listOffset = metadataList.offset(6)
        val entryCount: Int
        if (listOffset != 0) {
            // Flatbuffer vectors are reached by relative offset: the int stored at the field
            // position plus that position gives the vector start, whose first int is the element
            // count.
            val fieldPosition = listOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            entryCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            entryCount = 0
        }
        // Two chars per entry, so an entry count of 3 gives a 6-char array and entry 2 writes at
        // index 4.
        secondary = CharArray(entryCount * 2)
        // Reads the same vector length again to bound the loop, so the loop covers exactly the
        // slots sized above.
        val itemsOffset = metadataList.offset(6)
        val itemCount: Int
        if (itemsOffset != 0) {
            val fieldPosition = itemsOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(fieldPosition) + fieldPosition
            itemCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            itemCount = 0
        }
        for (index in 0 until itemCount) {
            val metadata = EmojiMetadata(this, index)
            val item = metadata.getMetadataItem()
            // Field slot 4 of each item holds its id codepoint; when the field is absent, 0 is
            // written.
            val idOffset = item.offset(4)
            val codepoint = if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.position) else 0
            val charIndex = index * 2
            // Writes one char for a BMP codepoint or a surrogate pair otherwise, starting at
            // index*2; a value outside the Unicode range makes Character.toChars throw
            // IllegalArgumentException.
            Character.toChars(codepoint, secondary as CharArray, charIndex)
            // An entry without codepoints is rejected before insertion, since the insertion below
            // needs a last index of at least 0.
            if (metadata.getCodepointsLength() <= 0) {
                throw IllegalArgumentException("invalid metadata codepoint length")
            }
            // Inserts the entry over codepoint positions 0 through the last index, e.g. 0..1 for a
            // two-codepoint sequence.
            val lastIndex = metadata.getCodepointsLength() - 1
            (tertiary as MetadataNode).put(metadata, 0, lastIndex)
        }
    }

    /**
     * Fling predictor: primary's FlingHolder supplies the calculator for interpolatePosition and
     * interpolateVelocity, which create their output vectors lazily in quaternary and tertiary.
     */
    constructor(holder: FlingHolder) {
        this.kind = 16
        primary = holder
    }

    /**
     * Annotation-argument collector: the visitor is both the delegate in primary and the listener
     * flushed from secondary, tertiary holds the Store2 whose list receives the result, and
     * quaternary the element list read at flush time.
     */
    constructor(visitor: AnnotationVisitor, context: Store2, elements: ArrayList<*>) {
        this.kind = 10
        secondary = visitor
        tertiary = context
        quaternary = elements
        primary = visitor
    }

    override fun putArgument(key: Name, flag: ClassId, value: Name) {
        (this.primary as ConfigListener).putArgument(key, flag, value)
    }

    override fun visitArray(key: Name): ArrayVisitor? {
        return (this.primary as ConfigListener).visitArray(key)
    }

    override fun visitAnnotation(flag: ClassId, key: Name): ConfigListener? {
        return (this.primary as ConfigListener).visitAnnotation(flag, key)
    }

    /**
     * Returns null for an id not in the map; otherwise pairs the stored proto with primary's name
     * resolver, secondary's version and the source element that tertiary produces for that id.
     */
    override fun loadClassData(classId: ClassId): ClassData? {
        val storage = this.quaternary as LinkedHashMap<Any?, Any?>
        val classData = storage[classId] as ClassProto? ?: return null
        val loader = this.tertiary as Invokable
        val container = loader.invoke(classId) as SourceElement
        val nameResolver = this.primary as NameResolver
        val version = this.secondary as BinaryVersion
        return ClassData(nameResolver, classData, version, container)
    }

    /**
     * On error, publishes a ResultEvent to the aggregator's event sink and returns without
     * touching the queue; on success, subscribes a listener to the host's observable before
     * enqueuing that observable on the Observer in secondary.
     */
    override fun handleResult(error: Exception?, host: AsyncSocket?) {
        if (error != null) {
            val aggregator = this.quaternary as ServiceAggregator
            val event = ResultEvent(aggregator, this.primary as PendingRequest, this.secondary as Observer, host, error, null)
            val eventSink = aggregator.tertiary as EventSink
            eventSink.publish(event)
            return
        }
        val handler = this.tertiary as DispatchHandler
        val observable = handler.createObservable(host)
        val listener = DispatchListener(9, this, host)
        val observer = observable as Observer
        observer.subscribe(listener)
        (this.secondary as Observer).enqueue(observer)
    }

    /**
     * Registers primary's receiver for a fixed broadcast action at most once, using its registered
     * flag; nothing happens when secondary holds no context or primary no holder.
     */
    fun startPropertyWatchdog() {
        Log.debug("%s : start", "OneDTPropertyWatchdog")
        val ctx = this.secondary as Context?
        if (ctx != null) {
            val holder = this.primary as ReceiverHolder?
            if (holder != null && !holder.registered) {
                val filterString = "com.dt.ignite.service.action.PROPERTY_CHANGED"
                val filter = IntentFilter(filterString)
                // API 33 and later route registration through the helper call with the same
                // context, receiver and filter; older releases use the plain registerReceiver
                // overload.
                if (Build.VERSION.SDK_INT >= 33) {
                    B1_2.q(ctx, holder, filter)
                } else {
                    ctx.registerReceiver(holder, filter)
                }
                (this.primary as ReceiverHolder).registered = true
            }
        }
    }

    /**
     * Lets the wrapped visitor flush first, then takes the single annotation from the element list
     * in quaternary and appends it, wrapped in a RequestPayload, to the list held in tertiary's
     * kind field.
     */
    override fun flushPendingEntries() {
        val listener = this.secondary as ConfigListener
        listener.flushPendingEntries()
        val deque = this.tertiary as Store2
        val target = deque.kind as ArrayList<Any?>
        val stack = this.quaternary as ArrayList<*>
        val top = CollectionUtils.single(stack) as AnnotationDescriptor
        target.add(RequestPayload(top))
    }

    /**
     * Builds a SimpleType for a Java class or type-parameter reference: chooses the type
     * constructor, decides nullability from the attributes, then builds arguments (erased for raw
     * use, converted one by one when counts match, error types otherwise). parent is the already
     * built lower bound when the upper bound of a flexible pair is requested. Returns null only
     * when a type parameter cannot be resolved; unknown classes throw.
     */
    fun resolveClass(classId: TypeRef, typeArgs: JavaTypeAttributes, parent: SimpleType?): SimpleType? {
        val store = this.primary as Store2
        // With a parent the lower bound's attributes are reused, so both bounds of a flexible pair
        // carry the same annotations; otherwise they come from the reference via TypeArgs.
        val baseContext: TypeAttributes = parent?.getAttributes()
            ?: TypeFactory.createHolder(TypeArgs(store, classId, false))
        val classifier = classId.classifier
            ?: throw UnsupportedOperationException("Type not found: " + classId.name)
        val usage = typeArgs.usage
        val flexibility = typeArgs.flexibility
        val forAnnotation = typeArgs.isForAnnotationParameter
        val constructor: TypeConstructor?
        if (classifier is ClassRef) {
            val fqName = classifier.getFqName()
                ?: throw AssertionError("Class type should have a FQ name: $classifier")
            var descriptor: ClassDescriptorKind?
            if (forAnnotation && fqName == JavaNames.CLASS_FQ_NAME) {
                val reflectionTypes = (store.kind as ResolverComponents).reflectionTypes
                val property = ReflectionTypes.PROPERTIES[0]
                val className = Name.identifier(StringUtils.capitalize(property.getName()))
                val classifierDescriptor = (reflectionTypes.scope.getValue() as MemberScope)
                    .getContributedClassifier(className, LookupLocation.FROM_REFLECTION)
                descriptor = if (classifierDescriptor is ClassDescriptorKind) classifierDescriptor else null
                if (descriptor == null) {
                    val reflectClassId = ClassId(ReflectNames.KOTLIN_REFLECT, className)
                    val typeParameterCounts = ListUtils.listOf(1)
                    descriptor = reflectionTypes.notFoundClasses.findDescriptor(reflectClassId, typeParameterCounts)
                }
            } else {
                // Otherwise the Java name maps to a built-in Kotlin class where one exists; a
                // read-only collection result may then be switched to its mutable counterpart.
                descriptor = JavaToKotlinMapper.mapJavaToKotlin(fqName, (store.kind as ResolverComponents).module.getBuiltIns())
                if (descriptor != null) {
                    // readOnlyToMutable maps each read-only collection name to its mutable one;
                    // only descriptors whose name is a key there are candidates for the switch.
                    val readOnlyToMutable = JavaToKotlinMap.readOnlyToMutable as HashMap<Any?, Any?>
                    if (readOnlyToMutable.containsKey(DescriptorUtils.getFqNameUnsafe(descriptor))) {
                        // A lower bound or a supertype always gets the mutable collection.
                        // Otherwise the type stays read-only unless the last argument is a "?
                        // super" wildcard and the mutable class's parameter is not declared out.
                        if (flexibility != Flexibility.FLEXIBLE_LOWER_BOUND && usage != TypeUsage.SUPERTYPE) {
                            val lastArgument = classId.getTypeArguments().lastOrNull() as JavaType?
                            val wildcard = if (lastArgument is WildcardTypeRef) lastArgument else null
                            // E.g. a Java List<? super String> used as a plain type: its last
                            // argument's only upper bound is Object, so if the mutable class's
                            // first parameter is not declared out, the descriptor becomes the
                            // mutable class.
                            if (wildcard != null && wildcard.getBound() != null) {
                                val upperBounds = wildcard.reflectType.upperBounds
                                // A wildcard bounded only by Object is a "? super" wildcard.
                                if (ArrayUtils.singleOrNull(upperBounds) == Any::class.java) {
                                    val mutableName = readOnlyToMutable[DescriptorUtils.getFqNameUnsafe(descriptor)] as FqName?
                                        ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
                                    val parameters = BuiltInsUtils.getBuiltIns(descriptor)
                                        .getBuiltInClassByFqName(mutableName).getTypeConstructor().getParameters()
                                    val parameter = CollectionUtils.firstOrNull(parameters) as TypeParameterDescriptor?
                                    if (parameter != null) {
                                        val variance = parameter.getVariance()
                                        // A null variance, or an out parameter, leaves the
                                        // read-only descriptor unchanged.
                                        if (variance != null && variance != Variance.OUT_VARIANCE) {
                                            descriptor = JavaToKotlinMapper.convertReadOnlyToMutable(descriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Lower bounds and supertypes take the mutable class outright, so a
                            // plain Java List becomes a flexible pair from the mutable class to
                            // the read-only one.
                            descriptor = JavaToKotlinMapper.convertReadOnlyToMutable(descriptor)
                        }
                    }
                }
            }
            // Classes with no built-in mapping go to the resolver in the components; reading it
            // before it is set throws the same error an unset lateinit property would.
            if (descriptor == null) {
                val holder = (store.kind as ResolverComponents).classResolverHolder
                val resolver = holder.resolver as ClassResolver?
                    ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
                descriptor = resolver.resolveClass(classifier)
            }
            constructor = descriptor?.getTypeConstructor()
                ?: throw UnsupportedOperationException("Type not found: " + classId.name)
        } else {
            // Only class and type-parameter classifiers are handled; any other classifier kind
            // throws.
            if (classifier !is JavaTypeParameter) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            val typeParameterDescriptor = (this.secondary as TypeParameterResolver).resolveTypeParameter(classifier)
            constructor = typeParameterDescriptor?.getTypeConstructor()
        }
        if (constructor == null) {
            return null
        }
        // The lower bound of a flexible pair is never nullable; otherwise a type is nullable
        // unless it is an annotation parameter or a supertype.
        val nullable = if (flexibility == Flexibility.FLEXIBLE_LOWER_BOUND) {
            false
        } else {
            !forAnnotation && usage != TypeUsage.SUPERTYPE
        }
        // When the upper bound of a non-raw reference has the same constructor as its lower bound,
        // the lower bound is reused marked nullable and argument conversion is skipped.
        if (parent != null && parent.getConstructor() == constructor && !classId.isRaw() && nullable) {
            return parent.makeNullableAsSpecified(true)
        }
        // Raw when declared raw or when a generic class is used with no arguments; e.g. a bare
        // Java List against a one-parameter class takes the raw path.
        val isRaw = classId.isRaw() ||
            (classId.getTypeArguments().isEmpty() && constructor.getParameters().isNotEmpty())
        val parameters = constructor.getParameters()
        val arguments: List<TypeProjection>
        if (isRaw) {
            val projections = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, parameters))
            arguments = projections
            for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                val projection: TypeProjection
                // Parameters already in the visited set become star projections instead of being
                // erased again.
                if (TypeUtil.isVisited(parameter, null, typeArgs.visitedTypeParameters)) {
                    projection = StarProjections.makeStarProjection(parameter, typeArgs)
                } else {
                    val storageManager = (store.kind as ResolverComponents).storageManager
                    // The erased bound is computed lazily through the storage manager; the copied
                    // attributes record whether the reference itself was declared raw, and
                    // RawProjectionComputer picks the projection using the kind 2 helper from
                    // quaternary.
                    val computation = ErasedUpperBound(this, parameter, typeArgs, constructor, classId)
                    val lazyType = LazyWrappedType(storageManager, computation)
                    val rawAttributes = JavaTypeAttributes.copy(typeArgs, null, classId.isRaw(), null, null, 59)
                    projection = RawProjectionComputer.computeProjection(
                        parameter,
                        rawAttributes,
                        this.quaternary as EmojiMetadataRepo,
                        lazyType
                    )
                }
                projections.add(projection)
            }
        } else if (parameters.size == classId.getTypeArguments().size) {
            val indexed = CollectionUtils.withIndex(classId.getTypeArguments())
            val projections = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, indexed))
            val iterator = indexed.iterator()
            while (true) {
                val indexingIterator = iterator as IndexingIterator
                // The loop ends when the wrapped source iterator has no more arguments.
                if (!indexingIterator.source.hasNext()) {
                    break
                }
                val indexedValue = indexingIterator.next() as IndexedValue
                val javaArgument = indexedValue.value as JavaType?
                val parameter = parameters[indexedValue.index] as TypeParameterDescriptor
                // Each argument is converted with fresh common-usage attributes rather than the
                // enclosing attributes.
                val argumentAttributes = AttributeFactory.toAttributes(TypeUsage.COMMON, false, false, null, 7)
                val projection: TypeProjection
                if (javaArgument is WildcardTypeRef) {
                    val bound = javaArgument.getBound()
                    val upperBounds = javaArgument.reflectType.upperBounds
                    // A wildcard whose single upper bound is Object counts as in; any other upper
                    // bound makes it out, e.g. ? super Integer gives in and ? extends Number gives
                    // out.
                    val variance = if (ArrayUtils.singleOrNull(upperBounds) != Any::class.java) {
                        Variance.OUT_VARIANCE
                    } else {
                        Variance.IN_VARIANCE
                    }
                    // A bounded wildcard keeps its bound only when the parameter is invariant or
                    // declares the same variance; otherwise, or when unbounded, the argument
                    // becomes a star. E.g. ? extends Number against an out parameter gives out
                    // Number, against an in parameter a star.
                    if (bound != null && (parameter.getVariance() == Variance.INVARIANT || variance == parameter.getVariance())) {
                        if (javaArgument.getBound() == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        // Find the first annotation on the wildcard that is a known nullability annotation.
                        val annotationIterator = TypeArgs(store, javaArgument, false).iterator()
                        var found: Any? = null
                        search@ while (true) {
                            val filtering = annotationIterator as FilteringIterator
                            if (!filtering.hasNext()) {
                                found = null
                                break
                            }
                            found = filtering.next()
                            val annotation = found as AnnotationDescriptor
                            // Stops at the first annotation whose name is in
                            // NullabilityAnnotations.NAMES; when none matches, found ends as null.
                            for (nullabilityName in NullabilityAnnotations.NAMES) {
                                if (annotation.getFqName() == nullabilityName) {
                                    break@search
                                }
                            }
                        }
                        val nullabilityAnnotation = found as AnnotationDescriptor?
                        var boundType = convertJavaType(bound, AttributeFactory.toAttributes(TypeUsage.COMMON, false, false, null, 7))
                        // The nullability annotation found on the wildcard is added to the bound
                        // type's own annotations, so it stays on the projected type.
                        if (nullabilityAnnotation != null) {
                            val combined = CollectionUtils.plus(boundType.getAnnotations(), nullabilityAnnotation)
                            boundType = TypeUtil.replaceAnnotations(
                                boundType,
                                if (combined.isEmpty()) NoAnnotations.INSTANCE else CompositeAnnotations(combined, 0)
                            )
                        }
                        projection = TypeUtil.createProjection(boundType, variance, parameter)
                    } else {
                        projection = StarProjections.makeStarProjection(parameter, argumentAttributes)
                    }
                } else {
                    // Non-wildcard arguments become invariant projections, matching Java's
                    // invariant generics.
                    val variance = Variance.INVARIANT
                    val argumentType = convertJavaType(javaArgument, argumentAttributes)
                    projection = TypeProjectionImpl(argumentType, variance)
                }
                projections.add(projection)
            }
            arguments = CollectionUtils.toList(projections)
        } else {
            // On a count mismatch each parameter gets an error type naming it, so the type keeps
            // its declared arity; e.g. Map<String> yields two error arguments.
            val projections = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, parameters))
            val iterator = parameters.iterator()
            while (iterator.hasNext()) {
                val descriptor: DeclarationDescriptor = iterator.next() as TypeParameterDescriptor
                val errorType = ErrorUtils.createErrorType(
                    ErrorKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                    descriptor.getName().asString()
                )
                projections.add(TypeProjectionImpl(errorType))
            }
            arguments = CollectionUtils.toList(projections)
        }
        return TypeFactory.simpleType(baseContext, constructor, arguments, nullable)
    }

    /**
     * Delegates to the memoized loader in quaternary, so results are computed once per request
     * key.
     */
    fun findDescriptor(classId: ClassId, typeList: List<*>): ClassDescriptorKind {
        val loader = this.quaternary as MemoizedFunction
        val request = DescriptorRequest(classId, typeList)
        return loader.invoke(request) as ClassDescriptorKind
    }

    /**
     * Prefers the attributes' default type with its arguments replaced by stars; with no default
     * type, or a null replacement, returns the lazily built error type from tertiary.
     */
    fun getAbbreviatedType(type: TypeAttr): UnwrappedType {
        val defaultType = (type as JavaTypeAttributes).defaultType
        if (defaultType != null) {
            val unwrapped = TypeUtil.replaceArgumentsWithStars(defaultType)
            if (unwrapped != null) {
                return unwrapped
            }
        }
        return (this.tertiary as LazyValue).getValue() as ErrorType
    }

    override fun dispatchCall(key: Name, callback: ClassLiteralValue) {
        (this.primary as ConfigListener).dispatchCall(key, callback)
    }

    /**
     * Returns the memoized result from quaternary for this parameter and attribute pair.
     */
    fun getTypeParameterType(typeParameter: TypeParameterDescriptor, typeAttr: TypeAttr): KotlinType {
        val request = TypeParamRequest(typeParameter, typeAttr)
        val resolver = this.quaternary as MemoizedFunction
        return resolver.invoke(request) as KotlinType
    }

    /**
     * On error both the connect callback and the queue are notified and no connection is
     * attempted; on success the resolved address is combined with the port of tertiary's socket
     * address and the connection from quaternary's sink is attached to the queue.
     */
    override fun onAddressResolved(error: Exception?, address: Any?) {
        val inetAddress = address as InetAddress?
        val queue = this.secondary as Observer
        val callback = this.primary as ConnectCallback
        if (error != null) {
            callback.onConnectCompleted(error, null)
            queue.fail(error, null)
        } else {
            val socketAddress = InetSocketAddress(inetAddress, (this.tertiary as InetSocketAddress).port)
            queue.attach((this.quaternary as EventSink).connect(socketAddress, callback))
        }
    }

    /**
     * Caches in tertiary the first client flagged isHost and returns it; while none is found it
     * returns null and scans again on the next call. Once cached, later calls return it without
     * rescanning, and HashMap iteration order decides which host wins when several are flagged.
     */
    fun getActiveHost(): ConnectedClient? {
        if ((this.tertiary as ConnectedClient?) == null) {
            val clients = this.primary as HashMap<*, *>
            val iterator = clients.values.iterator()
            var candidate: ConnectedClient
            do {
                if (!iterator.hasNext()) {
                    return this.tertiary as ConnectedClient?
                }
                candidate = iterator.next() as ConnectedClient
            } while (!candidate.isHost)
            this.tertiary = candidate
        }
        return this.tertiary as ConnectedClient?
    }

    /**
     * Fills a vector kept in quaternary, created on the first call from start's shape, with
     * predicted fling end positions: start plus a signed distance derived from the velocity in
     * end. Every call returns the same vector object, so a caller that keeps values must copy them
     * before calling again.
     */
    fun interpolatePosition(start: Vector, end: Vector): Vector {
        if ((this.quaternary as Vector?) == null) {
            this.quaternary = start.newVector()
        }
        val target = this.quaternary as Vector?
            ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
        val length = target.size()
        for (i in 0 until length) {
            val targetVector = this.quaternary as Vector?
                ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
            val startValue = start.get(i)
            val endValue = end.get(i)
            val calculator = (this.primary as FlingHolder).calculator as FlingCalculator
            // The distance is friction × physical coefficient × exp(rate / (rate − 1) × spline),
            // with spline computed from the component's velocity.
            val spline = calculator.splineDeceleration(endValue)
            val couplingFactor = FlingConstants.DECELERATION_RATE
            val denominator = couplingFactor - 1.0
            val exponent = couplingFactor / denominator
            val scaled = exponent * spline
            val dampingFactor = calculator.friction * calculator.physicalCoefficient
            val decelerationTerm = (Math.exp(scaled) * dampingFactor).toFloat()
            // signum takes the direction from the velocity's sign, so a zero velocity leaves the
            // component at its start value.
            val signedOffset = Math.signum(endValue) * decelerationTerm + startValue
            targetVector.set(signedOffset, i)
        }
        return this.quaternary as Vector?
            ?: throw UninitializedPropertyAccessException("lateinit property targetVector has not been initialized")
    }

    /**
     * Fills a vector kept in tertiary with per-second velocities along each component's fling
     * curve; the time argument is in nanoseconds and is truncated to whole milliseconds.
     */
    fun interpolateVelocity(time: Long, start: Vector, end: Vector): Vector {
        if ((this.tertiary as Vector?) == null) {
            this.tertiary = start.newVector()
        }
        val velocity = this.tertiary as Vector?
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
        val length = velocity.size()
        for (i in 0 until length) {
            val velocityVector = this.tertiary as Vector?
                ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
            val targetValue = end.get(i)
            val holder = this.primary as FlingHolder
            val elapsedMillis = time / 1000000L
            val info = (holder.calculator as FlingCalculator).computeFlingInfo(targetValue)
            val durationMs = info.duration
            // Progress is elapsed over fling duration, e.g. 150 ms into a 300 ms fling gives 0.5;
            // a non-positive duration gives 1.
            val progress = if (durationMs > 0L) elapsedMillis.toFloat() / durationMs else 1.0f
            val point = FlingSpline.sample(progress)
            // Sign of the initial velocity × spline velocity coefficient × distance / duration ×
            // 1000; e.g. coefficient 1.2, distance 600 and duration 300 ms give 2400 per second.
            val perSecond = Math.signum(info.initialVelocity) * point.velocityCoefficient * info.distance / durationMs * 1000.0f
            velocityVector.set(perSecond, i)
        }
        return this.tertiary as Vector?
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
    }

    /**
     * Refreshes the cached client in quaternary from primary's map using the id in secondary; with
     * no id or no matching entry, the previously cached client is returned unchanged.
     */
    fun getCurrentClient(): ConnectedClient? {
        val clientId = this.secondary as String?
        if (clientId != null) {
            val clients = this.primary as HashMap<Any?, Any?>
            val connected = clients[clientId] as ConnectedClient?
            if (connected != null && connected != (this.quaternary as ConnectedClient?)) {
                this.quaternary = connected
            }
        }
        return this.quaternary as ConnectedClient?
    }

    /**
     * Erases upper bounds, examining only the first entry of the list. A class type keeps an
     * argument only where the substitutor maps its type; other positions and visited parameters
     * fall back to the parameter's own type, and the result is substituted with out variance. A
     * type parameter recurses into its own bounds, or uses getAbbreviatedType when already
     * visited. An empty result becomes SetBuilder.EMPTY.
     */
    fun collectUpperBounds(typeConstructor: TypeSubstitutor, types: List<*>, typeAttr: TypeAttr): SetBuilder {
        val results = SetBuilder(MapBuilder())
        val iterator: Iterator<*> = types.iterator()
        if (iterator.hasNext()) {
            val item = iterator.next() as KotlinType
            val descriptor = item.getConstructor().getDeclarationDescriptor()
            val isClassDescriptor = descriptor is ClassDescriptorKind
            if (isClassDescriptor) {
                val visited = (typeAttr as JavaTypeAttributes).visitedTypeParameters
                val unwrapped = item.unwrap()
                val erased: UnwrappedType
                // A flexible type has its lower and upper bounds rewritten separately with the
                // same rule and then rejoined.
                if (unwrapped is FlexibleType) {
                    var lower = unwrapped.lowerBound
                    if (lower.getConstructor().getParameters().isNotEmpty() && lower.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = lower.getConstructor().getParameters()
                        val arguments = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var projection = CollectionUtils.getOrNull(parameter.getIndex(), item.getArguments()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (projection == null || isVisited || typeConstructor.getSubstitution().get(projection.getType()) == null) {
                                projection = TypeProjectionImpl(parameter)
                            }
                            arguments.add(projection)
                        }
                        lower = TypeFactory.replaceArguments(lower, arguments, null, 2)
                    }
                    var upper = unwrapped.upperBound
                    if (upper.getConstructor().getParameters().isNotEmpty() && upper.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = upper.getConstructor().getParameters()
                        val arguments = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var projection = CollectionUtils.getOrNull(parameter.getIndex(), item.getArguments()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (projection == null || isVisited || typeConstructor.getSubstitution().get(projection.getType()) == null) {
                                projection = TypeProjectionImpl(parameter)
                            }
                            arguments.add(projection)
                        }
                        upper = TypeFactory.replaceArguments(upper, arguments, null, 2)
                    }
                    erased = TypeFactory.flexibleType(lower, upper)
                } else {
                    // An unwrapped type that is neither flexible nor simple is rejected.
                    if (unwrapped !is SimpleType) {
                        throw NoBranchMatchedException(0)
                    }
                    // A type with no parameters, or whose constructor has no declaration, is kept
                    // as is.
                    if (unwrapped.getConstructor().getParameters().isNotEmpty() && unwrapped.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = unwrapped.getConstructor().getParameters()
                        val arguments = ArrayList<TypeProjection>(IterableUtils.collectionSizeOrDefault(10, parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var projection = CollectionUtils.getOrNull(parameter.getIndex(), item.getArguments()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (projection == null || isVisited || typeConstructor.getSubstitution().get(projection.getType()) == null) {
                                projection = TypeProjectionImpl(parameter)
                            }
                            arguments.add(projection)
                        }
                        erased = TypeFactory.replaceArguments(unwrapped, arguments, null, 2)
                    } else {
                        erased = unwrapped
                    }
                }
                results.add(typeConstructor.safeSubstitute(TypeFactory.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE))
            } else if (descriptor is TypeParameterDescriptor) {
                val visited = (typeAttr as JavaTypeAttributes).visitedTypeParameters
                // A visited parameter ends the recursion and contributes the fallback type instead
                // of its bounds.
                if (visited != null && visited.contains(descriptor)) {
                    results.add(getAbbreviatedType(typeAttr))
                } else {
                    val upperBounds = descriptor.getUpperBounds()
                    results.addAll(collectUpperBounds(typeConstructor, upperBounds, typeAttr))
                }
            }
        }
        // The backing builder is finalized before the size check.
        results.backing.build()
        return if (results.size <= 0) SetBuilder.EMPTY else results
    }

    /**
     * Primitive-component arrays map to the built-in primitive array type carrying the reference's
     * annotations, flexible from non-null to nullable unless in an annotation parameter. Other
     * arrays convert their component and, outside annotations, span an invariant Array of the
     * element to a nullable Array<out element>; in annotation parameters the flag picks out or
     * invariant for a plain array type.
     */
    fun convertArrayType(arrayType: ArrayTypeRef, attr: JavaTypeAttributes, flag: Boolean): UnwrappedType {
        val componentType = arrayType.componentType
        val primitiveComponent = if (componentType is PrimitiveTypeRef) componentType else null
        val componentName = if (primitiveComponent != null) {
            val clazz = primitiveComponent.type
            // A void component has no primitive array type, so it takes the element path, where
            // convertJavaType turns it into Unit.
            if (clazz != Void.TYPE) JvmPrimitiveType.get(clazz.name).getPrimitiveType() else null
        } else {
            null
        }
        val raw = this.primary as Store2
        val annotations = TypeArgs(raw, arrayType, true)
        val components = raw.kind as ResolverComponents
        val forAnnotation = attr.isForAnnotationParameter
        if (componentName != null) {
            val arrayKotlinType = components.module.getBuiltIns().getPrimitiveArrayKotlinType(componentName)
            val annotated = TypeUtil.replaceAnnotations(
                arrayKotlinType,
                CompositeAnnotations(arrayOf(arrayKotlinType.getAnnotations(), annotations))
            )
            val bounded = annotated as SimpleType
            return if (!forAnnotation) TypeFactory.flexibleType(bounded, bounded.makeNullableAsSpecified(true)) else bounded
        }
        // The element conversion keeps only whether this is an annotation parameter and otherwise
        // uses common usage.
        val elementType = convertJavaType(componentType, AttributeFactory.toAttributes(TypeUsage.COMMON, forAnnotation, false, null, 6))
        if (forAnnotation) {
            val variance = if (flag) Variance.OUT_VARIANCE else Variance.INVARIANT
            return components.module.getBuiltIns().getArrayType(variance, elementType, annotations)
        }
        return TypeFactory.flexibleType(
            components.module.getBuiltIns().getArrayType(Variance.INVARIANT, elementType, annotations),
            components.module.getBuiltIns().getArrayType(Variance.OUT_VARIANCE, elementType, annotations).makeNullableAsSpecified(true)
        )
    }

    override fun putValue(key: Name, value: Any?) {
        (this.primary as ConfigListener).putValue(key, value)
    }

    /**
     * Dispatches on the reference shape: primitives become built-in primitive types (void becomes
     * Unit), class references become flexible pairs unless non-raw in an annotation parameter or
     * supertype, arrays go to convertArrayType, wildcards to their bound or the default bound, and
     * a null reference also yields the default bound.
     */
    fun convertJavaType(javaType: JavaType?, attr: JavaTypeAttributes): KotlinType {
        var primitiveType = null as builtins.PrimitiveType?
        val store = this.primary as Store2
        val resolved: KotlinType
        if (javaType is PrimitiveTypeRef) {
            val clazz = javaType.type
            if (clazz != Void.TYPE) {
                primitiveType = JvmPrimitiveType.get(clazz.name).getPrimitiveType()
            }
            resolved = if (primitiveType != null) {
                (store.kind as ResolverComponents).module.getBuiltIns().getPrimitiveKotlinType(primitiveType)
            } else {
                (store.kind as ResolverComponents).module.getBuiltIns().getUnitType()
            }
        } else if (javaType is TypeRef) {
            var nullable = false
            if (!attr.isForAnnotationParameter) {
                if (attr.usage != TypeUsage.SUPERTYPE) {
                    nullable = true
                }
            }
            val isRaw = javaType.isRaw()
            val reflectType = javaType.name
            if (!isRaw && !nullable) {
                resolved = resolveClass(javaType, attr, null)
                    ?: ErrorUtils.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            } else {
                // The lower bound is resolved first and passed as parent for the upper bound,
                // which lets resolveClass reuse it; if either side fails, the whole type becomes
                // an unresolved-class error.
                val lower = resolveClass(javaType, JavaTypeAttributes.copy(attr, Flexibility.FLEXIBLE_LOWER_BOUND, false, null, null, 61), null)
                if (lower == null) {
                    resolved = ErrorUtils.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
                } else {
                    val upper = resolveClass(javaType, JavaTypeAttributes.copy(attr, Flexibility.FLEXIBLE_UPPER_BOUND, false, null, null, 61), lower)
                    if (upper == null) {
                        resolved = ErrorUtils.createErrorType(ErrorKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
                    } else {
                        // Raw references wrap the pair in RawType; all others use a plain flexible
                        // type.
                        resolved = if (isRaw) RawType(lower, upper) else TypeFactory.flexibleType(lower, upper)
                    }
                }
            }
        } else if (javaType is ArrayTypeRef) {
            resolved = convertArrayType(javaType, attr, false)
        } else if (javaType is WildcardTypeRef) {
            // A wildcard converts to its bound with the same attributes, dropping its variance; an
            // unbounded one becomes the default bound.
            val bound = javaType.getBound()
            resolved = if (bound != null) {
                convertJavaType(bound, attr)
            } else {
                (store.kind as ResolverComponents).module.getBuiltIns().getDefaultBound()
            }
        } else {
            if (javaType != null) {
                throw UnsupportedOperationException("Unsupported type: $javaType")
            }
            resolved = (store.kind as ResolverComponents).module.getBuiltIns().getDefaultBound()
        }
        return resolved
    }

    /**
     * Only kind 7 has a custom form; it calls getActiveHost, which may cache a host in tertiary as
     * a side effect.
     */
    override fun toString(): String {
        return when (this.kind) {
            7 -> {
                val clients = this.primary as HashMap<*, *>?
                val myId = this.secondary as String?
                val host = getActiveHost()
                "Clients(clients=$clients, myClientId=$myId, host=$host)"
            }
            else -> super.toString()
        }
    }

    public companion object {
        @JvmField
        var instance: EmojiMetadataRepo? = null

        /**
         * Lazily creates one process-wide instance whose four slots hold ChargingStateTracker,
         * BatteryLevelTracker, NetworkStateTracker and StorageStateTracker, each built on the
         * application context rather than the given one. The method is synchronized, so concurrent
         * first calls create only one instance, and later calls ignore both arguments.
         */
        @JvmStatic
        @Synchronized
        public fun getInstance(context: Context, serviceConfig: TaskExecutor): EmojiMetadataRepo {
            if (this.instance == null) {
                val inner = EmojiMetadataRepo(0, false)
                val appContext = context.applicationContext
                inner.primary = ChargingStateTracker(appContext, serviceConfig)
                inner.secondary = BatteryLevelTracker(appContext, serviceConfig)
                inner.tertiary = NetworkStateTracker(appContext, serviceConfig)
                inner.quaternary = StorageStateTracker(appContext, serviceConfig)
                this.instance = inner
            }
            return this.instance!!
        }
    }
}
