/*
 * Inflates one item layout and caches views found inside it, keyed by view id in a SparseArray.
 * The root view is tagged with the holder, so code holding only the view can get the holder back
 * with getTag. Setters look views up through findView and return this, so calls can chain. The
 * position argument is not used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ViewHolder {
    public View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false: the parent supplies layout params, but adding the view is left to
        // the caller.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * @param <T> 用这个避免了需要强转
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public TextView getTextView(int viewId) {
        TextView tv = findView(viewId);
        return tv;
    }

    public final String nonNullText(String a) {
        return TextUtils.isEmpty(a) ? "" : a;
    }

    /**
     * @param <T> 用这个避免了需要强转
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found caches null, which still reads as missing, so it is searched
        // again on each call.
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public ViewHolder setImage(int viewId, String url) {
        ImageView aq = findView(viewId);
        // A null or empty url shows the fixed placeholder drawable instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            ImageLoadHelper.setImageUrl(aq, url);
        } else {

            aq.setImageResource(R.drawable.default_img_deal_list);
        }
        return this;
    }

    public ViewHolder setImageOrResource(int viewId, int drawableId, String url) {
        ImageView aq = findView(viewId);

        // Only the exact value -10086 loads url; any other drawableId, including 0, is shown as a
        // resource and url is ignored.
        if (-10086 != drawableId) {
            ImageLoadHelper.setResourceImage(aq, drawableId);
        } else {
            ImageLoadHelper.setImageUrl(aq, url);
        }
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener onClickListener) {
        View aq = findView(viewId);
        aq.setOnClickListener(onClickListener);
        return this;
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setTextOnly(int viewId, String text) {
        TextView view2 = findView(viewId);
        // A null text is shown as "".
        view2.setText(nonNullText(text));
        return this;
    }

    public ViewHolder setText3(int viewId, String text) {
        TextView view2 = findView(viewId);
        // INVISIBLE keeps the view's space in the layout, unlike setVisible; null or "" both hide
        // it.
        if ("".equals(nonNullText(text))) {
            view2.setVisibility(View.INVISIBLE);
        } else {
            view2.setVisibility(View.VISIBLE);
            view2.setText(nonNullText(text));
        }
        return this;
    }

    public ViewHolder setTextAndVisibility(int layoutId, int viewId, int price, String text) {
        View view1 = findView(layoutId);
        TextView view2 = findView(viewId);
        // Only price decides visibility: at 0 both views are hidden and text is not set; any other
        // value, negative included, shows both with the text.
        if (price == 0) {
            view2.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            view2.setVisibility(View.VISIBLE);
            view2.setText(nonNullText(text));
            view1.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
