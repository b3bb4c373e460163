/*
 * Wraps one inflated RecyclerView row and offers setters, most of them chainable, that look up
 * child views by id. Each lookup goes through a per-holder cache, so findViewById normally runs
 * once per id. The static create inflates a layout without attaching it to the parent, because
 * RecyclerView attaches rows itself. Setters cast the found view to the type they need, so an id
 * that points at the wrong kind of view fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * 缓存子view的稀疏数组
     */
    public SparseArray<View> views;
    /**
     * The same view passed to the superclass constructor, kept in a field of its own.
     */
    public View itemView;

    //传入context和item的view
    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * 将生成的view与viewHolder创建在一起
     * @param context
     * @param parent
     * @param layoutID
     * @return
     */
    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutID) {
        View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        return new CommonViewHolder(context, view);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 根据id获取子view，优先从缓存中取
     */
    public <T extends View> T findView(int viewId) {
        // A cached null is indistinguishable from a miss, so an id absent from the layout is
        // searched again on every call.
        View view = this.views.get(viewId);

        //判断view是否为空
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type is not verified here, so a mismatch surfaces
        // where the result is used.
        return (T) view;
    }

    public CommonViewHolder setImageUri(String url, int viewId) {
        ImageLoader2.setImageIfChanged((SimpleDraweeView) findView(viewId), url);
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, int resID) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(resID);
        return this;
    }

    public CommonViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setSpannableText(int viewId, SpannableString text) {
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setText4(int viewId, String text) {
        TextView view = (TextView) findView(viewId);
        view.setText(text);
        return this;
    }


    public CommonViewHolder setTextSize2(int viewId, int size) {
        TextView view = (TextView) findView(viewId);
        // The size is taken as raw pixels, not scaled units, so callers must pass a pixel value.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /**
     * Returns nothing, so it can only end a call chain.
     */
    public void setTextColor(int viewId, int color) {
        final TextView view = (TextView) findView(viewId);
        view.setTextColor(color);
    }

    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        // Unlike the other setters, this one skips an id that is not found in the row instead of
        // failing.
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
