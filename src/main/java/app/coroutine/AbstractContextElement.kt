/*
 * Base context element whose key is fixed by its constructor argument.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
