/*
 * Maps each ordinal of IntegerLiteralTypeConstructor.Companion.Mode to a small case number, so a
 * switch on that enum can run on plain ints.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor;

public final class IntegerLiteralModeSwitchMap {
    /**
     * The array has one slot per enum constant. COMMON_SUPER_TYPE maps to 1 and INTERSECTION_TYPE
     * maps to 2, and any other constant keeps the default value 0.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$resolve$constants$IntegerLiteralTypeConstructor$Companion$Mode = new int[IntegerLiteralTypeConstructor.Companion.Mode.values().length];

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$resolve$constants$IntegerLiteralTypeConstructor$Companion$Mode[IntegerLiteralTypeConstructor.Companion.Mode.COMMON_SUPER_TYPE.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$resolve$constants$IntegerLiteralTypeConstructor$Companion$Mode[IntegerLiteralTypeConstructor.Companion.Mode.INTERSECTION_TYPE.ordinal()] = 2;
    }
}
