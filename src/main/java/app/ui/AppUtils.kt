/*
 * Collects static helpers for the app: a writer for tagged fields in a Parcel, toast, view and
 * context utilities, lifecycle and Room coroutine helpers, small comparison and clamping
 * functions, and builders for billing records. The Parcel writers share one protocol.
 * beginVariableHeader writes a header int and a zero size placeholder and returns where the
 * payload starts; the caller writes the payload; then writeSize, given that start, patches the
 * placeholder with the payload length. Each call keeps its own start, so headers can nest. The
 * toast helpers all go through showToast, which moves to the main looper before showToastSafely
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package app.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import com.google.android.material.shape.CornerTreatment
import components.ComponentContainer
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.RoomDatabase

import com.google.android.gms.internal.play_billing.m2_2
import com.google.android.gms.internal.play_billing.s2_2
import com.google.android.gms.internal.play_billing.p2_2
import kotlin.coroutines.intrinsics.intercepted
import com.android.billingclient.api.g_2
import com.google.android.material.internal.ViewUtils

import androidx.core.content.ContextCompat as PermissionCompat

import components.ComponentFactory

import com.google.gson.internal.ConstructorConstructor as ConstructorRegistry
import com.google.gson.internal.ObjectConstructor

import kotlin.coroutines.Continuation

import kotlinx.coroutines.AwaitAll
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

import dependencies.RequiredDependency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.Symbol

import java.lang.reflect.InvocationTargetException

import kotlin.jvm.internal.ClassReference

import locks.LockState

import androidx.core.app.NotificationManagerCompat

import kotlin.reflect.KClass

import services.DependencyService

import com.google.android.material.shape.CutCornerTreatment as CutCorner
import com.google.android.material.shape.MaterialShapeDrawable as ElevatedShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment as RoundedCorner

import kotlinx.coroutines.Dispatchers

import threads.ThreadUtils

import com.google.android.datatransport.Transformer

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * One instance serves as a ComponentFactory, an ObjectConstructor and a Transformer. The companion
 * holds the shared helpers and constants.
 */
class AppUtils : ComponentFactory, ObjectConstructor<Any>, Transformer<Any?, Any?> {

    constructor()

    /**
     * Accepts a ConstructorRegistry but does not store it, so it behaves like the no-argument
     * constructor.
     */
    constructor(constructors: ConstructorRegistry)

    override fun create(container: ComponentContainer): Any {
        // Looks up RequiredDependency in the container and wraps it in a new DependencyService on
        // every call, so callers never share an instance.
        return DependencyService(container.get(RequiredDependency::class.java))
    }

    override fun construct(): Any {
        // Returns a new LinkedHashSet, which keeps insertion order and drops duplicates.
        return LinkedHashSet<Any?>()
    }

    override fun apply(input: Any?): Any? {
        // Passes null through unchanged; any non-null value that is not a ByteArray throws
        // ClassCastException here.
        return input as ByteArray?
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        val DEFAULT_INSTANCE = AppUtils()

        @JvmField
        val OTHER_INSTANCE = AppUtils()

        @JvmField
        val REMOVED_TASK = Symbol("REMOVED_TASK")

        @JvmField
        val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

        @JvmField
        val UNLOCK_FAIL = Symbol("UNLOCK_FAIL")

        @JvmField
        val LOCKED = Symbol("LOCKED")

        @JvmField
        val UNLOCKED = Symbol("UNLOCKED")

        @JvmField
        val EMPTY_LOCKED = LockState(LOCKED)

        @JvmField
        val EMPTY_UNLOCKED = LockState(UNLOCKED)

        /**
         * Counts a character as blank if either JDK test accepts it, so both Java whitespace and
         * Unicode space separators qualify.
         */
        @JvmStatic fun isWhitespaceOrSpace(ch: Char) = Character.isWhitespace(ch) || Character.isSpaceChar(ch)

        @JvmStatic
        fun setShadowElevation(view: View, elevation: Float) {
            val background = view.background
            // Backgrounds that are not ElevatedShapeDrawable are ignored. The elevation is stored
            // and updateElevation runs only when the value actually changes, which avoids needless
            // redraws.
            if (background is ElevatedShapeDrawable) {
                val state = background
                if (state.elevation != elevation) {
                    state.elevation = elevation
                }
            }
        }

        @JvmStatic
        fun syncShadowElevation(view: View, background: ElevatedShapeDrawable) {
            // Does nothing unless the drawable has an enabled elevation overlay.
            if (background.isElevationOverlayEnabled) {
                val actualElevation = ViewUtils.getParentAbsoluteElevation(view)
                val state = background
                // Copies the value from w_2.e(view) into parentAbsoluteElevation and calls
                // updateElevation only when it differs from the stored value.
                if (state.parentAbsoluteElevation != actualElevation) {
                    state.parentAbsoluteElevation = actualElevation
                }
            }
        }

        @JvmStatic
        fun showToast(context: Context, message: String, duration: Int) {
            // Local copies are captured by the posted lambda.
            val msg = message
            val dur = duration
            try {
                // Toasts are shown on the main thread. Other callers post a Runnable to the main
                // looper, so from a background thread the toast appears later, not before this
                // returns.
                if (ThreadUtils.isMainThread()) {
                    showToastSafely(context, msg, dur)
                } else {
                    Handler(Looper.getMainLooper()).post { showToastSafely(context, msg, dur) }
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun showToastFromResource(context: Context, messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
            // The string is resolved on the calling thread, before any hop to the main thread.
            val message = context.getString(messageRes)
            showToast(context, message, duration)
        }

        @JvmStatic
        fun showToastWithDefault(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
            showToast(context, message, duration)
        }

        @JvmStatic
        fun writeBundle(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: Bundle?,
            throwIfNull: Boolean
        ) {
            // With throwIfNull true, a null writes only the header int position or 0 (high bits
            // zero), so the field is recorded with zero length. With throwIfNull false, nothing is
            // written and the field is absent.
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            // The Bundle is written between beginVariableHeader and writeSize, so its length is
            // patched in afterwards.
            val start = beginVariableHeader(jsonStringBuilder, position)
            jsonStringBuilder.writeBundle(expression)
            writeSize(jsonStringBuilder, start)
        }

        @JvmStatic
        fun writeBinder(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: IBinder?,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            // The binder goes through the same placeholder-then-patch sequence as the Bundle.
            val start = beginVariableHeader(jsonStringBuilder, position)
            jsonStringBuilder.writeStrongBinder(expression)
            writeSize(jsonStringBuilder, start)
        }

        @JvmStatic
        fun writeLong(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: Long?,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            // Fixed-size header: field id in the low bits, length 8 in the high bits
            jsonStringBuilder.writeInt(position or 524288)
            jsonStringBuilder.writeLong(expression)
        }

        @JvmStatic
        fun writeParcelable(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: Parcelable?,
            stringifier: Int,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            val start = beginVariableHeader(jsonStringBuilder, position)
            // stringifier is passed to writeToParcel as its flags argument.
            expression.writeToParcel(jsonStringBuilder, stringifier)
            writeSize(jsonStringBuilder, start)
        }

        @JvmStatic
        fun writeString(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: String?,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            val start = beginVariableHeader(jsonStringBuilder, position)
            jsonStringBuilder.writeString(expression)
            writeSize(jsonStringBuilder, start)
        }

        @JvmStatic
        fun writeParcelableArray(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: Array<Parcelable?>?,
            stringifier: Int,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            val start = beginVariableHeader(jsonStringBuilder, position)
            val size = expression.size
            // Writes the element count first, then one slot per element, so readers know how many
            // slots follow.
            jsonStringBuilder.writeInt(size)
            for (i in 0 until size) {
                val parcelable = expression[i]
                // A null element is written as a single 0 int. Present elements go through
                // writeParcelableSlot, whose first int holds their payload length.
                if (parcelable == null) {
                    jsonStringBuilder.writeInt(0)
                } else {
                    writeParcelableSlot(jsonStringBuilder, parcelable, stringifier)
                }
            }
            writeSize(jsonStringBuilder, start)
        }

        @JvmStatic
        fun writeParcelableList(
            jsonStringBuilder: Parcel,
            position: Int,
            expression: List<Parcelable?>?,
            throwIfNull: Boolean
        ) {
            if (expression == null) {
                if (throwIfNull) {
                    jsonStringBuilder.writeInt(position or 0)
                }
                return
            }
            val start = beginVariableHeader(jsonStringBuilder, position)
            val size = expression.size
            jsonStringBuilder.writeInt(size)
            for (i in 0 until size) {
                val parcelable = expression[i]
                if (parcelable == null) {
                    jsonStringBuilder.writeInt(0)
                } else {
                    // Same layout as writeParcelableArray, but every element is written with flags
                    // 0.
                    writeParcelableSlot(jsonStringBuilder, parcelable, 0)
                }
            }
            writeSize(jsonStringBuilder, start)
        }

        // Writes a header with a size placeholder and returns the position after it
        @JvmStatic
        fun beginVariableHeader(jsonStringBuilder: Parcel, position: Int): Int {
            // ORing with -65536 sets all upper 16 bits and keeps the low 16 bits of position. This
            // only holds the id cleanly when position is below 65536.
            jsonStringBuilder.writeInt(position or -65536)
            // Zero size placeholder. writeSize overwrites it and expects it to sit exactly 4 bytes
            // before the returned position.
            jsonStringBuilder.writeInt(0)
            return jsonStringBuilder.dataPosition()
        }

        @JvmStatic
        fun parseFrom(data: com.google.android.gms.internal.mlkit_translate.j0_2): com.google.android.gms.internal.mlkit_translate.v_2 {
            // An end of input before the first token means an empty document
            var isEmpty = true
            return try {
                // Calls data.m() before parsing. An EOFException thrown here, while isEmpty is
                // still true, is treated as an empty document.
                data.m()
                // Cleared after that first call, so an EOFException thrown later during parsing
                // counts as a truncated document.
                isEmpty = false
                com.google.android.gms.internal.mlkit_translate.i0_2.a.D(data) as com.google.android.gms.internal.mlkit_translate.v_2
            } catch (e: java.io.EOFException) {
                if (!isEmpty) {
                    throw com.google.android.gms.internal.mlkit_translate.zzbv(e)
                }
                // An empty document returns w_2.a instead of throwing.
                com.google.android.gms.internal.mlkit_translate.w_2.a
            } catch (e: com.google.android.gms.internal.mlkit_translate.zzdw) {
                throw com.google.android.gms.internal.mlkit_translate.zzbv(e)
            } catch (e: java.io.IOException) {
                // Order of the catch clauses matters. EOFException is an IOException, so it must
                // be caught first to get the empty-document handling. Other I/O errors become
                // zzbp, while malformed input becomes zzbv.
                throw com.google.android.gms.internal.mlkit_translate.zzbp(e)
            } catch (e: NumberFormatException) {
                throw com.google.android.gms.internal.mlkit_translate.zzbv(e)
            }
        }

        @JvmStatic
        fun buildItemRecord(level: Int, score: Int, deviceInfo: g_2): m2_2 {
            val item = m2_2.s()
            // Builds the nested s2_2 first: each b.g() is followed by a setter on b.f, taking
            // deviceInfo.a, deviceInfo.b and then level.
            val b = s2_2.r()
            b.g()
            s2_2.t(b.f as s2_2, deviceInfo.a)
            b.g()
            s2_2.u(b.f as s2_2, deviceInfo.b)
            b.g()
            s2_2.v(b.f as s2_2, level)
            item.g()
            // Only after b.e() builds the nested s2_2 is it attached to item, followed by score.
            // item.e() returns the finished m2_2.
            m2_2.v(item.f as m2_2, b.e() as s2_2)
            item.g()
            m2_2.r(item.f as m2_2, score)
            return item.e() as m2_2
        }

        @JvmStatic
        fun buildCodeRecord(code: Int): p2_2 {
            // Same builder pattern as buildItemRecord, with a single field set from code.
            val b = p2_2.r()
            b.g()
            p2_2.u(b.f as p2_2, code)
            return b.e() as p2_2
        }

        // Fills in the size placeholder written by beginVariableHeader
        @JvmStatic
        fun writeSize(jsonStringBuilder: Parcel, startDataPosition: Int) {
            // Example: the payload starts at 100 and ends at 140. The method moves to 96,
            // overwrites the placeholder with 40, then returns to 140 so later writes append after
            // the payload.
            val endPosition = jsonStringBuilder.dataPosition()
            jsonStringBuilder.setDataPosition(startDataPosition - 4)
            jsonStringBuilder.writeInt(endPosition - startDataPosition)
            jsonStringBuilder.setDataPosition(endPosition)
        }

        @JvmStatic
        fun writeParcelableSlot(jsonStringBuilder: Parcel, parcelable: Parcelable, flags: Int) {
            val slotStart = jsonStringBuilder.dataPosition()
            // The 1 is only a placeholder. It is overwritten with the payload length, so a present
            // slot starts with its length, while a null slot is written as 0 by the callers.
            jsonStringBuilder.writeInt(1)
            val contentStart = jsonStringBuilder.dataPosition()
            parcelable.writeToParcel(jsonStringBuilder, flags)
            val slotEnd = jsonStringBuilder.dataPosition()
            // The method seeks back to patch the slot, then restores the end position so the next
            // slot does not overwrite this payload.
            jsonStringBuilder.setDataPosition(slotStart)
            jsonStringBuilder.writeInt(slotEnd - contentStart)
            jsonStringBuilder.setDataPosition(slotEnd)
        }

        @JvmStatic
        fun areNotificationsEnabled(context: Context): Boolean {
            val compat = NotificationManagerCompat.from(context)
            // On API 24 and above the platform answer is used directly. Older releases fall back
            // to reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return compat.areNotificationsEnabled()
            val appOps = context.getSystemService("appops") as AppOpsManager
            val appInfo = context.applicationInfo
            val pkgName = context.applicationContext.packageName
            val uid = appInfo.uid
            return try {
                // Looks up checkOpNoThrow(int, int, String) and the static OP_POST_NOTIFICATION
                // field by name. Because the field is static, the argument passed to get is
                // ignored.
                val c = Class.forName(AppOpsManager::class.java.name)
                val checkOp = c.getMethod("checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val cField = c.getDeclaredField("OP_POST_NOTIFICATION")
                val mode = checkOp.invoke(
                    appOps,
                    cField.get(Integer::class.java) as Int,
                    uid,
                    pkgName
                ) as Int
                // Only MODE_ALLOWED counts as enabled. Every other mode returns false.
                mode == AppOpsManager.MODE_ALLOWED
            } catch (e: ClassNotFoundException) {
                // Any reflection failure returns true, so notifications are assumed enabled when
                // the check cannot run.
                true
            } catch (e: NoSuchMethodException) {
                true
            } catch (e: NoSuchFieldException) {
                true
            } catch (e: InvocationTargetException) {
                true
            } catch (e: IllegalAccessException) {
                true
            } catch (e: RuntimeException) {
                true
            }
        }

        // Takes the caller's continuation explicitly and returns its result or the suspension marker
        @JvmStatic
        fun awaitAll(deferreds: Collection<Deferred<Any?>>, continuation: Continuation<Any?>): Any? {
            // An empty collection returns an empty list at once, without creating a continuation.
            if (deferreds.isEmpty()) return emptyList<Any?>()
            val array = deferreds.toTypedArray()
            val awaiter = AwaitAll<Any?>(array)
            // The caller's continuation is intercepted before being wrapped in a
            // CancellableContinuationImpl.
            val cont = CancellableContinuationImpl<Any?>(continuation.intercepted(), 1)
            cont.initCancellability()
            val size = array.size
            // Each deferred is started and then given a completion node that reports to cont. A
            // deferred that has already finished may complete cont while this array is still being
            // built.
            val nodes = Array(size) { i ->
                val job = awaiter.deferreds[i]
                job.start()
                val node = awaiter.AwaitAllNode(cont)
                node.handle = job.invokeOnCompletion(node)
                node
            }
            // The disposer is created only after every node exists, then given to each node, so
            // any node can release the handlers of all the others.
            val disposer = awaiter.DisposeHandlersOnCancel(nodes)
            for (i in 0 until size) {
                nodes[i].disposer = disposer
            }
            // If every deferred finished during registration, the handlers are released now.
            // Otherwise they are released only if the awaiting coroutine is cancelled.
            if (cont.isCompleted) {
                disposer.disposeAll()
            } else {
                cont.invokeOnCancellation(disposer)
            }
            return cont.getResult()
        }

        @JvmStatic
        fun beginObjectHeader(jsonStringBuilder: Parcel): Int {
            // Starts a header with the fixed field id 20293. Its end must be closed with writeSize
            // like any other variable header.
            return beginVariableHeader(jsonStringBuilder, 20293)
        }

        @JvmStatic
        fun requireTrue(value: Boolean) {
            if (!value) {
                // Throws an IllegalArgumentException with no message. Use requireTrueWithMessage
                // when the caller needs a reason.
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireTrueWithMessage(value: Boolean, message: String?) {
            if (!value) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun clampFloat(value: Float, minimumVisibleChars: Float, maximumLines: Float): Float {
            // The lower bound is checked first. If the bounds are reversed, a value below the
            // minimum still returns the minimum, e.g. clampFloat(1f, 5f, 3f) returns 5f.
            return if (value < minimumVisibleChars) minimumVisibleChars else if (value > maximumLines) maximumLines else value
        }

        @JvmStatic
        fun clampInt(value: Int, minimumVisibleChars: Int, maximumLines: Int): Int {
            // Example: clampInt(15, 0, 10) returns 10, clampInt(-2, 0, 10) returns 0, and
            // clampInt(7, 0, 10) returns 7.
            return if (value < minimumVisibleChars) minimumVisibleChars else if (value > maximumLines) maximumLines else value
        }

        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            return when {
                // Identical references, including two nulls, compare equal. Otherwise null sorts
                // before any non-null value.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        @JvmStatic
        fun createCornerTreatment(i: Int): CornerTreatment {
            // Any index other than 0 or 1 falls back to RoundedCorner, so unknown values never
            // throw.
            return when (i) {
                0 -> RoundedCorner()
                1 -> CutCorner()
                else -> RoundedCorner()
            }
        }

        @JvmStatic
        fun <T : RoomDatabase> roomDatabaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
            // Rejects null and blank names with an exception and never returns a builder for them.
            return if (name == null || name.isBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name." +
                            " If you are trying to create an in memory database, use Room" +
                            ".inMemoryDatabaseBuilder"
                )
            } else {
                RoomDatabase.Builder(context, klass, name)
            }
        }

        @JvmStatic
        fun getCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
            // Uses the owner's default extras when it has a default factory. Every other owner gets
            // CreationExtras.Empty.
            return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }

        @JvmStatic
        fun showToastSafely(context: Context, message: String, duration: Int) {
            if (context is Activity) {
                // Skips the toast for an Activity that is finishing or destroyed. Other contexts
                // always show it.
                if (context.isFinishing || context.isDestroyed) return
                Toast.makeText(context, message, duration).show()
            } else {
                Toast.makeText(context, message, duration).show()
            }
        }

        @JvmStatic
        fun charsEqualIgnoreCase(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
            return when {
                char1 == char2 -> true
                !ignoreCase -> false
                // Compares the uppercase forms first. The second test lowercases those uppercase
                // forms, which catches characters whose uppercase forms differ but whose lowercase
                // forms agree.
                char1.uppercaseChar() == char2.uppercaseChar() -> true
                char1.uppercaseChar().lowercaseChar() == char2.uppercaseChar().lowercaseChar() -> true
                else -> false
            }
        }

        @JvmStatic
        fun findViewRecursively(viewGroup: View, resId: Int): View? {
            // Only direct children are tried. findViewById on each child searches that child's
            // subtree, and the first match in child order wins. viewGroup itself is never matched.
            if (viewGroup !is ViewGroup) return null
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                val result = child.findViewById<View>(resId)
                if (result != null) {
                    return result
                }
            }
            return null
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            var ctx = context
            // Walks the baseContext chain of ContextWrapper instances and returns the first
            // Activity found. It returns null once it reaches a context that is not a wrapper.
            while (ctx is android.content.ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

        @JvmStatic
        fun toBoxedClass(klass: KClass<*>): Class<*> {
            // Assumes the KotlinClass is a ClassReference. Any other implementation throws
            // ClassCastException.
            val jClass = (klass as ClassReference).jClass
            if (!jClass.isPrimitive) return jClass
            // Maps primitive classes by name to their boxed types, e.g. int becomes Integer.
            // Non-primitive classes are returned unchanged.
            return when (jClass.name) {
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "long" -> java.lang.Long::class.java
                "float" -> java.lang.Float::class.java
                "double" -> java.lang.Double::class.java
                else -> jClass
            }
        }

        // Creates the scope once and publishes it atomically on the lifecycle
        @JvmStatic
        val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
            get() {
                val lifecycle = this.lifecycle
                while (true) {
                    // Reuses the scope already stored on the lifecycle, so every call returns the
                    // same scope.
                    val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScope?
                    if (existing != null) return existing

                    val newScope = LifecycleCoroutineScopeImpl(
                        lifecycle,
                        SupervisorJob().plus(
                            Dispatchers.Main.immediate
                        )
                    )

                    // If another thread stored a scope first, the compareAndSet fails and this one
                    // is dropped. The loop then reads and returns the winner, and only the winning
                    // scope gets a().
                    if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                        newScope.register()
                        return newScope
                    }
                }
            }

        @JvmStatic
        val RoomDatabase.queryDispatcher: CoroutineDispatcher
            get() {
                val backingMap = backingFieldMap
                // Creates the dispatcher on first use and stores it in the database's k map under
                // this key, so later calls reuse it.
                return backingMap.getOrPut("QueryDispatcher") {
                    val db = this
                    db.queryExecutor.asCoroutineDispatcher()
                } as CoroutineDispatcher
            }

        @JvmStatic
        val RoomDatabase.transactionDispatcher: CoroutineDispatcher
            get() {
                val backingMap = backingFieldMap
                // Stored under a different key from the query dispatcher, and wraps db.c, so the
                // two dispatchers are cached separately.
                return backingMap.getOrPut("TransactionDispatcher") {
                    val db = this
                    db.transactionExecutor.asCoroutineDispatcher()
                } as CoroutineDispatcher
            }

        @JvmStatic
        fun EditText.hasInputType(): Boolean {
            return inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun hasSource(motionEvent: MotionEvent, source: Int): Boolean {
            // Every bit of source must be set. Example: an event source of 6 matches 2, but not 3,
            // because 6 and 3 is 2.
            return (motionEvent.source and source) == source
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // True only for PERMISSION_GRANTED. Any other result counts as not granted.
            return PermissionCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun millisToNanos(millis: Long): Long {
            // Zero and negative values give 0. Values from 9223372036854 up return Long.MAX_VALUE,
            // because multiplying them by 1,000,000 would exceed Long.MAX_VALUE, while
            // 9223372036854 × 1,000,000 = 9223372036854000000 still fits.
            return if (millis <= 0L) 0L
            else if (millis >= 9223372036854L) Long.MAX_VALUE
            else millis * 1_000_000L
        }
    }
}
