/*
 * Gives each thread its own lazily created java.util.Random, so threads never share an instance
 * through getRandom.
 */
package unnamed

import java.util.Random

class RandomHolder : RandomProvider() {
    private val randomStorage = RandomThreadLocal()

    override fun getRandom(): Random {
        return randomStorage.get()
    }

    internal class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
