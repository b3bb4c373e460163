/*
 * Popup with a single copy label. Tapping it puts copyContent on the clipboard as plain text,
 * dismisses the popup and shows a toast. Its size comes from decoding the label's background
 * resource as a bitmap. showAt uses that size to place the popup above the anchor view.
 * Horizontally it follows the touch point, kept within the anchor. For an anchor at least as tall
 * as an enclosing IMPullToRefreshListView, it goes near the touch point instead.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.dataFaceLoadView.faceUI.views.im.IMPullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;

public class CopyTipPopup extends PopupWindow {

    public Context context;
    public TextView copyText;
    public int width, height;
    //要复制的内容
    public CharSequence copyContent;

    public CopyTipPopup(Context c) {
        super(c);
        context = c;
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        setFocusable(true);
        //为了点击除pop之外的窗口可以让pop消失,设置空的背景
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Applies the focus, background and outside-touch settings made above to the popup.
        update();
    }

    public final void initView() {
        copyText = new TextView(context);
        copyText.setText("复制");
        copyText.setGravity(Gravity.CENTER_HORIZONTAL);
        copyText.setTextColor(Color.WHITE);
        copyText.setBackgroundResource(ResourceIds9.bg_copy_tip);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard();
                dismiss();
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream is = context.getResources().openRawResource(ResourceIds9.bg_copy_tip);
        Bitmap bm = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
        }
        // These bitmap dimensions are the popup size that showAt uses for positioning.
        width = bm.getWidth();
        height = bm.getHeight();
        int top = bm.getHeight();
        // The top padding is a fifth of the background height; for example, 60px gives 12px.
        copyText.setPadding(0, top / 5, 0, 0);
        setContentView(copyText);
    }

    public final void copyToClipboard() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("zhe800copy", copyContent);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    public void showAt(View in, float[] pxy, CharSequence str) {
        // The content is replaced even when the popup is already showing, but the position is
        // computed only when it is not showing.
        copyContent = str;
        if (!isShowing()) {
            int[] position = new int[2];
            in.getLocationOnScreen(position);
            // 得到x和y坐标
            int x = position[0];
            // Lifts the popup by 44/60 of its height; a height of 60 puts it 44px above the
            // anchor's top.
            int y = position[1] - height * 44 / 60;
            ViewParent parent = in.getParent();
            IMPullToRefreshListView listView = null;
            // Checks the parent and at most four of its ancestors for the list view, stopping
            // early at a null parent.
            for (int i = 1; i < 6; i++) {
                if (parent instanceof IMPullToRefreshListView) {
                    listView = (IMPullToRefreshListView) parent;
                    break;
                } else {
                    if( parent == null ) break;
                    parent = parent.getParent();
                }
            }
            int[] listPos = new int[2];
            if (listView != null) {
                listView.getLocationOnScreen(listPos);
            }
            if (pxy != null && pxy.length > 1) {
                // Example with the anchor at x 100, width 400 and popup width 80: a touch at 300
                // gives x 260; a touch at 480 gives 420, the right edge; a touch at 120 keeps 100.
                if (pxy[0] - position[0] > width / 2 && pxy[0] < position[0] + in.getWidth() - width / 2) {
                    x = (int) pxy[0] - width / 2;
                } else if (pxy[0] >= position[0] + in.getWidth() - width / 2) {
                    x = position[0] + in.getWidth() - width ;
                }
                // Applies only when the anchor is at least as tall as the list. The popup then
                // sits one popup height above the touch, but never above the list's top edge plus
                // 5px.
                if(listView != null && in.getHeight() >= listView.getMeasuredHeight()) {
                    y = (int) pxy[1] - height;
                    if (y < listPos[1]) {
                        y = listPos[1] + 5;
                    }
                }
            }
            showAtLocation(in, Gravity.NO_GRAVITY, x, y);
        }
    }
}
