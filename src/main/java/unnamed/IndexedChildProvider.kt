/*
 * A sequence of elements that can also return a child sequence for a given index.
 */
package unnamed

import kotlin.sequences.Sequence as ElementSequence

interface IndexedChildProvider<T> : ElementSequence<T> {
    fun childAt(index: Int): ElementSequence<T>
}
