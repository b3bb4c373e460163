/*
 * Builds a dialog with no title bar whose content is made in code: a white vertical column with
 * the deal title, at most two lines, above a square QR image. The QR text comes from getQrContent,
 * which is the network config's deal H5 URL followed by the deal id, and encode turns it into a
 * bitmap. If encoding fails, the image view stays empty but keeps its size. A tap on the column or
 * outside the dialog closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the deal's title above a QR code of its H5 page, so another phone can scan it. A tap on
 * the dialog closes it.
 */
public class ShareQrDialog extends Dialog {
    public final String dealId;
    public final String title;

    public ShareQrDialog(Context context, String dealId, String title) {
        super(context);
        this.dealId = dealId;
        this.title = title;
        // The feature has to be requested before setContentView, which the constructor calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(buildContent(context));
    }

    public String getQrContent() {
        return NetworkUtils.getNetwork().DEAL_H5_URL + dealId;
    }

    private View buildContent(Context context) {
        // The QR side is three fifths of the screen width, and the padding is a twelfth of that
        // side; for example, 1080 px gives a 648 px side and 54 px padding.
        int size = ScreenUtil.getScreenWidth(context) * 3 / 5;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = size / 12;
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setMaxLines(2);
        // A null or empty title shows as empty text rather than the word null.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        root.addView(titleView, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView qrView = new ImageView(context);
        Bitmap qr = encode(getQrContent(), size);
        if (qr != null) {
            qrView.setImageBitmap(qr);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.topMargin = pad;
        root.addView(qrView, lp);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    /** Encodes the text as a black-on-white QR bitmap of size x size pixels; null on failure. */
    public static Bitmap encode(String content, int size) {
        // Empty text or a non-positive size returns null without calling the encoder.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // MARGIN 1 keeps the quiet zone to one module, so more of the bitmap goes to the code
            // itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix is copied row by row into an ARGB pixel array at index y*size+x; for
            // example, x 3, y 2 at size 648 lands at 1299.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
