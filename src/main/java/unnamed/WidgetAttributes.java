/*
 * Abstract base for attribute sets that read XML attributes, put their values into SplineSet maps
 * keyed by name, and report the keys they use.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.SplineSet;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Base for attribute sets that can be matched against a target pattern
 */
public abstract class WidgetAttributes {
    public static int UNSET_ID = -1;
    /**
     * Both ids start at UNSET_ID (-1) until something assigns them.
     */
    public int targetId = UNSET_ID;
    public int lastId = UNSET_ID;
    public String pattern = null;
    public HashMap<String, ConstraintAttribute> customAttributes;

    abstract public void applyValues(HashMap<String, SplineSet> widget);

    abstract public void collectKeys(HashSet<String> keys);

    public boolean matchesPattern(String s) {
        if (pattern == null || s == null) {
            return false;
        }
        // String.matches requires the whole string to match the regular expression; a null pattern
        // or input gives false.
        return s.matches(pattern);
    }

    /**
     * Does nothing by default; a subclass may override it to add integer values.
     */
    public void collectIntValues(HashMap<String, Integer> collection) {
    }

    abstract public void readAttributes(Context context, AttributeSet attrs);
}
