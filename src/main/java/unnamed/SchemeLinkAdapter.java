/*
 * Lists a fixed set of app-scheme links for tapping by hand. Each string in items becomes one
 * simple_list_item_1 row whose whole text is a FaceURLSpan. The row's position picks the scheme
 * URL from the chain in getView. Labels come from items while targets come from position, so
 * reordering items changes which label opens which page.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.test.FaceURLSpan;

public class SchemeLinkAdapter extends BaseAdapter {

    /**
     * Row labels, indexed by position; their order must match the URL chain in getView.
     */
    public String[] items;
    public Context context;

    public SchemeLinkAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count follows items, while the chain in getView maps only positions 0 to 16.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is not used and no state carries
        // over between rows.
        View view = View.inflate(context, android.R.layout.simple_list_item_1, null);
        TextView tv = (TextView) view.findViewById(android.R.id.text1);

        FaceURLSpan faceURLSpan = null;
        // Each branch maps one position to one scheme URL; the trailing comment names the page it
        // opens.
        if (position == 0) {//积分中心 首页
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/mid/point?index=1", false, true, null);
        } else if (position == 1) {// 积分中心 0元拍
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/mid/point/auction/detail?url_name=0yuanbaoyo_1654599", false, true, null);
        } else if (position == 2) {// 积分中心 积分兑换
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/mid/point/score_cash/detail?deal_id=1667975", false, true, null);
        } else if (position == 3) {//积分中心  福利
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/mid/point/welfare/detail?url_name=chaoliangx_1570753", false, true, null);
        } else if (position == 4) {//积分中心  抽奖
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/mid/point/raffle/detail?url_name=0yuanbaoyo_1645331", false, true, null);
        } else if (position == 5) {//附近
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/mobile/nearby", false, true, null);
        } else if (position == 6) {//最新上市
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/newly", false, true, null);
        } else if (position == 7) {// 抽奖
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/lottery?lottery_id=z01400000011", false, true, null);
        } else if (position == 8) {// 时间推荐
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/promotion?c_id=&time_string=2015-06-29%2009%3A00%3A00%2C2015-06-29%2015%3A00%3A00%2C2015-06-29%2020%3A00%3A00%2C2015-06-29%2021%3A00%3A00&pageFrom=24", false, true, null);
        } else if (position == 9) {// 商城
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/mall?ExposureReferParam=11&Tao800ExposurePostTypeParam=12", false, true, null);
        } else if (position == 10) {// 品牌详情
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/brand/detail?brand_id=234&client_login=1", false, true, null);
        } else if (position == 11) {// 校园场
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/campus", false, true, null);
        } else if (position == 12) {// 搜索
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/search?keyword=%E6%89%8B%E6%9C%BA%E5%A3%B3", false, true, null);
        } else if (position == 13) {// 标签列表
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/tag/list?tag_name=%E5%A5%B3%E8%A3%85&tag_url=wireless1002&tag_parent_url=", false, true, null);
        } else if (position == 14) {// h5
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/h5/web?url=http%3A%2F%2Fth5.m.shop.example%2Fh5%2Fshopdeal%3Fid%3D1231104", false, true, null);
        } else if (position == 15) {// c/web
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/c/web?url=http%3A%2F%2Fth5.m.shop.example%2Fh5%2Fshopdeal%3Fid%3D1231104", false, true, null);
        } else if (position == 16) {// 详情
            faceURLSpan = new FaceURLSpan("shopapp://m.shop.example/deal/detail?deal_id=1231104", false, true, null);
        }

        // The span is attached to the label at the same index, so items[position] must exist.
        SpannableString spannableString = new SpannableString(items[position]);
        // The span runs from 0 to the label's length, covering the whole text; INCLUSIVE_EXCLUSIVE
        // lets text inserted at the start join the span, but not text added at the end.
        spannableString.setSpan(faceURLSpan, 0, items[position].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        // LinkMovementMethod makes the TextView route taps to clickable spans in its text; without
        // it the text shows but the link does not fire.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }
}
