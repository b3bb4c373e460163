/*
 * Lists service questions in an AdapterView, each row showing an icon, a title and an intro, and
 * runs the question's action when a row is tapped. setQuestions only stores the list, which the
 * row methods then read directly.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.domain.IMServiceQuestion;

import java.util.List;

/*
* 常见问题选择
 */
public class ServiceQuestionAdapter extends BaseAdapter {
    public Activity activity;
    public List<IMServiceQuestion> questions;

    public ServiceQuestionAdapter(Activity activity) {
        this.activity = activity;
    }

    public int getQuestionCount() {
        // A null list counts as empty, so getCount returns 0 before setQuestions is called.
        if (questions == null)
            return 0;
        else
            return questions.size();
    }

    public void setQuestions(List<IMServiceQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return getQuestionCount();
    }

    @Override
    public Object getItem(int i) {
        // While the list is null, this returns a boxed 0 instead of a question.
        if (questions == null)
            return 0;
        else
            return questions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final IMServiceQuestion item=questions.get(i);
        ViewHolder holder;
        // A recycled row is reused when it carries a ViewHolder tag; otherwise a new row is
        // inflated and its child views are cached in the tag.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, LayoutRes8.im_select_service_item, null);
            holder.icon = (ImageView) view.findViewById(ViewIds12.select_service_item_icon);
            holder.title = (TextView) view.findViewById(ViewIds12.select_service_item_title);
            holder.intro = (TextView) view.findViewById(ViewIds12.select_service_item_intro);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ImageLoadHelper.setImageWithScaleType(holder.icon, item.Pic, ImageView.ScaleType.FIT_CENTER);
        holder.title.setText(item.Title);
        holder.intro.setText(item.Intro);
        // A new listener is set on each bind so it captures this row's question. Point 1 opens the
        // order-query page with the question's group as the "group" query value, Point 2 starts a
        // service conversation for that group, and other values do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.Point==1){
                    //订单查询
                    SchemeNavigator.openWebWithTitle(activity, "", CommonUtil.getH5UrlByKey("im_order_sel") + "?group="+item.CustomGroup, 1, null);
                }else if(item.Point==2){
                    //发起会话
                    IMUtils.invokeService(activity, 1010, item.CustomGroup, null);
                }
            }
        });
        return view;
    }


    /**
     * Caches a row's child views so getView skips findViewById on reused rows.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView intro;
    }


}
