/*
 * Maps each JavaTypeFlexibility constant, indexed by its ordinal, to case number 1, 2 or 3, so a
 * switch can branch on plain ints. The array is sized to the enum's constant count.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public final class FlexibilityOrdinalMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility = new int[JavaTypeFlexibility.values().length];

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility[JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility[JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility[JavaTypeFlexibility.INFLEXIBLE.ordinal()] = 3;
    }
}
