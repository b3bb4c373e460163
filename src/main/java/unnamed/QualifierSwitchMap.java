/*
 * Maps each Kotlin type-enhancement qualifier ordinal to a small case number: READ_ONLY and
 * NULLABLE get 1, MUTABLE and NOT_NULL get 2, and every other ordinal stays 0. Each table is sized
 * from values() so every ordinal is a valid index. The mutability table is filled in the static
 * block after its initializer, and the nullability table is created and filled there too, so both
 * are ready before the class is first used.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

/**
 * Ordinal lookup tables for switches over the type enhancement qualifier enums.
 */
public final class QualifierSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$MutabilityQualifier = new int[MutabilityQualifier.values().length];
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$NullabilityQualifier;

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$MutabilityQualifier[MutabilityQualifier.READ_ONLY.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$MutabilityQualifier[MutabilityQualifier.MUTABLE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$NullabilityQualifier = new int[NullabilityQualifier.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$NullabilityQualifier[NullabilityQualifier.NULLABLE.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$typeEnhancement$NullabilityQualifier[NullabilityQualifier.NOT_NULL.ordinal()] = 2;
    }
}
