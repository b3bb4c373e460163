package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseInViewGroup_1;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a chat list: each message builds its own row view (BaseInViewGroup_1.getView) for the
 * screen that shows the list; the template item tells how many row types there are.
 */
public class MessageListAdapter extends BaseAdapter {

    public final Activity activity;
    public final LayoutInflater inflater;
    public List messages = new ArrayList();
    /** The list's template item; null until the session sets it. */
    public BaseInViewGroup_1 template;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setMessages(List messages) {
        this.messages = messages == null ? new ArrayList() : messages;
        notifyDataSetChanged();
    }

    public List getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return template == null ? 1 : Math.max(1, template.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = messages.get(position);
        if (item instanceof BaseInViewGroup_1) {
            int type = ((BaseInViewGroup_1) item).getItemViewType(position);
            // Types outside the declared range are not recycled.
            return type < getViewTypeCount() ? type : IGNORE_ITEM_VIEW_TYPE;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = messages.get(position);
        if (item instanceof BaseInViewGroup_1) {
            try {
                return ((BaseInViewGroup_1) item).getView(activity, position, convertView, parent, inflater,
                        getItemViewType(position));
            } catch (Exception e) {
                Logger.e(e.toString());
                return convertView != null ? getView(position, null, parent) : new View(activity);
            }
        }
        return convertView != null ? convertView : new View(activity);
    }
}
