/*
 * Receives a color as RGB or ARGB float components, or as x and y coordinates.
 */
package unnamed;

public interface ColorSink {
    void setRgb(float red, float green, float blue);

    void setArgb(float alpha, float red, float green, float blue);

    void setXy(float x, float y);
}
