/*
 * Builds a themed dialog from settings collected on a Builder. create inflates one layout, shows
 * only the title, buttons, divider, message or custom view, and list that were set, and wires
 * their clicks. Button clicks dismiss the dialog before calling the matching listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and list clicks go through setupListView and report the row
 * position. The Builder's fields stay public and are read again by the list adapter after
 * creation, so checkedItem and highlightChecked keep changing row colors.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class MessageDialog extends Dialog {

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		// Outside-touch dismissal starts on here, but Builder.create replaces it with the value of
		// cancelable.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Builder class for {@link MessageDialog}
	 */
	public static class Builder {
		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public View customView;
        /**
         * Defaults to false, so dialogs made by create ignore back presses and outside touches
         * unless this is set.
         */
        public boolean cancelable;
		public CharSequence[] items;
        /**
         * Row shown highlighted when highlightChecked is set; it is updated on each handled list
         * click.
         */
        public int checkedItem;
        public boolean highlightChecked;
		/**
		 * Assigned in setupListView, and stays null until a list is set up.
		 */
		public ListView listView;
        public BaseListAdapter2 adapter;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		public DialogInterface.OnClickListener neutralListener;
		public Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public MessageDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.msgcenter_dialog, null);
			// instantiate the dialog with the custom Theme
            final MessageDialog dialog = new MessageDialog(context, R.style.custom_dialog);
            final RelativeLayout headerView = (RelativeLayout)layout.findViewById(R.id.title_ll);
            final LinearLayout contentView = (LinearLayout)layout.findViewById(R.id.dialog_content);
            final LinearLayout buttonView = (LinearLayout)layout.findViewById(R.id.bottom_ll);
            final Button positiveBtn = (Button)layout.findViewById(R.id.positiveButton);
            final Button negativeBtn = (Button)layout.findViewById(R.id.negativeButton);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the message title
			headerView.setVisibility(View.GONE);
            // The header starts hidden and is shown only for a non-empty title.
            if (!StringUtil.isEmptyString(title)){
                headerView.setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(butterknife.R.id.title)).setText(title);
            }
            

			// set the positive button
			if (positiveText != null) {
			    // The button bar is revealed by whichever button is set; with neither set it keeps
			    // its layout default.
			    buttonView.setVisibility(View.VISIBLE);
			    positiveBtn.setVisibility(View.VISIBLE);
                positiveBtn.setText(positiveText);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismissal happens before the listener runs, so the listener always
                        // receives an already dismissed dialog.
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
			}
			// set the negative button
			if (negativeText != null) {
			    buttonView.setVisibility(View.VISIBLE);
			    negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setText(negativeText);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
			}
			
			// The divider between the buttons shows only when both button texts are set.
			if (positiveText !=null && negativeText != null) {
			    layout.findViewById(R.id.v_dialog_divider).setVisibility(View.VISIBLE);
			}else {
			    layout.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
                // A message takes precedence, so customView is ignored whenever a message is set.
                contentView.setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (customView != null) {
				// if no message set
				// add the contentView to the dialog body
				contentView.setVisibility(View.VISIBLE);
				// Anything the layout put in the content area is removed, so only customView
				// shows.
				contentView.removeAllViews();
				contentView.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Either items or an adapter opens the list area; a custom adapter takes precedence
			// over items in setupListView.
			if(items!=null || adapter != null){
			    layout.findViewById(R.id.llayout_list_view).setVisibility(View.VISIBLE);
				setupListView(dialog, layout);
			}
			// cancelable drives both back-press and outside-touch cancelling, replacing the
			// constructor's setting.
			dialog.setCancelable(cancelable);
			dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            DialogStyler.apply(dialog, context);
			return dialog;
		}

		/**
		 * Uses adapter if it is set, otherwise wraps items in a DialogListAdapter; the final local
		 * lets the click handler refresh that same adapter.
		 */
		public final void setupListView(final MessageDialog dialog, View layout) {
		    listView = (ListView) layout.findViewById(R.id.lv_dialog);
		    final BaseListAdapter2 listAdapter;
		    if(adapter != null){
			    listAdapter = adapter;
		    }else{
		        BaseListAdapter2 itemsAdapter = new DialogListAdapter(context);
		        itemsAdapter.setList(items);
		        listAdapter  = itemsAdapter;
		    }
			listView.setAdapter(listAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Without a neutralListener, row clicks do nothing: they neither dismiss the
					// dialog nor record the position.
					if (neutralListener != null) {
					    // The row is recorded before the refresh, so DialogListAdapter colors the
					    // newly checked row.
					    checkedItem = position;
						dialog.dismiss();
						neutralListener.onClick(dialog, position);
						listAdapter.notifyDataSetChanged();
					}
				}
			});
		}

		/**
		 * Set the Dialog message from String
		 */
		public MessageDialog.Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the negative button text resource and it's listener
		 */
		public MessageDialog.Builder setNegativeButton(int negativeTextId,
				DialogInterface.OnClickListener listener) {
			// getText returns a CharSequence that is cast to String, so the resource must be plain
			// unstyled text.
			this.negativeText = (String) context.getText(negativeTextId);
			this.negativeListener = listener;
			return this;
		}

		public MessageDialog.Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Set the positive button text resource and it's listener
		 */
		public MessageDialog.Builder setPositiveButton(int positiveTextId,
				DialogInterface.OnClickListener listener) {
			// Same cast as the negative variant: a styled string resource would fail the cast
			// here.
			this.positiveText = (String) context.getText(positiveTextId);
			this.positiveListener = listener;
			return this;
		}

		public MessageDialog.Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public MessageDialog.Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Create and show the dialog
		 */
		public MessageDialog show() {
			// Each call builds a fresh dialog from the Builder's current fields.
			MessageDialog dialog = create();
			dialog.show();
			return dialog;
		}
		
		public class DialogListAdapter extends BaseListAdapter2<CharSequence> {

            public Context context;

            public DialogListAdapter(Context context) {
                super(context);
                this.context = context;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // Recycled row views are reused, and only new ones are inflated.
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_custm_dialog, null);
                }

                TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
                CharSequence charSequence = getList().get(position);
                tv_item.setText(charSequence);
                // Colors change only when highlightChecked is set; otherwise the row's text color
                // is left untouched.
                if(highlightChecked){
                    if(checkedItem == position){
                        // checkedItem is read from the enclosing Builder at bind time, so each
                        // refresh reflects the latest click.
                        tv_item.setTextColor(context.getResources().getColor(R.color.orange_red));
                    }else{
                        tv_item.setTextColor(context.getResources().getColor(R.color.deep_gray));
                    }
                }
                return view;
            }
        }

	}

}
