package unnamed;

import com.google.gson.Gson;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * Sizes and colours of the operation templates: heights come in 750-wide design units and are
 * scaled to the screen width; colours come as "#rrggbb" strings.
 */
public class DimenUtil {

    /** Whether templates are scaled by the design width (on) or laid out as given. */
    public static boolean enabled = true;

    /** Design units (750 across the screen) to pixels. */
    public static int toPx(int units) {
        if (units < 0) {
            return units; // MATCH_PARENT and WRAP_CONTENT stay as they are
        }
        int width = Application.getAppContext().getResources().getDisplayMetrics().widthPixels;
        return units * width / 750;
    }

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    public static void setHeight(int units, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams lp = params(view);
            lp.height = toPx(units);
            view.setLayoutParams(lp);
        }
    }

    public static void setWidth(int units, View view) {
        ViewGroup.LayoutParams lp = params(view);
        lp.width = toPx(units);
        view.setLayoutParams(lp);
    }

    public static void setSize(int widthUnits, int heightUnits, View view) {
        ViewGroup.LayoutParams lp = params(view);
        lp.width = toPx(widthUnits);
        lp.height = toPx(heightUnits);
        view.setLayoutParams(lp);
    }

    public static void setViewHeight(int units, View view) { setHeight(units, view); }
    /** A height already in pixels (the template header sums its templates' heights scaled by toPx). */
    public static void setViewHeight(Context context, int px, View view) {
        ViewGroup.LayoutParams lp = params(view);
        lp.height = px;
        view.setLayoutParams(lp);
    }

    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void setBackgroundColor(String color, View view) {
        Integer c = parse(color);
        if (c != null) {
            view.setBackgroundColor(c);
        }
    }

    public static void setViewBackground(String color, View view) { setBackgroundColor(color, view); }

    public static void setLineColor(String color, View... lines) {
        for (View line : lines) {
            if (line != null) {
                setBackgroundColor(color, line);
            }
        }
    }

    public static void setSplitColor(String color, View... lines) { setLineColor(color, lines); }

    public static void setTextColor(String color, TextView view) {
        Integer c = parse(color);
        if (c != null) {
            view.setTextColor(c);
        }
    }

    private static void margins(View view, int topPx, int leftPx) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = topPx;
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = leftPx;
            view.setLayoutParams(lp);
        }
    }

    /** A countdown placed at the template's top/left offsets (design units). */
    public static void setTopLeftMargin(View countdown, int top, int left) { margins(countdown, toPx(top), toPx(left)); }

    /** A countdown at the templates' usual offset: 10 units from the top and the left. */
    public static void applyDefaultMargin(View countdown) { margins(countdown, toPx(10), toPx(10)); }

    /** A countdown sized to its content. */
    public static void adjustSize(View countdown) {
        ViewGroup.LayoutParams lp = params(countdown);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        countdown.setLayoutParams(lp);
    }

    public static <T> T fromJson(String json, Class<T> type) { return new Gson().fromJson(json, type); }

    public static <T> T parseJson(String json, Class<T> type) { return fromJson(json, type); }

    public static <T> T parseObject(String json, Class<T> type) { return fromJson(json, type); }

    public static int scaleHeight(int units) { return toPx(units); }
}
