/*
 * Gathers unrelated static helpers behind one object. They cover precondition checks that throw
 * with formatted messages, reflection helpers that find inline and multi-field value class types
 * and their unbox methods, and a rewriter that flattens and merges parser operation trees. There
 * are also Compose and Glance composable functions, serializer wrappers, a font metadata reader
 * and a native library loader. The loader runs from loadNativeLibrary into loadLibraryInternal,
 * which tries configured directories, then a copy extracted from the classpath, then
 * java.library.path, each through tryLoadLibrary, and records success in the shared nativeLoaded
 * flag. unboxInlineValue relies on getReceiverType, getJavaClassForType and getUnboxMethod in that
 * order. The composable functions that take a changed mask open a restart group, build a dirty
 * mask from it, skip when nothing changed, and register a restart block holding their arguments.
 */
package app.util

import activity.ComponentActivity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.protobuf.ByteString
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import appwidget.ContentReceiverImpl
import appwidget.ContentReceivers
import boxes.BoxAlignment
import boxes.BoxUpdaters
import boxes.EmittableBoxFactory
import builtins.BuiltIns
import builtins.CompanionObjectMapping
import callers.Caller
import callers.ValueClassAwareCaller
import common.CommonHelpers
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.CapturedTypeParameterDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptorWithTypeParameters
import descriptors.ConstructorDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.MultiFieldValueClassRepresentation
import descriptors.PropertyDescriptor
import descriptors.TypeParameterDescriptor
import draw.CacheDrawScope
import drawscope.CanvasDrawScope
import drawscope.DrawHelpers
import emoji.MetadataList
import errors.ErrorTypes
import exceptions.NothingValueException
import format.AbstractFormatBuilder
import format.FormatBuilder
import foundation.GestureLoop
import foundation.HolderFactory
import foundation.ProviderContent
import geometry.SizeHelpers
import graphics.AndroidImageBitmap
import graphics.Colors
import graphics.Graphics
import hilt.HiltViewModelFactory
import inject.DoubleCheck
import inject.LazyValue
import lambdas.ComposableLambdaImpl
import lambdas.ComposableLambdas
import layout.ComposableRestart
import layout.Spacers
import lazy.HolderRestoreFunction
import lazy.HolderSaveFunction
import lazy.LazySaveableStateHolder
import lazy.NodeRestart
import parser.NumberSpanParserOperation
import parser.ParserOperation
import parser.ParserStructure
import parser.UnconditionalModification
import platform.PlatformLocals
import platform.ViewConfiguration
import pointer.AwaitPointerEventScopeImpl
import pointer.PointerEventPass
import pointer.PointerInputScope
import pointer.PointerInputScopeImpl
import popup.PopupProperties
import popup.Popups
import position.OffsetHelpers
import providers.Provider
import reflection.ReflectionError
import reflection.ReflectionUtils
import resolve.DescriptorUtils
import resolve.InlineClasses
import resources.ResourceManager
import restart.PopupRestart
import runtime.Composables
import runtime.Composer
import runtime.ComposerImpl
import runtime.Remember
import saveable.SaveableLocals
import saveable.SaveableStateRegistry
import savers.SaveableSupport
import savers.SaverImpl
import scopes.DescriptorKindFilter
import scopes.NameFilters
import scopes.ResolutionScope
import scroll.InitialScrollStateFactory
import scroll.ScrollState
import scrolling.ScrollElement
import selection.HandleContent
import selection.HandleIconElement
import selection.HandleIconRestart
import selection.HandlePositionProvider
import selection.HandleRestart
import selection.HandleSemantics
import selection.HandleSizes
import selection.OffsetProvider
import semantics.Semantics
import serialization.Serializer
import serializers.CollectionSerializer
import serializers.MapLikeSerializer
import serializers.NullableSerializer
import sizing.SizeModifiers
import tasks.CleanupRunnable
import text.ResolvedTextDirection
import types.KotlinType
import types.PossiblyInnerType
import types.SimpleType
import types.TypeConversions
import types.TypeUtils
import ui.Alignment
import ui.LayoutStatics
import ui.Modifier
import unit.DensityImpl
import utils.DescriptorExtensions
import widget.GlanceApplier
import widget.GlanceModifier
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Arrays
import java.util.LinkedList
import java.util.Properties
import java.util.Random
import kotlin.coroutines.coroutineContext
import kotlin.math.ceil

object BuiltinSerializers {
    /**
     * Set to true only after System.load has succeeded inside loadLibraryInternal, which returns
     * at once while it is true; loadNativeLibrary returns its value as the result.
     */
    @JvmField
    var nativeLoaded = false

    @JvmField
    var appContext: Context? = null

    /**
     * Accepts a half-open range with 0 <= start <= end <= size, so an empty range at size passes.
     * On failure the message names the first bad bound: start outside [0, size] first, then end
     * outside [0, size], and otherwise end below start. For example start 5, end 3, size 10 gives
     * "end index (3) must not be less than start index (5)".
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        CommonHelpers.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        badPositionIndex(end, size, "end index")
                    }
                } else {
                    badPositionIndex(start, size, "start index")
                }
            )
        }
    }

    /**
     * The message comes from toString on the argument, so a null message turns into the text null
     * instead of an exception without a message.
     */
    @JvmStatic
    fun checkStateWithMessage(errorMessage: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(errorMessage.toString())
        }
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    /**
     * The template is formatted only after the check has failed, so a passing check does no string
     * work.
     */
    @JvmStatic
    fun checkStateFormatted(expression: Boolean, template: String?, arg: Any?) {
        if (!expression) {
            throw IllegalStateException(CommonHelpers.lenientFormat(template, arg))
        }
    }

    /**
     * Turns a boxed inline class instance into its underlying value by calling the class's
     * unbox-impl method reflectively on it. The receiver type comes from getReceiverType.
     * getJavaClassForType returns null when that type is not an inline class, or is nullable with
     * a nullable or primitive underlying type, and in that case the value passes through
     * unchanged.
     */
    @JvmStatic
    fun unboxInlineValue(value: Any?, descriptor: CallableMemberDescriptor): Any? {
        // The getter of an inline class's underlying property already works on the raw value, so
        // nothing is unboxed.
        if (descriptor is PropertyDescriptor && InlineClasses.isUnderlyingPropertyOfInlineClass(descriptor)) {
            return value
        }
        var result = value
        val type = getReceiverType(descriptor)
        if (type != null) {
            val inlineClass = getJavaClassForType(type)
            if (inlineClass != null) {
                // The value is the receiver of the reflective call; an exception thrown inside
                // unbox-impl arrives wrapped by Method.invoke.
                result = getUnboxMethod(inlineClass, descriptor).invoke(result)
            }
        }
        return result
    }

    /**
     * Returns the declared type parameters followed by captured ones from enclosing declarations.
     * Type parameters of the enclosing callables come first, gathered by walking outward until the
     * first non-callable container and skipping constructors. They are followed by the type
     * constructor parameters of the nearest enclosing class. Each captured one is wrapped in a
     * CapturedTypeParameterDescriptor that is given the declared count, so an inner class with two
     * own parameters inside a class with one returns three entries.
     */
    @JvmStatic
    fun getAllDeclaredTypeParameters(declaration: ClassifierDescriptorWithTypeParameters): List<TypeParameterDescriptor> {
        val declaredParameters = declaration.declaredTypeParameters
        // Only an inner classifier or one declared inside a callable can capture outer parameters;
        // any other classifier returns its own list directly.
        if (!declaration.isInner && declaration.containingDeclaration !is CallableDescriptor) {
            return declaredParameters
        }
        // drop(1) skips the declaration itself, so the walk starts at its container.
        val parametersFromContainingFunctions = generateSequence<DeclarationDescriptor>(declaration) { it.containingDeclaration }
            .drop(1)
            .takeWhile { it is CallableDescriptor }
            .filter { it !is ConstructorDescriptor }
            .flatMap { (it as CallableDescriptor).typeParameters.asSequence() }
            .toList()
        // Unlike the walk above, this search passes through non-callable containers and stops at
        // the first class at any depth.
        val containingClass = generateSequence<DeclarationDescriptor>(declaration) { it.containingDeclaration }
            .drop(1)
            .firstOrNull { it is ClassDescriptor } as ClassDescriptor?
        val containingClassTypeConstructorParameters = containingClass?.typeConstructor?.parameters ?: emptyList()
        // Nothing to capture from either source, so the result is the declared list alone.
        if (parametersFromContainingFunctions.isEmpty() && containingClassTypeConstructorParameters.isEmpty()) {
            return declaration.declaredTypeParameters
        }
        val additional = (parametersFromContainingFunctions + containingClassTypeConstructorParameters).map {
            CapturedTypeParameterDescriptor(it, declaration, declaredParameters.size)
        }
        return declaredParameters + additional
    }

    /**
     * Folds the structures right to left, so each structure's leaves are continued by the ones
     * after it, then normalizes the result with buildOuterTypeChain. For inputs A, B, C the fold
     * computes merge(A, merge(B, merge(C, empty))), where empty has no operations and no
     * followers. An empty input list yields the normalized empty structure.
     */
    @JvmStatic
    fun buildNestedTypes(structures: List<ParserStructure>): ParserStructure {
        var result = ParserStructure(emptyList(), emptyList())
        if (!structures.isEmpty()) {
            val iterator = structures.listIterator(structures.size)
            while (iterator.hasPrevious()) {
                result = mergeTypeNodes(iterator.previous(), result)
            }
        }
        return buildOuterTypeChain(result, emptyList())
    }

    /**
     * Attaches other below every leaf of structure. A leaf, meaning a node with no followers, gets
     * other's operations appended to its own and takes over other's followers. An inner node keeps
     * its operations and recurses into each branch, so with two branches other is joined under
     * both.
     */
    @JvmStatic
    fun mergeTypeNodes(structure: ParserStructure, other: ParserStructure): ParserStructure {
        return if (structure.followedBy.isEmpty()) {
            ParserStructure(structure.operations + other.operations, other.followedBy)
        } else {
            ParserStructure(structure.operations, structure.followedBy.map { mergeTypeNodes(it, other) })
        }
    }

    /**
     * Normalizes a parser tree in three ways. Consecutive number-span operations in a node are
     * fused into one span holding all their consumers. Unconditional modifications are taken out
     * of the operation lists and carried down so that they sit at the end of each path. Children
     * whose simplified operation list is empty are replaced by their own children.
     * simpleOperations holds the modifications collected from ancestors.
     */
    @JvmStatic
    fun buildOuterTypeChain(structure: ParserStructure, simpleOperations: List<ParserOperation>): ParserStructure {
        val newOperations = ArrayList<ParserOperation>()
        // A fresh copy per node, so additions here reach this node's subtree but not the caller's
        // list or sibling subtrees.
        val unconditionalModifications = simpleOperations.toMutableList()
        // Non-null while a run of number spans is open; the next operation of another kind closes
        // the run and emits the fused span before itself.
        var currentNumberSpan: MutableList<Any?>? = null
        for (operation in structure.operations) {
            if (operation is NumberSpanParserOperation) {
                if (currentNumberSpan != null) {
                    currentNumberSpan.addAll(operation.consumers)
                    continue
                }
                currentNumberSpan = operation.consumers.toMutableList()
                continue
            }
            // Unconditional modifications do not close an open span, so two spans separated only
            // by such a modification are still fused.
            if (operation is UnconditionalModification) {
                unconditionalModifications.add(operation)
                continue
            }
            if (currentNumberSpan != null) {
                newOperations.add(NumberSpanParserOperation(currentNumberSpan))
                currentNumberSpan = null
            }
            newOperations.add(operation)
        }
        // A child that simplifies to no operations is replaced by its own children, which flattens
        // one level of the tree.
        val mergedTails = ArrayList<ParserStructure>()
        for (tail in structure.followedBy) {
            val simplified = buildOuterTypeChain(tail, unconditionalModifications)
            val tails: List<ParserStructure> = if (simplified.operations.isEmpty()) {
                if (simplified.followedBy.isEmpty()) listOf(simplified) else simplified.followedBy
            } else {
                listOf(simplified)
            }
            mergedTails.addAll(tails)
        }
        // A leaf receives one terminal child holding the collected unconditional modifications, so
        // they run at the end of the path; because of this the returned structure never has an
        // empty follower list.
        val followedBy: List<ParserStructure> = if (mergedTails.isEmpty()) {
            listOf(ParserStructure(unconditionalModifications, emptyList()))
        } else {
            mergedTails
        }
        // With no span still open at the end of the node's operations, the structure is complete
        // and the elvis returns it early.
        val numberSpan: List<Any?> = currentNumberSpan ?: return ParserStructure(newOperations, followedBy)
        // A trailing number span is merged into tails that start with one
        if (followedBy.any { it.operations.firstOrNull() is NumberSpanParserOperation }) {
            // Every tail gets the trailing span at its start: fused with a leading span, or
            // prepended otherwise. For example, a trailing span with consumers [a] and two tails,
            // one starting with a span [b] and one starting with a literal L, become [span a,b,
            // ...] and [span a, L, ...].
            return ParserStructure(newOperations, followedBy.map { tail ->
                val firstOperation = tail.operations.firstOrNull()
                if (firstOperation is NumberSpanParserOperation) {
                    val merged = numberSpan + firstOperation.consumers
                    ParserStructure(listOf<ParserOperation>(NumberSpanParserOperation(merged)) + tail.operations.drop(1), tail.followedBy)
                } else if (firstOperation == null) {
                    ParserStructure(listOf<ParserOperation>(NumberSpanParserOperation(numberSpan)), tail.followedBy)
                } else {
                    ParserStructure(listOf<ParserOperation>(NumberSpanParserOperation(numberSpan)) + tail.operations, tail.followedBy)
                }
            })
        }
        // No tail starts with a span, so the open span closes this node's own operation list.
        newOperations.add(NumberSpanParserOperation(numberSpan))
        return ParserStructure(newOperations, followedBy)
    }

    /**
     * Draws into a scratch bitmap, canvas and draw scope kept in CommonHelpers and returns that
     * bitmap. The bitmap is square with an edge twice the rounded-up radius, so radius 4.3 gives
     * 10. It is reallocated only when missing or too small, so a larger bitmap from an earlier
     * call is reused, and the next call draws over the bitmap returned here.
     */
    @JvmStatic
    fun drawToCachedBitmap(scope: CacheDrawScope, radius: Float): AndroidImageBitmap {
        val edge = ceil(radius).toInt() * 2
        var imageBitmap = CommonHelpers.shadowBitmap
        var canvas = CommonHelpers.shadowCanvas
        var drawScope = CommonHelpers.shadowDrawScope
        // The canvas is rebuilt together with the bitmap, so the two always refer to the same
        // pixels.
        if (imageBitmap == null || canvas == null || edge > imageBitmap.bitmap.width || edge > imageBitmap.bitmap.height) {
            imageBitmap = Graphics.createImageBitmap(edge, edge, 1)
            CommonHelpers.shadowBitmap = imageBitmap
            canvas = Graphics.createCanvas(imageBitmap)
            CommonHelpers.shadowCanvas = canvas
        }
        if (drawScope == null) {
            drawScope = CanvasDrawScope()
            CommonHelpers.shadowDrawScope = drawScope
        }
        val layoutDirection = scope.cacheParams.layoutDirection
        val bitmap = imageBitmap.bitmap
        // The draw size is the whole cached bitmap, which can be larger than edge when an earlier
        // call needed a bigger radius.
        val size = SizeHelpers.size(bitmap.width.toFloat(), bitmap.height.toFloat())
        val drawParams = drawScope.drawParams
        val previousDensity = drawParams.density
        val previousLayoutDirection = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size
        drawParams.density = scope
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = canvas
        drawParams.size = size
        // The four draw parameters were saved above and set to this scope's density, layout
        // direction, canvas and size; the shapes below are drawn with those values, and the saved
        // ones are put back after restore.
        canvas.save()
        DrawHelpers.drawRect(0.0f, 58, Colors.black, drawScope.size, drawScope)
        DrawHelpers.drawRect(0.0f, 120, Graphics.color(4278190080L), SizeHelpers.size(radius, radius), drawScope)
        DrawHelpers.drawCircle(radius, 120, Graphics.color(4278190080L), OffsetHelpers.offset(radius, radius), drawScope)
        canvas.restore()
        drawParams.density = previousDensity
        drawParams.layoutDirection = previousLayoutDirection
        drawParams.canvas = previousCanvas
        drawParams.size = previousSize
        return imageBitmap
    }

    /**
     * Builds a Hilt factory only when the owner offers a default factory, which becomes the
     * delegate; otherwise it returns null. The work sits in a replace group that end(false) closes
     * on both branches, so the composer's group structure stays balanced whichever branch runs.
     */
    @JvmStatic
    fun createHiltViewModelFactory(owner: ViewModelStoreOwner, composer: Composer): HiltViewModelFactory? {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceGroup(1770922558)
        var factory: HiltViewModelFactory? = null
        if (owner is HasDefaultViewModelProviderFactory) {
            var context = composerImpl.consume(LocalContext) as Context
            val delegateFactory = owner.defaultViewModelProviderFactory
            // Walk the context wrappers up to the activity
            while (true) {
                // When unwrapping reaches a context that is no longer a wrapper before any
                // ComponentActivity has been found, no activity can be found, and the call fails
                // with a message naming that context.
                if (context !is ContextWrapper) {
                    throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
                }
                // The first ComponentActivity met while unwrapping is used, whatever further
                // wrappers lie beneath it.
                if (context is ComponentActivity) {
                    factory = HiltViewModelFactory.createInternal(context, delegateFactory)
                    break
                }
                context = context.baseContext
            }
        }
        composerImpl.end(false)
        return factory
    }

    /**
     * Wraps the caller only when the signature involves a value class: the getter of an underlying
     * property, any context receiver or value parameter, the return type, or the receiver from
     * getReceiverType. Otherwise the original caller is returned as is.
     */
    @JvmStatic
    fun createValueClassAwareCallerIfNeeded(caller: Caller, descriptor: FunctionDescriptor, isDefault: Boolean): Caller {
        val needsValueClassAwareCaller = InlineClasses.isGetterOfUnderlyingPropertyOfValueClass(descriptor) ||
            descriptor.contextReceiverParameters.any { InlineClasses.isValueClassType(it.type) } ||
            descriptor.valueParameters.any { InlineClasses.isValueClassType(it.type) } ||
            descriptor.returnType?.let { InlineClasses.isInlineClassType(it) } == true ||
            getReceiverType(descriptor)?.let { InlineClasses.isValueClassType(it) } == true
        return if (needsValueClassAwareCaller) ValueClassAwareCaller(caller, descriptor, isDefault) else caller
    }

    @JvmStatic
    fun isEqual(first: Int, second: Int): Boolean = first == second

    /**
     * Renders bytes as a C-style escaped string. Quote, apostrophe and backslash get a backslash;
     * control bytes with a named escape use it; printable ASCII from 32 to 126 is copied. Every
     * other byte becomes a backslash and three octal digits, so byte 0 gives \000.
     */
    @JvmStatic
    fun escapeBytes(input: ByteString): String {
        // The capacity is only a starting size; escapes make the output longer than the input.
        val builder = StringBuilder(input.size())
        for (i in 0 until input.size()) {
            val b = input.byteAt(i)
            when (b.toInt()) {
                34 -> builder.append("\\\"")
                39 -> builder.append("\\'")
                92 -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                9 -> builder.append("\\t")
                10 -> builder.append("\\n")
                11 -> builder.append("\\v")
                12 -> builder.append("\\f")
                13 -> builder.append("\\r")
                else -> {
                    if (b >= 32 && b <= 126) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Octal escape
                        builder.append('\\')
                        // Two bits for the first digit and three for the others, masking away the
                        // sign extension of negative bytes; 48 is the code of '0'. Byte 0xFF is -1
                        // as a signed byte and fails the printable test, and its digits come out
                        // as 3, 7, 7.
                        builder.append((((b.toInt() ushr 6) and 3) + 48).toChar())
                        builder.append((((b.toInt() ushr 3) and 7) + 48).toChar())
                        builder.append(((b.toInt() and 7) + 48).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * When bit 0 of mask is set, the passed kindFilter is ignored and the all-kinds filter is
     * used, so mask 1 with a null filter still works. Names are always accepted.
     */
    @JvmStatic
    fun getContributedDescriptors(scope: ResolutionScope, kindFilter: DescriptorKindFilter?, mask: Int): Collection<*> {
        val filter = if ((mask and 1) != 0) DescriptorKindFilter.all else kindFilter
        return scope.getContributedDescriptors(filter, NameFilters.acceptAll)
    }

    @JvmStatic
    fun loadDrawable(context: Context, resID: Int): Drawable? = ResourceManager.get().getDrawable(context, resID)

    /**
     * Picks the type a call is made on. An extension receiver wins. Otherwise, when a dispatch
     * receiver exists, a constructor uses that receiver's type, while any other member uses the
     * default type of its containing class. Returns null for callables with no receiver and for
     * members whose container is not a class.
     */
    @JvmStatic
    fun getReceiverType(descriptor: CallableMemberDescriptor): KotlinType? {
        val extensionReceiver = descriptor.extensionReceiverParameter
        val dispatchReceiver = descriptor.dispatchReceiverParameter
        if (extensionReceiver != null) {
            return extensionReceiver.type
        }
        if (dispatchReceiver != null) {
            if (descriptor is ConstructorDescriptor) {
                return dispatchReceiver.type
            }
            val containingClass = descriptor.containingDeclaration as? ClassDescriptor
            if (containingClass != null) {
                return containingClass.defaultType
            }
        }
        return null
    }

    /**
     * Looks up the declared unbox-impl method by name for unboxInlineValue; a missing method is
     * reported as a ReflectionError naming the class and the descriptor.
     */
    @JvmStatic
    fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableMemberDescriptor): Method {
        try {
            return inlineClass.getDeclaredMethod("unbox-impl")
        } catch (e: NoSuchMethodException) {
            throw ReflectionError("No unbox method found in inline class: $inlineClass (calling $descriptor)")
        }
    }

    /**
     * For a multi-field value class, returns one declared method per flattened leaf field, named
     * unbox-impl- plus the dash-joined path from getUnboxedFieldNames. For example, a field x and
     * a nested value field p with field y give unbox-impl-x and unbox-impl-p-y. Returns null when
     * the type needs no flattening; getDeclaredMethod throws NoSuchMethodException for a name that
     * does not exist.
     */
    @JvmStatic
    fun getUnboxMethods(type: SimpleType): ArrayList<Method>? {
        val suffixes = getUnboxedFieldNames(TypeConversions.asSimpleType(type)) ?: return null
        val methodNames = ArrayList<String>(suffixes.size)
        for (suffix in suffixes) {
            methodNames.add("unbox-impl-$suffix")
        }
        val javaClass = ReflectionUtils.toJavaClass(type.constructor.declarationDescriptor as ClassDescriptor)!!
        val methods = ArrayList<Method>(methodNames.size)
        for (methodName in methodNames) {
            methods.add(javaClass.getDeclaredMethod(methodName))
        }
        return methods
    }

    /**
     * Lists leaf field paths in the order of underlyingPropertyNamesToTypes. A field whose own
     * type needs flattening contributes one entry per inner leaf, prefixed with its name and a
     * dash; any other field contributes its bare name. A null result means the type needs no
     * flattening, which is also how the recursion tells leaf fields apart.
     */
    @JvmStatic
    fun getUnboxedFieldNames(type: SimpleType): ArrayList<String>? {
        var names: ArrayList<String>? = null
        if (InlineClasses.needsMfvcFlattening(type)) {
            val classDescriptor = type.constructor.declarationDescriptor as ClassDescriptor
            val representation = classDescriptor.valueClassRepresentation as? MultiFieldValueClassRepresentation
            names = ArrayList()
            // The !! makes any type that needs flattening but lacks a multi-field representation
            // throw here.
            for ((name, innerType) in representation!!.underlyingPropertyNamesToTypes) {
                val innerNames = getUnboxedFieldNames(innerType)
                val suffixes: List<String> = if (innerNames != null) {
                    val prefixed = ArrayList<String>(innerNames.size)
                    for (innerName in innerNames) {
                        prefixed.add(name.asString() + "-" + innerName)
                    }
                    prefixed
                } else {
                    listOf(name.asString())
                }
                names.addAll(suffixes)
            }
        }
        return names
    }

    /**
     * Returns the serializer itself when its descriptor already reports nullable, and wraps it in
     * NullableSerializer otherwise.
     */
    @JvmStatic
    fun nullable(serializer: Serializer): Serializer =
        if (!serializer.descriptor.isNullable) NullableSerializer(serializer) else serializer

    /**
     * Reads the version property of the jansi.properties resource and keeps only digits and dots,
     * so 1.2.3-SNAPSHOT becomes 1.2.3. The result stays unknown when the resource is missing or
     * loading fails with an IOException, which is printed to standard error.
     */
    @JvmStatic
    fun readJansiVersion(): String {
        val res = BuiltinSerializers::class.java.getResource("/org/fusesource/jansi/jansi.properties")
        var version = "unknown"
        if (res != null) {
            try {
                val properties = Properties()
                properties.load(res.openStream())
                version = properties.getProperty("version", version)
                version = version.trim { it <= ' ' }.replace("[^0-9.]".toRegex(), "")
            } catch (e: IOException) {
                System.err.println(e)
            }
        }
        return version
    }

    /**
     * Synchronized entry point for loading the native library. Each call made while nothing is
     * loaded yet starts a low-priority daemon thread running CleanupRunnable(10), then attempts
     * the load. A load failure is swallowed unless the jansi.graceful system property, which
     * defaults to true, is turned off, in which case it is rethrown wrapped. The result reports
     * whether a library is loaded now.
     */
    @JvmStatic
    @Synchronized
    fun loadNativeLibrary(): Boolean {
        // Start the cleanup thread while the library is not loaded yet.
        if (!nativeLoaded) {
            Thread(CleanupRunnable(10), "cleanup").apply {
                priority = Thread.MIN_PRIORITY
                isDaemon = true
            }.start()
        }
        try {
            loadLibraryInternal()
        } catch (e: Exception) {
            // parseBoolean treats only true, in any letter case, as true, so a setting such as
            // false or no turns on the rethrow.
            if (!java.lang.Boolean.parseBoolean(System.getProperty("jansi.graceful", "true"))) {
                throw RuntimeException(
                    "Unable to load jansi native library. You may want set the `jansi.graceful` system property to true to be able to use Jansi on your platform",
                    e
                )
            }
        }
        return nativeLoaded
    }

    /**
     * True only for a companion object whose enclosing class id is listed in
     * CompanionObjectMapping.classIds; every other descriptor returns false.
     */
    @JvmStatic
    fun isBuiltinClass(descriptor: ClassDescriptor): Boolean {
        if (DescriptorUtils.isCompanionObject(descriptor)) {
            val classId = DescriptorExtensions.getClassId(descriptor)
            if (classId?.outerClassId in CompanionObjectMapping.classIds) {
                return true
            }
        }
        return false
    }

    /**
     * Tries the sources in a fixed order and stops at the first success by setting nativeLoaded.
     * The order is the library.jansi.path directory with the OS subdirectory, then that directory
     * itself, then a copy extracted from this package's native resources into a temp directory,
     * then each java.library.path entry. Locations that fail are collected in paths so the final
     * exception can list them.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun loadLibraryInternal() {
        if (nativeLoaded) return
        val paths = LinkedList<String>()
        val libraryPath = System.getProperty("library.jansi.path")
        // Library name from library.jansi.name, else the platform's mapped name
        var name = System.getProperty("library.jansi.name")
        if (name == null) {
            name = System.mapLibraryName("jansi")
            // A name from mapLibraryName such as libjansi.dylib is looked up as libjansi.jnilib
            // instead.
            if (name.endsWith(".dylib")) {
                name = name.replace(".dylib", ".jnilib")
            }
        }
        // Try loading library from library.jansi.path directory
        if (libraryPath != null) {
            // Resolve OS dependent directory hierarchy
            val path = "$libraryPath/${OsInfo.osDirectory()}"
            if (tryLoadLibrary(File(path, name))) {
                nativeLoaded = true
                return
            }
            // Failed locations are recorded only for the final error message.
            paths.add(path)
            // Then try using the top level path
            if (tryLoadLibrary(File(libraryPath, name))) {
                nativeLoaded = true
                return
            }
            paths.add(libraryPath)
        }

        // Try extracting the library from jar
        val packagePath = "/" + BuiltinSerializers::class.java.getPackage().name.replace('.', '/') + "/native/" +
                OsInfo.osDirectory()
        // Extraction runs only when a resource exists for this OS directory; otherwise the step is
        // skipped and its path is not recorded.
        if (BuiltinSerializers::class.java.getResource("$packagePath/$name") != null) {
            // jansi.tmpdir overrides the JVM temp directory, which is the setting the
            // non-executable message in tryLoadLibrary refers to.
            val tempFolder = System.getProperty("jansi.tmpdir", System.getProperty("java.io.tmpdir"))
            val dir = File(tempFolder).absolutePath
            val libraryResource = "$packagePath/$name"
            // Each call writes a file under its own random name, for example
            // jansi-<version>-<hex>-libjansi.so, next to a matching .lck file.
            val randomPart = java.lang.Long.toHexString(Random().nextLong())
            val tempFile = "jansi-${readJansiVersion()}-$randomPart-$name"
            val lckFile = "$tempFile.lck"
            val dst = File(dir, tempFile)
            val lock = File(dir, lckFile)
            try {
                // Extract the library
                try {
                    // The lock file is created before the library is copied; an existing copy
                    // under the same name is replaced.
                    BuiltinSerializers::class.java.getResourceAsStream(libraryResource).use { input ->
                        if (!lock.exists()) FileOutputStream(lock).close()
                        Files.copy(input, dst.toPath(), StandardCopyOption.REPLACE_EXISTING)
                    }
                } catch (e: Throwable) {
                    // On any failure during the copy, both files are still scheduled for deletion
                    // at JVM exit before the error propagates; the outer catch handles only
                    // IOException, so other errors leave this method.
                    dst.deleteOnExit()
                    lock.deleteOnExit()
                    throw e
                }
                dst.deleteOnExit()
                lock.deleteOnExit()
                // The File setters with one argument change the owner's permission bits only.
                dst.setReadable(true)
                dst.setWritable(true)
                dst.setExecutable(true)
                // Verify the extracted file against the bundled resource
                BuiltinSerializers::class.java.getResourceAsStream(libraryResource).use { input ->
                    FileInputStream(dst).use { stream ->
                        val buffer1 = ByteArray(8192)
                        val buffer2 = ByteArray(8192)
                        var difference: String?
                        while (true) {
                            // Both streams are read in blocks of 8192 bytes, and each inner loop
                            // keeps reading until its buffer is full or its stream ends, so short
                            // reads on either side do not cause a false mismatch. The outer loop
                            // ends without a difference only when both streams end together.
                            var count1 = 0
                            while (count1 < 8192) {
                                val read = input.read(buffer1, count1, 8192 - count1)
                                if (read <= 0) break
                                count1 += read
                            }
                            var count2 = 0
                            while (count2 < 8192) {
                                val read = stream.read(buffer2, count2, 8192 - count2)
                                if (read <= 0) break
                                count2 += read
                            }
                            // The bundled resource has ended; the files match only if the
                            // extracted file has ended too.
                            if (count1 <= 0) {
                                difference = if (count2 > 0) "EOF on first stream but not second" else null
                                break
                            }
                            if (count2 <= 0) {
                                difference = "EOF on second stream but not first"
                                break
                            }
                            // Blocks are full except at the end, so differing counts mean the two
                            // files differ in length.
                            if (count2 != count1) {
                                difference = "Read size different ($count1 vs $count2)"
                                break
                            }
                            // The whole buffers are compared. On a final partial block, the bytes
                            // past count are left over from the previous blocks, which were
                            // already equal, so they cannot cause a false mismatch.
                            if (!Arrays.equals(buffer1, buffer2)) {
                                difference = "Content differs"
                                break
                            }
                        }
                        if (difference != null) {
                            // This RuntimeException is not caught by the IOException handler
                            // below, so a mismatch ends the whole load attempt.
                            throw RuntimeException(String.format("Failed to write a native library file at %s because %s", dst, difference))
                        }
                    }
                }
                if (tryLoadLibrary(dst)) {
                    BuiltinSerializers::class.java.getResource(libraryResource).toExternalForm()
                    nativeLoaded = true
                    return
                }
            } catch (e: IOException) {
                System.err.println(e.message)
            }
            // Reached when the extracted copy fails to load or an IOException was caught during
            // extraction.
            paths.add(packagePath)
        }

        // Try loading library from java library path
        for (libPath in System.getProperty("java.library.path", "").split(File.pathSeparator).toTypedArray()) {
            // Empty entries, such as one from a doubled separator, are skipped without being
            // recorded.
            if (libPath.isEmpty()) continue
            if (tryLoadLibrary(File(libPath, name))) {
                nativeLoaded = true
                return
            } else {
                paths.add(libPath)
            }
        }

        // Failed to load native library
        val os = "os.name=${OsInfo.osName()}, os.arch=${OsInfo.osArch()}"
        // The message lists os.name, os.arch and the recorded failed locations joined by the
        // platform path separator.
        throw Exception("No native library found for $os, paths=[${paths.joinToString(File.pathSeparator)}]")
    }

    /**
     * Returns false silently for a missing file. An existing file that fails to link prints a
     * diagnostic and also returns false; when the file is not executable, the diagnostic points at
     * noexec mounts and jansi.tmpdir. Only UnsatisfiedLinkError is caught, so other errors from
     * System.load propagate.
     */
    @JvmStatic
    fun tryLoadLibrary(file: File): Boolean {
        if (file.exists()) {
            try {
                System.load(file.absolutePath)
                return true
            } catch (e: UnsatisfiedLinkError) {
                if (file.canExecute()) {
                    System.err.printf(
                        "Failed to load native library:%s. osinfo: %s%n", file.name, OsInfo.osDirectory())
                } else {
                    System.err.printf("Failed to load native library:%s. The native library file at %s is not executable, make sure that the directory is mounted on a partition without the noexec flag, or set the jansi.tmpdir system property to point to a proper location.  osinfo: %s%n", file.name, file, OsInfo.osDirectory())
                }
                System.err.println(e)
                return false
            }
        }
        return false
    }

    /**
     * Glance box: emits a node from EmittableBoxFactory, sets its modifier and alignment through
     * the updaters, and runs content inside it. The changed mask holds three bits per parameter,
     * for modifier, alignment and content at shifts 0, 3 and 6. A slot the caller left at zero is
     * filled by asking the composer: 2 means the same, 4 changed, and likewise 16/32 and 128/256
     * for the next two slots. Bit 1 of defaults means alignment was not passed and becomes
     * topStart.
     */
    @JvmStatic
    fun box(modifier: GlanceModifier, contentAlignment: BoxAlignment?, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int) {
        var alignment = contentAlignment
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(1959221577)
        // For example, changed 0 with an unchanged modifier gives dirty 2.
        var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed
        val alignmentDefault = defaults and 2
        if (alignmentDefault != 0) {
            // A defaulted alignment gets both bits 0x30, which include the 16 that the skip test
            // looks for, so it never prevents skipping.
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(alignment)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(content)) 256 else 128)
        }
        // The mask 0x93 keeps the lowest bit and the same-bit of each slot. The result 146 = 2 +
        // 16 + 128 holds only when all three slots report unchanged and the lowest bit is clear,
        // and even then the group is skipped only while the composer allows skipping.
        if ((dirty and 0x93) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            if (alignmentDefault != 0) {
                alignment = BoxAlignment.topStart
            }
            val factory = EmittableBoxFactory.INSTANCE
            composerImpl.startReplaceGroup(578571862)
            val contentDirty = dirty and 0x380
            composerImpl.startReplaceGroup(-548224868)
            // The node can be emitted only under the Glance applier; with any other applier the
            // problem is reported and the call ends by throwing.
            if (composerImpl.applier !is GlanceApplier) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startNode()
            // While the composer is inserting, the factory creates a new node; otherwise the
            // existing node at this position is used.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Composables.setProperty(composerImpl, modifier, BoxUpdaters.modifier)
            Composables.setProperty(composerImpl, alignment, BoxUpdaters.alignment)
            // Content receives its own dirty slot moved down to the low bits, so bits 0x380 become
            // 0xe.
            content.invoke(composerImpl, (contentDirty shr 6) and 0xe)
            // Closes the node first, then the two replace groups, in reverse of the order they
            // were opened.
            composerImpl.end(true)
            composerImpl.end(false)
            composerImpl.end(false)
        }
        // A non-null scope gets a block holding the arguments, the original changed and defaults,
        // so this call can be run again later.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = NodeRestart(modifier, alignment, content, changed, defaults, 2)
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String) {
        if (value < 0) {
            throw IllegalArgumentException("$name may not be negative")
        }
    }

    /**
     * Packs two floats bit for bit into one long, with x's raw bits in the high 32 and y's in the
     * low 32. The mask stops the sign extension of a negative y from overwriting x; for example x
     * = 1f and y = -1f give 0x3F800000BF800000.
     */
    @JvmStatic
    fun packFloats(x: Float, y: Float): Long {
        val high = x.toRawBits().toLong()
        return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    @JvmStatic
    fun requireNonNull(value: Any?, name: String) {
        if (value == null) {
            throw IllegalArgumentException("$name may not be null")
        }
    }

    @JvmStatic
    fun defaultDensity(): DensityImpl = DensityImpl(1.0f, 1.0f)

    /**
     * Requires an AbstractFormatBuilder and forwards both arguments to appendOptional; any other
     * FormatBuilder implementation throws IllegalStateException.
     */
    @JvmStatic
    fun optional(builder: FormatBuilder, ifZero: String, format: Function1<Any?, Unit>) {
        if (builder !is AbstractFormatBuilder) {
            throw IllegalStateException("impossible")
        }
        builder.appendOptional(ifZero, format)
    }

    /**
     * Shows content in a popup placed by a HandlePositionProvider built from alignment and
     * offsetProvider. The provider is remembered and rebuilt only on the first composition or when
     * alignment or offsetProvider is reported as changed. Three-bit slots in changed follow the
     * same scheme as box.
     */
    @JvmStatic
    fun handlePopup(offsetProvider: OffsetProvider, alignment: Alignment, content: ComposableLambdaImpl, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(476043083)
        var dirty = changed
        if ((changed and 6) == 0) {
            // Bit 8 of changed selects instance comparison instead of equality when the composer
            // has to check offsetProvider itself.
            val providerChanged = if ((changed and 8) == 0) composerImpl.changed(offsetProvider) else composerImpl.changedInstance(offsetProvider)
            dirty = (if (providerChanged) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(alignment)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // Invalid when alignment's slot reads 32 or the provider's slot reads 4; with bit 8
            // set, the composer is asked about the provider again here.
            val invalid = ((dirty and 0x70) == 32) or
                ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composerImpl.changed(offsetProvider))
            // On the first composition the remembered slot holds Remember.EMPTY, which forces the
            // provider to be created.
            var positionProvider = composerImpl.rememberedValue()
            if (invalid || positionProvider === Remember.EMPTY) {
                positionProvider = HandlePositionProvider(alignment, offsetProvider)
                composerImpl.updateRememberedValue(positionProvider)
            }
            // The content's dirty slot is moved up three bits into the position that Popups.popup
            // reads, and 0x180 is added to the mask passed on.
            Popups.popup(
                positionProvider as HandlePositionProvider,
                null,
                PopupProperties(1, false, true, true, true, false),
                content,
                composerImpl,
                ((dirty shl 3) and 0x1c00) or 0x180,
                2
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart block keeps the caller's original changed value, not the computed dirty
            // mask.
            scope.block = PopupRestart(changed, 6, offsetProvider, alignment, content)
        }
    }

    /**
     * Hands content to the ContentReceiver found in the coroutine context and throws
     * IllegalStateException when there is none. Because the return type is Nothing, if the
     * receiver call returns normally the method ends by throwing NothingValueException.
     */
    @JvmStatic
    suspend fun provideContent(content: ComposableLambdaImpl): Nothing {
        val receiver = coroutineContext[ContentReceivers.key]
            ?: throw IllegalStateException("provideContent requires a ContentReceiver and should only be called from GlanceAppWidget.provideGlance")
        (receiver as ContentReceiverImpl).provideContent(content)
        throw NothingValueException(0)
    }

    /**
     * Creates a LazySaveableStateHolder through rememberSaveable and provides it as the local
     * saveable registry to content, so saveable state inside content is registered with the
     * holder. The holder wraps the registry read from the composition locals, and that registry is
     * also the only key input.
     */
    @JvmStatic
    fun lazySaveableStateHolderProvider(content: ComposableLambdaImpl, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(674185128)
        val dirty = if ((changed and 6) == 0) (if (composerImpl.changedInstance(content)) 4 else 2) or changed else changed
        // With a single parameter, the skip test needs only content's slot to read 2 and the
        // lowest bit to be clear.
        if ((dirty and 3) == 2 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val inputs = arrayOfNulls<Any>(1)
            val localRegistry = SaveableLocals.localRegistry
            // The registry is nullable and is used as is, in the key input, the saver's restore
            // function and the init factory.
            val registry = composerImpl.consume(localRegistry) as SaveableStateRegistry?
            inputs[0] = registry
            val saver = SaverImpl(HolderSaveFunction.INSTANCE, false, HolderRestoreFunction(registry, 1), 22)
            val registryChanged = composerImpl.changedInstance(registry)
            var init = composerImpl.rememberedValue()
            // The init factory is remembered and replaced only when a different registry instance
            // arrives.
            if (registryChanged || init === Remember.EMPTY) {
                init = HolderFactory(registry, 3)
                composerImpl.updateRememberedValue(init)
            }
            @Suppress("UNCHECKED_CAST")
            val holder = SaveableSupport.rememberSaveable(inputs, saver, init as Function0<Any?>, composerImpl, 0, 4) as LazySaveableStateHolder
            Composables.compositionLocalProvider(
                localRegistry.provides(holder),
                ComposableLambdas.rememberComposableLambda(1863926504, ProviderContent(5, holder, content), composerImpl),
                composerImpl,
                56
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = ComposableRestart(content, changed, 3)
        }
    }

    /**
     * Finds the emoji metadata in a font mapped into memory and returns a MetadataList positioned
     * on its root table. It reads the big-endian table directory to locate the meta table, then
     * scans that table's data maps for a matching tag. It then switches to little-endian and fills
     * in the root position and vtable fields of the data found there. Works on a duplicate, so the
     * caller's position and byte order stay untouched while the content is shared.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readMetadata(mappedBuffer: MappedByteBuffer): MetadataList {
        val buffer = mappedBuffer.duplicate()
        buffer.order(ByteOrder.BIG_ENDIAN)
        // Skips the 4-byte sfnt version that comes before the table count.
        buffer.position(buffer.position() + 4)
        val tableCount = buffer.short.toInt() and 0xffff
        // A count above 100 is treated as an unreadable header instead of being scanned.
        if (tableCount > 100) {
            throw IOException("Cannot read metadata.")
        }
        // Skips the three 16-bit search fields that follow the count.
        buffer.position(buffer.position() + 6)
        var metaOffset = -1L
        for (tableIndex in 0 until tableCount) {
            // Each directory record is 16 bytes: tag, checksum (skipped), offset and length
            // (skipped). The offset is read as unsigned.
            val tag = buffer.int
            buffer.position(buffer.position() + 4)
            val offset = buffer.int.toLong() and 0xffffffffL
            buffer.position(buffer.position() + 4)
            // "meta" table tag
            if (1835365473 == tag) {
                metaOffset = offset
                break
            }
        }
        if (metaOffset != -1L) {
            // The meta offset is absolute, so the skip is measured from wherever the directory
            // scan stopped.
            val skip = (metaOffset - buffer.position()).toInt()
            buffer.position(buffer.position() + skip)
            // Skips the 12 bytes of the meta header that come before the count of data maps.
            buffer.position(buffer.position() + 12)
            val groupCount = buffer.int.toLong() and 0xffffffffL
            var groupIndex = 0
            while (groupIndex < groupCount) {
                // Each data map is 12 bytes: a tag, an offset from the start of the meta table,
                // and a length.
                val tag = buffer.int
                val dataOffset = buffer.int.toLong() and 0xffffffffL
                buffer.int
                // "Emji" or "emji" data tag
                if (1164798569 != tag && 1701669481 != tag) {
                    groupIndex++
                    continue
                }
                // The data offset is relative to the meta table, so metaOffset is added to get the
                // absolute position.
                buffer.position((dataOffset + metaOffset).toInt())
                val metadataList = MetadataList()
                // The embedded data is little-endian while the font tables are big-endian; only
                // this duplicate's byte order is changed.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // The first int is the distance from here to the root table; the root's first int
                // is the signed distance back to its vtable, whose first short is the vtable size.
                val rootOffset = buffer.getInt(buffer.position())
                val tablePosition = buffer.position() + rootOffset
                metadataList.bb = buffer
                metadataList.bbPos = tablePosition
                val vtableStart = tablePosition - buffer.getInt(tablePosition)
                metadataList.vtableStart = vtableStart
                metadataList.vtableSize = (metadataList.bb as ByteBuffer).getShort(vtableStart).toInt()
                return metadataList
            }
        }
        // Reached when the font has no meta table or no data map with a matching tag.
        throw IOException("Cannot read metadata.")
    }

    @JvmStatic
    fun listSerializer(elementSerializer: Serializer): CollectionSerializer = CollectionSerializer(elementSerializer, 0)

    /**
     * Remembers a ScrollState that is saved and restored through ScrollState.saver, created by a
     * factory built from 0. The factory is rebuilt only when the remembered int input changes, and
     * since that input is the constant 0, this happens only on the first composition.
     */
    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState {
        val inputs = arrayOfNulls<Any>(0)
        val saver = ScrollState.saver
        val composerImpl = composer as ComposerImpl
        val initialChanged = composerImpl.changedInt(0)
        var init = composerImpl.rememberedValue()
        if (initialChanged || init === Remember.EMPTY) {
            init = InitialScrollStateFactory(0)
            composerImpl.updateRememberedValue(init)
        }
        @Suppress("UNCHECKED_CAST")
        return SaveableSupport.rememberSaveable(inputs, saver, init as Function0<Any?>, composerImpl, 0, 4) as ScrollState
    }

    @JvmStatic
    fun mapSerializer(keySerializer: Serializer, valueSerializer: Serializer): MapLikeSerializer =
        MapLikeSerializer(keySerializer, valueSerializer, 1)

    /**
     * Returns the inline class's Java class for a non-null type. A nullable type qualifies only
     * when its underlying type is neither nullable nor primitive, so a nullable inline class over
     * String qualifies and one over Int does not. Non-inline types return null, and
     * toInlineJavaClass throws when the Java class cannot be found.
     */
    @JvmStatic
    fun getJavaClassForType(type: KotlinType): Class<*>? {
        val inlineClass = toInlineJavaClass(type.constructor.declarationDescriptor) ?: return null
        if (!TypeUtils.isNullableType(type)) {
            return inlineClass
        }
        val underlyingType = InlineClasses.unsubstitutedUnderlyingType(type) ?: return null
        if (!TypeUtils.isNullableType(underlyingType) && !BuiltIns.isPrimitiveType(underlyingType)) {
            return inlineClass
        }
        return null
    }

    /**
     * Composes one text selection handle. It decides whether the handle is drawn as a left or a
     * right handle, builds its semantics, and shows HandleContent in a popup through handlePopup.
     * Six parameters share the changed mask in three-bit slots, following the same scheme as box.
     */
    @JvmStatic
    fun selectionHandle(
        offsetProvider: OffsetProvider,
        isStartHandle: Boolean,
        direction: ResolvedTextDirection,
        handlesCrossed: Boolean,
        touchTargetSize: Long,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        var targetSize = touchTargetSize
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-843755800)
        var dirty = changed
        if ((changed and 6) == 0) {
            val providerChanged = if ((changed and 8) == 0) composerImpl.changed(offsetProvider) else composerImpl.changedInstance(offsetProvider)
            dirty = (if (providerChanged) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(isStartHandle)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(direction)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(handlesCrossed)) 2048 else 1024)
        }
        // touchTargetSize is never compared; its slot is simply marked as unchanged.
        if ((changed and 0x6000) == 0) {
            dirty = dirty or 0x2000
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 131072 else 65536)
        }
        // 74898 is 0x12492, the same-bit of each of the six slots, so the forced touch target bits
        // count as unchanged.
        if ((0x12493 and dirty) == 74898 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // When bit 0 of changed is set and the defaults are still valid, the stored defaults
            // are kept by skipping. Otherwise targetSize is replaced by the fixed constant below.
            // Both branches clear the touch target slot.
            composerImpl.startDefaults()
            val defaultsDirty: Int
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                defaultsDirty = dirty and 0xe000.inv()
            } else {
                defaultsDirty = dirty and 0xe000.inv()
                targetSize = 9205357640488583168L
            }
            composerImpl.endDefaults()
            // The start handle is drawn as left in uncrossed LTR or crossed RTL text, and the end
            // handle is drawn as left in the other cases. For example, an end handle in LTR text
            // with the handles crossed is left.
            val isLeft = if (isStartHandle) {
                direction == ResolvedTextDirection.Ltr && !handlesCrossed || direction == ResolvedTextDirection.Rtl && handlesCrossed
            } else {
                !(direction == ResolvedTextDirection.Ltr && !handlesCrossed || direction == ResolvedTextDirection.Rtl && handlesCrossed)
            }
            val alignment = if (isLeft) LayoutStatics.alignTopRight else LayoutStatics.alignTopLeft
            val providerDirty = defaultsDirty and 0xe
            // The bitwise or, unlike ||, always runs changedBoolean(isLeft), so the composer
            // checks the same slots on every pass. The semantics are rebuilt when isStartHandle or
            // offsetProvider is reported changed, or when isLeft differs from the stored value.
            val invalid = ((defaultsDirty and 0x70) == 32) or
                (providerDirty == 4 || (defaultsDirty and 8) != 0 && composerImpl.changedInstance(offsetProvider)) or
                composerImpl.changedBoolean(isLeft)
            var semanticsProperties = composerImpl.rememberedValue()
            if (invalid || semanticsProperties === Remember.EMPTY) {
                semanticsProperties = HandleSemantics(offsetProvider, isStartHandle, isLeft)
                composerImpl.updateRememberedValue(semanticsProperties)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsModifier = Semantics.semantics(modifier, false, semanticsProperties as Function1<Any?, Unit>)
            // The view configuration from the composition locals goes to HandleContent together
            // with the resolved touch target size.
            val viewConfiguration = composerImpl.consume(PlatformLocals.viewConfiguration) as ViewConfiguration
            // Only the offsetProvider slot is forwarded. The added 0x180 fills the content slot,
            // so handlePopup does not compare the content itself, while alignment's empty slot
            // makes handlePopup compare the alignment.
            handlePopup(
                offsetProvider,
                alignment,
                ComposableLambdas.rememberComposableLambda(
                    280174801,
                    HandleContent(viewConfiguration, targetSize, isLeft, semanticsModifier, offsetProvider),
                    composerImpl
                ),
                composerImpl,
                providerDirty or 0x180
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The block captures targetSize after the defaults step, so a restart replays the
            // resolved value.
            scope.block = HandleRestart(offsetProvider, isStartHandle, direction, handlesCrossed, targetSize, modifier, changed)
        }
    }

    /**
     * Returns null for anything that is not an inline class descriptor. For an inline class whose
     * Java class cannot be found it throws ReflectionError, so a null result always means the
     * descriptor is not an inline class.
     */
    @JvmStatic
    fun toInlineJavaClass(descriptor: DeclarationDescriptor?): Class<*>? {
        if (descriptor is ClassDescriptor && InlineClasses.isInlineClass(descriptor)) {
            return ReflectionUtils.toJavaClass(descriptor)
                ?: throw ReflectionError("Class object for the class " + descriptor.name + " cannot be found (classId=" + DescriptorExtensions.getClassId(descriptor) + ")")
        }
        return null
    }

    /**
     * Draws the handle icon as a spacer of the fixed handle size, with a HandleIconElement added
     * after the size modifier. The group is skipped when modifier, iconVisible and isLeft are all
     * reported unchanged.
     */
    @JvmStatic
    fun selectionHandleIcon(modifier: Modifier, iconVisible: Function0<Boolean>, isLeft: Boolean, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(2111672474)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(iconVisible)) 32 else 16)
        }
        val fullDirty = if ((changed and 0x180) == 0) dirty or (if (composerImpl.changedBoolean(isLeft)) 256 else 128) else dirty
        if ((fullDirty and 0x93) == 146 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            Spacers.spacer(
                composerImpl,
                LayoutStatics.then(SizeModifiers.size(modifier, HandleSizes.width, HandleSizes.height), HandleIconElement(isLeft, iconVisible))
            )
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.block = HandleIconRestart(modifier, iconVisible, isLeft, changed)
        }
    }

    /**
     * Loads the class without running its static initializers, since initialize is false. Returns
     * null only when the class is not found; other errors propagate.
     */
    @JvmStatic
    fun tryLoadClass(loader: ClassLoader, fqName: String): Class<*>? {
        var result: Class<*>? = null
        try {
            result = Class.forName(fqName, false, loader)
        } catch (e: ClassNotFoundException) {
        }
        return result
    }

    /**
     * Forwards a copy of the array, so later changes to alternativeFormats by the caller do not
     * reach the builder; any builder type other than AbstractFormatBuilder throws.
     */
    @JvmStatic
    fun alternativeParsing(builder: FormatBuilder, alternativeFormats: Array<Function1<Any?, Unit>>, primaryFormat: Function1<Any?, Unit>) {
        if (builder !is AbstractFormatBuilder) {
            throw IllegalStateException("impossible")
        }
        builder.appendAlternativeParsing(alternativeFormats.copyOf(), primaryFormat)
    }

    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier =
        LayoutStatics.then(modifier, ScrollElement(state, false, null, true))

    /**
     * A provider that already is a LazyValue is returned unchanged, so wrapping twice does not
     * nest; any other provider gets a DoubleCheck wrapper.
     */
    @JvmStatic
    fun toLazy(provider: Provider): LazyValue {
        if (provider is LazyValue) {
            return provider
        }
        return DoubleCheck(provider)
    }

    /**
     * Returns at once when the current event has no pressed pointer. Otherwise it suspends,
     * reading events on the final pass, until an event arrives in which no change is pressed.
     */
    @JvmStatic
    suspend fun awaitAllPointersUp(scope: AwaitPointerEventScopeImpl) {
        if (!scope.node.currentEvent.changes.any { it.pressed }) {
            return
        }
        var event = scope.awaitPointerEvent(PointerEventPass.Final)
        while (event.changes.any { it.pressed }) {
            event = scope.awaitPointerEvent(PointerEventPass.Final)
        }
    }

    /**
     * Runs a GestureLoop inside the pointer event scope with the caller's coroutine context and
     * block; the cast requires a PointerInputScopeImpl.
     */
    @JvmStatic
    suspend fun awaitEachGesture(scope: PointerInputScope, block: Function2<Any?, Any?, Any?>) {
        val context = coroutineContext
        (scope as PointerInputScopeImpl).awaitPointerEventScope(GestureLoop(context, block, null))
    }

    /**
     * Builds the message for an out-of-range position. A negative index is reported first, so
     * index -1 with "start index" gives "start index (-1) must not be negative". Otherwise the
     * index is reported as above size, and a negative size throws IllegalArgumentException instead
     * of returning a message.
     */
    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String?): String {
        if (index < 0) {
            return CommonHelpers.lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return CommonHelpers.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * Splits a type's flat argument list among a classifier and its outer classifiers, starting at
     * index. A non-inner classifier takes every argument from index onward and ends the chain. An
     * inner one takes as many arguments as it declares and recurses into its container from the
     * next index. For Outer<A>.Inner<B>, held as arguments [B, A], Inner takes [B] and Outer then
     * takes [A]. Null or error classifiers give null.
     */
    @JvmStatic
    fun buildPossiblyInnerType(type: SimpleType, classifier: ClassifierDescriptorWithTypeParameters?, index: Int): PossiblyInnerType? {
        if (classifier != null && !ErrorTypes.isError(classifier)) {
            val toIndex = classifier.declaredTypeParameters.size + index
            if (!classifier.isInner) {
                if (toIndex != type.arguments.size) {
                    DescriptorUtils.isLocal(classifier)
                }
                return PossiblyInnerType(classifier, type.arguments.subList(index, type.arguments.size), null)
            }
            val arguments = type.arguments.subList(index, toIndex)
            return PossiblyInnerType(
                classifier,
                arguments,
                buildPossiblyInnerType(type, classifier.containingDeclaration as? ClassifierDescriptorWithTypeParameters, toIndex)
            )
        }
        return null
    }

    @JvmStatic
    fun appendChar(builder: FormatBuilder, value: Char) {
        builder.chars(value.toString())
    }

    /**
     * errorMessage is passed as is, so null gives an exception without a message.
     */
    @JvmStatic
    fun checkArgumentWithMessage(errorMessage: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Like the Long, object and two-argument variants below, this formats the template only after
     * the check has failed.
     */
    @JvmStatic
    fun checkArgumentInt(expression: Boolean, template: String?, arg: Int) {
        if (!expression) {
            throw IllegalArgumentException(CommonHelpers.lenientFormat(template, arg))
        }
    }

    @JvmStatic
    fun checkArgumentLong(expression: Boolean, template: String?, arg: Long) {
        if (!expression) {
            throw IllegalArgumentException(CommonHelpers.lenientFormat(template, arg))
        }
    }

    @JvmStatic
    fun checkArgumentObject(expression: Boolean, template: String?, arg: Any?) {
        if (!expression) {
            throw IllegalArgumentException(CommonHelpers.lenientFormat(template, arg))
        }
    }

    @JvmStatic
    fun checkArgumentTwoArgs(expression: Boolean, template: String?, arg1: Any?, arg2: Any?) {
        if (!expression) {
            throw IllegalArgumentException(CommonHelpers.lenientFormat(template, arg1, arg2))
        }
    }

    /**
     * Accepts 0 <= index < size, so every index fails when size is 0. For example, index 3 with
     * size 3 gives "index (3) must be less than size (3)". A negative index is reported before
     * size is looked at, so a negative size throws IllegalArgumentException only for a
     * non-negative index.
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = CommonHelpers.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = CommonHelpers.lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    /**
     * toString is called on errorMessage, so a null message becomes the text null.
     */
    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: Any?) {
        if (reference == null) {
            throw NullPointerException(errorMessage.toString())
        }
    }

    /**
     * The parameter order is reference, arg, template, unlike the formatted argument checks above,
     * where the template comes before its argument.
     */
    @JvmStatic
    fun checkNotNullFormatted(reference: Any?, arg: Any?, template: String?) {
        if (reference == null) {
            throw NullPointerException(CommonHelpers.lenientFormat(template, arg))
        }
    }

    /**
     * Unlike checkElementIndex, an index equal to size is allowed, because a position may sit
     * after the last element; index 3 with size 3 passes and 4 fails.
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }
}
