/*
 * Gives each PropertyAccessorRenderingPolicy constant a fixed number by its ordinal: PRETTY 1,
 * DEBUG 2, NONE 3. Any other constant stays 0. The array is sized by values().length, so every
 * ordinal fits.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;

// Maps PropertyAccessorRenderingPolicy constants to switch case indices.
public final class RenderingPolicyMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy = new int[PropertyAccessorRenderingPolicy.values().length];

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy[PropertyAccessorRenderingPolicy.PRETTY.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy[PropertyAccessorRenderingPolicy.DEBUG.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy[PropertyAccessorRenderingPolicy.NONE.ordinal()] = 3;
    }
}
