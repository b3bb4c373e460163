/*
 * Maps each KotlinClassHeader.Kind constant's ordinal to a fixed case number from 1 to 6. A switch
 * over Kind can read its case from this array, so its cases do not depend on the enum's own
 * ordinals.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

public final class KindSwitchMap {
    /**
     * The array is sized from Kind.values(), so any Kind constant not assigned below maps to 0.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind = new int[KotlinClassHeader.Kind.values().length];

    static {
        // Example: FILE_FACADE reads back 1 and CLASS reads back 6, whatever their ordinals are.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.MULTIFILE_CLASS.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.SYNTHETIC_CLASS.ordinal()] = 4;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.UNKNOWN.ordinal()] = 5;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[KotlinClassHeader.Kind.CLASS.ordinal()] = 6;
    }
}
