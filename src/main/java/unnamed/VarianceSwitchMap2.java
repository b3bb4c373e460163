/*
 * Maps each Kotlin Variance constant's ordinal to a case number for switch statements: INVARIANT
 * to 1, IN_VARIANCE to 2 and OUT_VARIANCE to 3. Any other ordinal stays 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class VarianceSwitchMap2 {
  public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = new int[Variance.values().length];

  static {
    $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.INVARIANT.ordinal()] = 1;
    $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.IN_VARIANCE.ordinal()] = 2;
    $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.OUT_VARIANCE.ordinal()] = 3;
  }
}
