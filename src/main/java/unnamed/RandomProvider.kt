package unnamed

import java.util.Random

/** Supplies the java.util.Random a caller should draw from (for example one per thread). */
abstract class RandomProvider {
    abstract fun getRandom(): Random
}
