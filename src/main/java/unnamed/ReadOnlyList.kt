package unnamed

import java.util.AbstractList

/**
 * Base for lists on [AbstractList] whose size and removal by index are supplied by subclasses.
 */
public abstract class ReadOnlyList<E> : AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
