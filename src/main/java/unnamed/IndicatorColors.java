/*
 * Mutable holder of selected, unselected and default int colours that serves as a ColorProvider;
 * it stores values as given, and unset ones stay 0.
 */
package unnamed;

public class IndicatorColors implements ColorProvider {
    public int selectedColor;
    public int unselectedColor;
    public int defaultColor;

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
}
