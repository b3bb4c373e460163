package unnamed;

import android.content.Context;
import android.widget.Toast;

/** A toast whose text and duration (ms; up to 2 s is short, longer is long) are set before showing. */
public class CustomToast {

    private final Context context;
    private String text = "";
    private int durationMs = 2000;

    private CustomToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CustomToast makeText(Context context) {
        return new CustomToast(context);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDuration(int ms) {
        this.durationMs = ms;
    }

    public void show() {
        Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
