/*
 * View holder for the notice row of the user center list: initView finds the notice text and
 * layout and tags the layout, and bindData passes the holder and its host activity to
 * UserCenterHelper2 to fill it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NoticeViewHolder extends AdapterViewHolder<UserCenterAdapter> {
    public RelativeLayout noticeLayout;
    public TextView noticeText;

    public NoticeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ImageView iv_laba = (ImageView) itemView.findViewById(R.id.iv_laba);
        this.noticeText = (TextView) itemView.findViewById(R.id.tv_notice_text);
        ImageView right_arrow_niot = (ImageView) itemView.findViewById(R.id.right_arrow_niot);
        this.noticeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_notice);
        this.noticeLayout.setTag("header_tag_notice");
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // The context is cast to Activity, so the list must be bound with an activity context or
        // this throws ClassCastException.
        UserCenterHelper2.showNotice((Activity) context, this);
    }
}
