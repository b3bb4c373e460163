/*
 * Declares an abstract set of operations: an enabled flag, scalar getters, two int mappings and a
 * byte-array conversion. The companion object is itself a Companion2 and implements each one by
 * delegating to a single object from Interaction.instance.createDefault(). Callers can therefore
 * call these methods statically on Companion2, or pass the companion wherever a Companion2
 * instance is expected.
 */
package unnamed

abstract class Companion2 {

    abstract fun isEnabled(): Boolean

    abstract fun scaleInt(s : Int): Int

    abstract fun getInt(): Int

    abstract fun convertBytes(source: ByteArray): ByteArray

    abstract fun getFloat(): Float

    abstract fun mapInt(order : Int): Int

    abstract fun getDouble(): Double

    abstract fun getLong(): Long

    // Forwards every call to the platform's default instance
    companion object Instances : Companion2() {
        /**
         * Created once, when the companion object is initialized, and shared by every override
         * below.
         */
        private val instance = Interaction.instance.createDefault()

        override fun isEnabled(): Boolean = instance.isEnabled()

        override fun scaleInt(s: Int): Int = instance.scaleInt(s)

        override fun getInt(): Int = instance.getInt()

        override fun convertBytes(source: ByteArray): ByteArray = instance.convertBytes(source)

        override fun getFloat(): Float = instance.getFloat()

        override fun mapInt(order: Int): Int = instance.mapInt(order)

        override fun getDouble(): Double = instance.getDouble()

        override fun getLong(): Long = instance.getLong()
    }
}
