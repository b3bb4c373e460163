/*
 * Shows a styled dialog listing string choices, with an optional title and description above them.
 * The constructor stores its arguments and then builds the views, and the list adapter reads the
 * stored items array on each call. Tapping a row closes the dialog and hands that row's index to
 * the OnChoiceListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ChoiceDialog3
extends Dialog implements AdapterView.OnItemClickListener {
    private TextView descView;
    private TextView titleView;

    /**
     * Passes null title and description, so those views keep whatever text the layout gives them.
     */
    public ChoiceDialog3(Activity activity, String[] items, OnChoiceListener listener) {
        this(activity, null, null, items, listener);
    }

    public ChoiceDialog3(Activity activity, String title, String desc, String[] items, OnChoiceListener listener) {
        super(activity, R.style.dialog_style);
        this.context = activity;
        this.title = title;
        this.desc = desc;
        this.items = items;
        this.listener = listener;
        // Runs last because the adapter and the title and description checks read the fields set
        // just above.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.im_dialog_back_chat);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.descView = (TextView) findViewById(R.id.tv_desc);
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null items array gives an empty list instead of a failure.
                int i = 0;
                if (ChoiceDialog3.this.items != null) {
                    i = ChoiceDialog3.this.items.length;
                }
                return i;
            }

            @Override
            public Object getItem(int position) {
                if ((ChoiceDialog3.this.items != null) && (ChoiceDialog3.this.items.length > position)) {
                    return ChoiceDialog3.this.items[position];
                }
                return ChoiceDialog3.this.items[0];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                ItemHolder holder;

                // Inflates a row and looks up its text view only when no row is recycled; a
                // recycled row reuses the holder stored in its tag.
                if (convertView == null) {
                    holder = new ItemHolder();
                    convertView = LayoutInflater.from(ChoiceDialog3.this.context).inflate(R.layout.im_dialog_back_chat_iten, null);
                    holder.textView = ((TextView) convertView.findViewById(R.id.item_text));

                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }

                holder.textView.setText(items[pos]);
                // Row 0 gets its own text color and every other row gets the shared one. Both
                // branches set a color because a recycled row keeps its previous color.
                if (pos == 0) {
                    holder.textView.setTextColor(Color.parseColor("#e60044"));
                } else {
                    holder.textView.setTextColor(Color.parseColor("#333333"));
                }

                return convertView;
            }
        });
        this.listView.setOnItemClickListener(this);
        // An empty or null title or description leaves that view showing the layout's text.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            this.descView.setText(this.desc);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before notifying, so the listener runs after the dialog has closed. The index
        // it receives is the adapter position, which indexes items directly.
        dismiss();
        this.listener.onChoice(position);
    }

    private String desc;
    private ListView listView;
    private String[] items;
    private OnChoiceListener listener;
    private String title;
    private Context context;

    public static abstract interface OnChoiceListener {
        public abstract void onChoice(int position);
    }

    public static class ItemHolder {
        public TextView textView;
    }
}
