/*
 * Format subclass whose companion maps each TimeUnit to a short suffix, such as MILLISECONDS to
 * "ms". The when covers every enum constant, so it needs no else branch.
 */
package unnamed

import java.util.concurrent.TimeUnit

open class TimeUnitFormat(): BaseFormat() {



    companion object {

        @JvmStatic
    fun shortName(timeUnit: TimeUnit): String{
        return when(timeUnit){
            TimeUnit.NANOSECONDS -> "ns"
            TimeUnit.MICROSECONDS -> "us"
            TimeUnit.MILLISECONDS -> "ms"
            TimeUnit.SECONDS -> "s"
            TimeUnit.MINUTES -> "m"
            TimeUnit.HOURS -> "h"
            TimeUnit.DAYS -> "d"
        }
    }
    }


}
