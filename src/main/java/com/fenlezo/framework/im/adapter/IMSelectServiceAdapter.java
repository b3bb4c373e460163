/*
 * Binds a list of IMServiceQuestion entries to rows that show an icon, a title and an intro, and
 * acts on a row tap according to the question's Point value. Rows are inflated once and then
 * reused through a ViewHolder kept in the view's tag. A tap with Point 1 opens an order-list web
 * page filtered by the question's CustomGroup. A tap with Point 2 starts an IM conversation for
 * that group, then sets the hosting activity's result to RESULT_OK and finishes it.
 */
package com.fenlezo.framework.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.im.activitys.IMInitActivity;
import com.fenlezo.framework.im.domain.IMServiceQuestion;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.adapters.AbstractListAdapter;

public class IMSelectServiceAdapter extends AbstractListAdapter<IMServiceQuestion> {
    /**
     * Holds the Activity given to the constructor, and the click handler casts it back to
     * Activity.
     */
    private Context mContext;

    public IMSelectServiceAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final IMServiceQuestion imServiceQuestion = mList.get(position);
        ViewHolder holder = null;
        // A recycled view that has no tag is inflated fresh rather than cast, so the tag always
        // holds a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.im_select_service_item, null);
            holder.questionIcon = (ImageView) convertView
                    .findViewById(R.id.select_service_item_icon);
            holder.questionTitle = (TextView) convertView
                    .findViewById(R.id.select_service_item_title);
            holder.questionIntro = (TextView) convertView
                    .findViewById(R.id.select_service_item_intro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets all three views, so a reused row never keeps the previous item's icon or
        // text.
        Image13lLoader.getInstance().loadImage(imServiceQuestion.Pic, holder.questionIcon);
        holder.questionTitle.setText(imServiceQuestion.Title);
        holder.questionIntro.setText(imServiceQuestion.Intro);
        // The listener is replaced on every bind and captures this position's question, so a
        // recycled row acts on its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Point values other than 1 and 2 leave the tap with no effect.
                if (imServiceQuestion.Point == 1) {
                    CommonWebViewActivity5_W2.invokeFromImService((Activity) mContext,
                            "",
                            "http://orders.shop.example/orders/h5/orderlist_serv?group=" + imServiceQuestion.CustomGroup);
                } else if (imServiceQuestion.Point == 2) {
                    IMInitActivity.invoke((Activity) mContext, null, 3, false, "", imServiceQuestion.CustomGroup, "");
                    ((Activity) mContext).setResult(Activity.RESULT_OK);
                    ((Activity) mContext).finish();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        private ImageView questionIcon;
        private TextView questionTitle;
        private TextView questionIntro;
    }
}
