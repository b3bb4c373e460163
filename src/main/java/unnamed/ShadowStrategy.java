/*
 * Every call takes the ShadowView it acts on, so one strategy object works on each view's own
 * values. initialize gives a view its color, radius, elevation and maximum shadow size, and the
 * other calls then read or change those values for that view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/** How a {@link ShadowView} gets its rounded background, elevation shadow and padding. */
public interface ShadowStrategy {
    void initialize(ShadowView shadow, Context context, ColorStateList backgroundColor, float radius,
                    float elevation, float maxShadowSize);

    void setRadius(ShadowView shadow, float radius);

    float getRadius(ShadowView shadow);

    void setElevation2(ShadowView shadow, float elevation);

    float getElevation2(ShadowView shadow);

    void resetElevation(ShadowView shadow);

    float getMaxElevation(ShadowView shadow);

    void updateShadow(ShadowView shadow, float maxShadowSize);

    void updatePadding(ShadowView shadow);

    float getMinWidth(ShadowView shadow);

    float getMinHeight(ShadowView shadow);

    void refreshShadow(ShadowView shadow);

    void setBackgroundColor(ShadowView shadow, ColorStateList color);

    ColorStateList getBackgroundColor(ShadowView shadow);

    void reset();
}
