/*
 * Gives each FunctionClassKind constant a small int key, indexed by the constant's ordinal, so
 * code can switch on those ints instead of on the enum itself.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind;

public final class FunctionClassKindMap {
    // ordinal lookup table for switches over FunctionClassKind
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$functions$FunctionClassKind = new int[FunctionClassKind.values().length];

    static {
        // Function maps to 1 and SuspendFunction to 2; every other constant stays 0 and so matches
        // no case.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$functions$FunctionClassKind[FunctionClassKind.Function.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$functions$FunctionClassKind[FunctionClassKind.SuspendFunction.ordinal()] = 2;
    }
}
