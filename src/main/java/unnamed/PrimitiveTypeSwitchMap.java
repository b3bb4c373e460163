/*
 * Lookup table that maps the eight primitive types assigned below to the values 1 to 8, indexed by
 * enum ordinal, so that a switch on a PrimitiveType can dispatch through a plain int array.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class PrimitiveTypeSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType;

    static {
        // Sized to the number of enum constants so that every ordinal has a slot; any constant not
        // assigned below reads 0.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType = new int[PrimitiveType.values().length];

        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.BOOLEAN.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.CHAR.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.BYTE.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.SHORT.ordinal()] = 4;
        // For example, table[PrimitiveType.INT.ordinal()] is 5.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.INT.ordinal()] = 5;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.FLOAT.ordinal()] = 6;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.LONG.ordinal()] = 7;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType[PrimitiveType.DOUBLE.ordinal()] = 8;
    }
}
