package unnamed;

/**
 * Padding a rounded shadowed background needs so content stays clear of the shadow: the shadow
 * size (one and a half times it vertically), plus, when corners are padded, the part of the corner
 * radius the content would otherwise overlap.
 */
public final class ShadowPaddingUtil {
    /** cos 45°: (1 - COS_45) * radius is how far a rounded corner cuts into the content box. */
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowPaddingUtil() {
    }

    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
