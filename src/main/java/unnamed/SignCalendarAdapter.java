/*
 * Renders one cell for each SignCalendarInfo in a sign-in calendar list, using the list and
 * inflater from BaseListAdapter2. The caller sets signedCount, and the first signedCount positions
 * are drawn as signed: a red score badge plus either the date or a fixed label. Later positions
 * are drawn as upcoming days, or as promotions that show their banner title. Clicking a promotion
 * cell passes its banner URL to the OnBannerClickListener set through setClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.sign.model.SignCalendarInfo;

import java.util.List;

public class SignCalendarAdapter extends BaseListAdapter2<SignCalendarInfo> {

    /**
     * Number of leading positions treated as already signed. Position p is signed when p <
     * signedCount; for example, 3 marks positions 0 to 2.
     */
    public int signedCount;
    public Context context;
    public OnBannerClickListener clickListener;
    public SignCalendarAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder1 = null;
        View view = null;
        final SignCalendarInfo info = mList.get(position);
        // A recycled view is reused only if it carries a ViewHolder tag. Otherwise a new cell is
        // inflated and its holder is stored as the tag.
        if(convertView != null && convertView.getTag() != null ){
            view = convertView;
            viewHolder1 = (ViewHolder) convertView.getTag();
        }else {
            viewHolder1 = new ViewHolder();
            view = mInflater.inflate(R.layout.item_calendar_view_new,null);
            viewHolder1.scoreView = view.findViewById(R.id.tv_score);
            viewHolder1.dateView = view.findViewById(R.id.tv_date);
            LinearLayout linearLayout = view.findViewById(R.id.fl_sign);
            view.setTag(viewHolder1);
        }
        // Every cell shows the score with a plus sign, and the length of that text picks the text
        // size in setScoreText.
        setScoreText(viewHolder1.scoreView,"+" + info.score);
        String day = DateUtil.formatDay(info.date);
        if (signedCount > position) {
            //已经签到的
            if (info.isReborn) {
                viewHolder1.dateView.setText("复活");
                viewHolder1.scoreView
                        .setBackgroundResource(R.drawable.shape_sign_red);
                viewHolder1.scoreView.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder1.dateView.setTextColor(Color.parseColor("#2B292A"));
            } else {
                viewHolder1.dateView.setText(day);
                viewHolder1.scoreView
                        .setBackgroundResource(R.drawable.shape_sign_red);
                viewHolder1.scoreView.setTextColor(context.getResources()
                        .getColor(R.color.white));
                viewHolder1.dateView.setTextColor(Color.parseColor("#4D4D4D"));
            }
        } else {
            // Promotion cells read info.mBanner for both the title here and the click URL, so a
            // promo entry needs a banner.
            if (info.isPromo) {
                viewHolder1.scoreView.setBackgroundResource(R.drawable.shape_sign_other);
                viewHolder1.scoreView.setTextColor(Color.parseColor("#E60044"));
                viewHolder1.dateView.setTextColor(Color.parseColor("#E60044"));
                viewHolder1.dateView.setText(info.mBanner.title);

            } else {
                viewHolder1.scoreView
                        .setBackgroundResource(R.drawable.shape_sign_white);
                viewHolder1.scoreView.setTextColor(Color.parseColor("#4D4D4D"));
                viewHolder1.dateView.setTextColor(Color.parseColor("#4D4D4D"));
                viewHolder1.dateView.setText(day);
            }
        }
        // A new listener is set on every bind, so a recycled view never keeps the previous row's
        // info. Non-promo cells ignore the click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.isPromo && clickListener != null){
                    clickListener.onBannerClick(info.mBanner.wapUrl);
                }
            }
        });
        return view;
    }

    @Override
    public void setList(SignCalendarInfo[] list) {
        super.setList(list);
    }

    public void setSignedCount(int signedCount) {
        this.signedCount = signedCount;
    }

    @Override
    public void setList(List<SignCalendarInfo> list) {
        super.setList(list);
    }

    public final void setScoreText(TextView scoreText, String text) {
        // Longer scores get the smaller size: "+5" has length 2 and gets 16, while "+10" has
        // length 3 and gets 13. Either value goes through CollectionUtil.dip2px before becoming an
        // AbsoluteSizeSpan over the whole text.
        if (text.length() >= 3) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString firstString = new SpannableString(text);
            firstString.setSpan(
                    new AbsoluteSizeSpan(CollectionUtil.dip2px(context, 13.0F)), 0,
                    firstString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(firstString);
            scoreText.setText(builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString firstString = new SpannableString(text);
            firstString.setSpan(
                    new AbsoluteSizeSpan(CollectionUtil.dip2px(context, 16.0F)), 0,
                    firstString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(firstString);
            scoreText.setText(builder);
        }
    }

    /**
     * Holder for a cell's two text views, cached in the view tag so reused cells skip
     * findViewById.
     */
    public class ViewHolder{
        public TextView scoreView;
        public TextView dateView;
    }

    public void setClickListener(OnBannerClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface OnBannerClickListener{
        void onBannerClick(String wapUrl);
    }
}
