package unnamed

import kotlin.reflect.KProperty

/**
 * Represents a delegated property.
 *
 * @param T the type of the object on which the property is declared.
 * @param V the type of the property value.
 *
 * @property getter the getter of the delegated property.
 */
interface DelegatedProperty<T, V> : KProperty<V>, Function1<T, V> {
    override val getter: Getter<T, V>

    /**
     * Returns the delegate object backing this property for the given receiver.
     */
    fun getDelegate(thisRef: T): Any

    /**
     * Represents a getter of a delegated property.
     * Provides access to the function serving as the object's getter.
     */
    interface Getter<T, V> : KProperty.Getter<V>, Function1<T, V>
}
