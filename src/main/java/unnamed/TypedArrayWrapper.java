/*
 * Wraps a TypedArray together with its Context so styled attributes can be read with
 * resource-aware lookups. The static obtain methods create the array through
 * Context.obtainStyledAttributes. Most getters pass straight through, but colour lists, drawables
 * and fonts first resolve the attribute's resource id through ColorResources, DrawableTintHelper
 * or FontResultCallback. The caller must call recycle once done, after which no getter may be
 * used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedArrayWrapper {
    /**
     * Lazily created scratch value that getFont reuses, so repeated font reads do not allocate.
     */
    public TypedValue tmpValue;
    public final Context context;
    public final TypedArray typedArray;

    public TypedArrayWrapper(Context context, TypedArray array) {
        this.context = context;
        this.typedArray = array;
    }

    public static TypedArrayWrapper obtainByResId(Context cxt, int resid, int[] attrs) {
        return new TypedArrayWrapper(cxt, cxt.obtainStyledAttributes(resid, attrs));
    }

    public static TypedArrayWrapper obtainByAttrSet(Context cxt, AttributeSet set, int[] attrs) {
        return new TypedArrayWrapper(cxt, cxt.obtainStyledAttributes(set, attrs));
    }

    public static TypedArrayWrapper obtainWithDefStyle(Context cxt, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(cxt, cxt.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defValue) {
        return this.typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return this.typedArray.getColor(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        // A colour given as a resource reference is resolved through ColorResources; an inline
        // colour, an id of 0 or a null lookup falls back to the TypedArray's own parsing.
        if (this.typedArray.hasValue(index)) {
            int resId = this.typedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList value = ColorResources.getColorStateList(this.context, resId);
                if (value != null) {
                    return value;
                }
            }
        }
        return this.typedArray.getColorStateList(index);
    }

    public float getDimension(int index, float defValue) {
        return this.typedArray.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return this.typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return this.typedArray.getDimensionPixelSize(index, defValue);
    }

    public Drawable getDrawable(int index) {
        if (this.typedArray.hasValue(index)) {
            int resId = this.typedArray.getResourceId(index, 0);
            // Unlike getColorStateList, a nonzero resource id returns the ColorResources result
            // directly, with no fallback to the TypedArray even when it is null.
            if (resId != 0) {
                return ColorResources.getDrawable(this.context, resId);
            }
        }
        return this.typedArray.getDrawable(index);
    }

    /**
     * Only resource references are handled here: the drawable comes from DrawableTintHelper with
     * the third argument true, and an absent attribute or an id of 0 yields null.
     */
    public Drawable getDrawableCompat(int index) {
        if (this.typedArray.hasValue(index)) {
            int resId = this.typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return DrawableTintHelper.get().getDrawable(this.context, resId, true);
            }
        }
        return null;
    }

    public float getFloat(int index, float defValue) {
        return this.typedArray.getFloat(index, defValue);
    }

    public Typeface getFont(int index, int style, FontResultCallback.FontCallback fontCallback) {
        Typeface typeface = null;
        // An attribute without a resource id returns null without calling FontResultCallback;
        // style and fontCallback are only passed through.
        int resId = this.typedArray.getResourceId(index, 0);
        if (resId != 0) {
            if (this.tmpValue == null) {
                this.tmpValue = new TypedValue();
            }
            typeface = FontResultCallback.getFont(this.context, resId, this.tmpValue, style, fontCallback);
        }
        return typeface;
    }

    public int getInt(int index, int defValue) {
        return this.typedArray.getInt(index, defValue);
    }

    public int getInteger(int index, int defValue) {
        return this.typedArray.getInteger(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return this.typedArray.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return this.typedArray.getResourceId(index, defValue);
    }

    public String getString(int index) {
        return this.typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return this.typedArray.getText(index);
    }

    public CharSequence[] getTextArray(int index) {
        return this.typedArray.getTextArray(index);
    }

    /**
     * Exposes the raw array for callers that need the platform type; it is the same object that
     * recycle releases.
     */
    public TypedArray getTypedArray() {
        return this.typedArray;
    }

    public boolean hasValue(int index) {
        return this.typedArray.hasValue(index);
    }

    /**
     * Hands the array back to the platform; the wrapper still holds the reference, so nothing may
     * be read through it afterwards.
     */
    public void recycle() {
        this.typedArray.recycle();
    }
}
