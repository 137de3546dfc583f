// The descriptor, cache and collection cases below reach library internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization.lambdas

import android.view.View
import androidx.core.view.ViewCompat
import disk.JournalFile
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import org.maplibre.android.maps.MapView
import tasks.CompletionSignal
import text.GroupList
import vn.ixvavo.app.MainActivity
import work.JobListenableFuture

// Several one-argument function bodies share this class; caseIndex selects the one that runs.
@OptIn(InternalSerializationApi::class)
class SwitchLambda(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int,
    ) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Wraps a no-argument action as case 13, which ignores its argument and returns the action's
     * result.
     */
    constructor(action: () -> Any?) : this(action, 13)

    /**
     * p1 is the single argument; any index above 18 signals the CompletionSignal receiver.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Copies the annotations of the fallback serializer's descriptor; with no fallback the
        // list is empty.
        0 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.annotations = (receiver as ContextualSerializer<*>).fallbackSerializer?.descriptor?.annotations
                ?: emptyList()
            Unit
        }

        // Same two-element shape as the sealed descriptor, but the "value" descriptor is built
        // with no elements.
        1 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.element("type", String.serializer().descriptor)
            val serializer = receiver as PolymorphicSerializer<*>
            builder.element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                    SerialKind.CONTEXTUAL,
                ),
            )
            builder.annotations = serializer._annotations
            Unit
        }

        // Renders one element as name: serialName. For example, index 0 named id with a
        // kotlin.String descriptor gives "id: kotlin.String".
        2 -> {
            val index = (p1 as Number).toInt()
            val descriptor = receiver as SerialDescriptorImpl
            descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
        }

        3 -> {
            (receiver as MainActivity).childViewModel.startQuiz(p1 as String)
            Unit
        }

        // Marks the journal as having errors whatever p1 is.
        4 -> {
            (receiver as JournalFile).hasErrors = true
            Unit
        }

        // A collection that contains itself prints a placeholder instead of recursing forever.
        5 -> if (p1 === receiver) "(this Collection)" else p1.toString()

        // Renders one map entry with the map's own entry formatting.
        6 -> (receiver as AbstractMap<Any?, Any?>).toString(p1 as Map.Entry<Any?, Any?>)

        // Returns the map view and ignores p1.
        7 -> receiver as MapView

        8 -> {
            (receiver as (Boolean) -> Any?).invoke(p1 as Boolean)
            Unit
        }

        // Keeps an entry only when its view's transition name is in the receiver collection.
        9 -> {
            val entry = p1 as Map.Entry<*, *>
            val view = entry.value as View
            (receiver as Collection<String>).contains(ViewCompat.getTransitionName(view))
        }

        10 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            builder.annotations = (receiver as ObjectSerializer<*>)._annotations
            Unit
        }

        // Same rendering as case 2, using the plugin-generated names.
        11 -> {
            val index = (p1 as Number).toInt()
            val descriptor = receiver as PluginGeneratedSerialDescriptor
            descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).serialName
        }

        // Adds first, second and third in that order, so they take element indices 0, 1 and 2.
        12 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            val serializer = receiver as TripleSerializer<*, *, *>
            builder.element("first", serializer.aSerializer.descriptor)
            builder.element("second", serializer.bSerializer.descriptor)
            builder.element("third", serializer.cSerializer.descriptor)
            Unit
        }

        13 -> (receiver as () -> Any?).invoke()

        // Returns the group at the given index.
        14 -> (receiver as GroupList).groupAt((p1 as Number).toInt())

        // The range end is inclusive: "hello" with 1..3 gives "ell".
        15 -> (receiver as String).substring(p1 as IntRange)

        // Same guard as case 5, for a direct self reference.
        16 -> if (p1 === receiver) "(this)" else p1.toString()

        // Resumes the waiting coroutine with Unit and ignores p1.
        17 -> {
            (receiver as Continuation<Unit>).resumeWith(Result.success(Unit))
            Unit
        }

        // Mirrors a finished job into the future. A null throwable requires the future to be done
        // already, and require throws IllegalArgumentException if it is not.
        18 -> {
            val throwable = p1 as Throwable?
            val future = receiver as JobListenableFuture
            if (throwable == null) {
                require(future.underlying.isDone)
            } else if (throwable is CancellationException) {
                // A cancellation cancels the future and allows interruption.
                future.underlying.cancel(true)
            } else {
                // Any other failure sets the throwable's cause, or the throwable itself when it
                // has no cause.
                future.underlying.setException(throwable.cause ?: throwable)
            }
            Unit
        }

        else -> {
            (receiver as CompletionSignal).signal()
            Unit
        }
    }
}
