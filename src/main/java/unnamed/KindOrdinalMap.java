/*
 * Maps each KotlinClassHeader.Kind ordinal to a small case number so a switch can branch on
 * MULTIFILE_CLASS_PART (1) and FILE_FACADE (2); every other kind stays 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

// Switch lookup table for KotlinClassHeader.Kind values
public final class KindOrdinalMap {
    /**
     * Sized by the enum's value count, so any Kind ordinal is a valid index.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind = new int[KotlinClassHeader.Kind.values().length];

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 2;
    }
}
