/*
 * Builds a small popup holding one white-on-dark "复制" label near a long-press point. Tapping the
 * label copies the given text to the system clipboard, shows a short confirmation toast and closes
 * the popup. Each call to show builds a new label and popup, so calls share nothing except the
 * context given at construction.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A small "复制" bubble shown where a text was long-pressed; tapping it puts the text on the
 * clipboard.
 */
public class TextCopyHelper {
    private final Context context;

    public TextCopyHelper(Context context) {
        this.context = context;
    }

    /** coordinate = the press point in screen pixels (rawX, rawY). */
    public void show(TextView anchor, float[] coordinate, final String text) {
        if (anchor == null || text == null) {
            return;
        }
        TextView copy = new TextView(context);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setTextSize(14);
        // The padding is 10 dp in pixels. At density 2 this is 20 px on the sides and 10 px at the
        // top and bottom.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        copy.setPadding(pad, pad / 2, pad, pad / 2);
        copy.setBackgroundColor(Color.parseColor("#CC000000"));
        final PopupWindow popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // The text and popup are captured by this listener, so each bubble copies only the text it
        // was shown for.
        copy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            }
            popup.dismiss();
        });
        // With no coordinates, or fewer than two, the popup goes to the top-left corner.
        int x = coordinate != null && coordinate.length > 1 ? (int) coordinate[0] : 0;
        // The bubble is lifted by three paddings (60 px at density 2) so it sits above the finger;
        // the max below keeps it from going off the top.
        int y = coordinate != null && coordinate.length > 1 ? (int) coordinate[1] - 3 * pad : 0;
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, Math.max(0, y));
    }
}
