/*
 * Builds a suggested-questions panel of question rows with more, fold and ask-other buttons. It is
 * fed either by a JSON array string or by a list of QuestionListBean objects. Both constructors
 * inflate the same layout and wire the shared clickListener, then apply the type, parse the input
 * into questions and add the rows. Type 13 gives the panel a common-questions header and keeps
 * question/answer pairs in questionMaps. At most five rows show until the panel is expanded.
 * Clicking a row sends a string to the callback or, for type 13, may open the answer as a web
 * page.
 */
package com.fenlezo.zhe800.im.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.DrawableIds;
import unnamed.FaceCallBack;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutIds;
import unnamed.SchemeNavigator;
import unnamed.ViewIds;

public class AssociationItemView extends LinearLayout {
    public LinearLayout contentLayout;
    public RelativeLayout moreButton;
    public RelativeLayout foldButton;
    public RelativeLayout askOtherButton;
    public List<String> questions;
    public Context context;
    public FaceCallBack<String> callback;
    public TextView titleText;
    public RelativeLayout askOtherLayout;
    public ImageView hotIcon;
    public int type;
    public View dottedLine;
    /**
     * Filled only for type 13, with one map per question holding the question and answer keys; a
     * row click searches it by title.
     */
    public ArrayList<HashMap> questionMaps = new ArrayList<>();

    public AssociationItemView(Context context, String response, FaceCallBack callBack, int type, boolean fold) {
        super(context);
        LayoutInflater.from(getContext()).inflate(LayoutIds.im_item_association_view, this);
        contentLayout = (LinearLayout) findViewById(ViewIds.layer_im_association_content);
        moreButton = (RelativeLayout) findViewById(ViewIds.btn_im_association_more);
        foldButton = (RelativeLayout) findViewById(ViewIds.btn_im_association_fold);
        askOtherButton = (RelativeLayout) findViewById(ViewIds.id_ask_other);
        hotIcon = (ImageView) findViewById(ViewIds.hot_problem_icon);
        titleText = (TextView) findViewById(ViewIds.association_or_maybe_ask_text);
        // Looks up the same view id as askOtherButton, so both fields refer to one view.
        askOtherLayout = (RelativeLayout) findViewById(ViewIds.id_ask_other);
        dottedLine = (View) findViewById(ViewIds.dotted_line_need_or_not);

        moreButton.setOnClickListener(clickListener);
        foldButton.setOnClickListener(clickListener);
        askOtherButton.setOnClickListener(clickListener);
        this.context = context;
        this.callback = callBack;
        // type must be set before parsing and adding rows, because both parse methods and
        // addItemViews branch on it.
        this.type = type;
        applyType(type);
        parseQuestions(response);
        addItemViews(fold);
    }

    public AssociationItemView(Context context, List<ServerResp.DataBean.AutoDeliveredInfoBean.QuestionListBean> response, FaceCallBack callBack, int type, boolean fold) {
        super(context);
        LayoutInflater.from(getContext()).inflate(LayoutIds.im_item_association_view, this);
        contentLayout = (LinearLayout) findViewById(ViewIds.layer_im_association_content);
        moreButton = (RelativeLayout) findViewById(ViewIds.btn_im_association_more);
        foldButton = (RelativeLayout) findViewById(ViewIds.btn_im_association_fold);
        askOtherButton = (RelativeLayout) findViewById(ViewIds.id_ask_other);
        hotIcon = (ImageView) findViewById(ViewIds.hot_problem_icon);
        titleText = (TextView) findViewById(ViewIds.association_or_maybe_ask_text);
        askOtherLayout = (RelativeLayout) findViewById(ViewIds.id_ask_other);
        dottedLine = (View) findViewById(ViewIds.dotted_line_need_or_not);

        moreButton.setOnClickListener(clickListener);
        foldButton.setOnClickListener(clickListener);
        askOtherButton.setOnClickListener(clickListener);
        this.context = context;
        this.callback = callBack;
        this.type = type;
        applyType(type);
        // This list yields questions only for type 13; any other type leaves questions empty, so
        // addItemViews adds no rows.
        parseQuestionList(response);
        addItemViews(fold);
    }

    public void applyType(int type) {
        // Only type 13 changes the header, icon and extra controls; other types keep the inflated
        // layout as it is.
        if (type == 13) {
            hotIcon.setImageResource(DrawableIds.hot_problem_icon);
            titleText.setText("常见问题");
            askOtherLayout.setVisibility(GONE);
            this.dottedLine.setVisibility(GONE);
        }
    }

    public final void addItemViews(boolean fold) {
        // With no questions, no rows are added and the buttons keep their inflated visibility.
        if (questions == null || questions.size() <= 0) {
            return;
        }

        int defaultCount = questions.size();
        // Example: 8 questions show 5 rows and reveal the more button; 5 or fewer questions show
        // all rows and leave the button alone.
        if (questions.size() > 5) {
            defaultCount = 5;
            moreButton.setVisibility(VISIBLE);
        }

        // For type 13 with fold set, every row shows at once and the fold button replaces more,
        // even with five or fewer questions.
        if (type == 13) {
            if (fold) {
                defaultCount = questions.size();
                moreButton.setVisibility(GONE);
                foldButton.setVisibility(VISIBLE);
            }
        }

        for (int i = 0; i < defaultCount; i++) {
            String topic = questions.get(i);
            AssociationItemViewItem item = new AssociationItemViewItem(context, topic);
            contentLayout.addView(item);
        }
    }

    public void parseQuestions(String response) {
        LogUtil.d("spf", "hot problem:" + response);
        String[] array = new String[]{response};
        Arrays.asList(array);
        try {
            // Reset before parsing, so after an exception it keeps whatever entries were added
            // before the failure, possibly none.
            questions = new ArrayList<>();
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(response);
            if (jsonArray.length() > 0) {
                // Type 13 expects objects with question and answer fields; other types expect an
                // array of plain strings.
                if (type == 13) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper arrayObject = jsonArray.getObject(i);
                        String question = arrayObject.getString("question");
                        String answer = arrayObject.getString("answer");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("question", question);
                        map.put("answer", answer);
                        questionMaps.add(map);
                        questions.add(question);
                    }
                    LogUtil.d("lyl", "hot problem of question:" + questions);
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String topic = jsonArray.getString(i);
                        questions.add(topic);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseQuestionList(List<ServerResp.DataBean.AutoDeliveredInfoBean.QuestionListBean> response) {
        // The list is dereferenced here, outside the try, so it must not be null.
        LogUtil.d("spf", "hot problem:" + response.toString());
        try {
            questions = new ArrayList<>();
            if (response.size() > 0) {
                if (type == 13) {
                    for (int i = 0; i < response.size(); i++) {
                        ServerResp.DataBean.AutoDeliveredInfoBean.QuestionListBean arrayObject = response.get(i);
                        String question = arrayObject.getQuestion();
                        String answer = arrayObject.getAnswer();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("question", question);
                        map.put("answer", answer);
                        questionMaps.add(map);
                        questions.add(question);
                        LogUtil.d("lyl", "hot problem of question:" + questions);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Expanding replaces the current rows with every question and swaps the more button
            // for the fold button.
            if (id == ViewIds.btn_im_association_more) {

                if (questions.size() > 5) {  //超过5个展开显示
                    contentLayout.removeAllViews();
                    for (int i = 0; i < questions.size(); i++) {
                        String topic = questions.get(i);
                        AssociationItemViewItem item = new AssociationItemViewItem(context, topic);
                        contentLayout.addView(item);
                    }
                    moreButton.setVisibility(GONE);
                    foldButton.setVisibility(VISIBLE);

                    // Tells the callback with the im_smart_refresh_list marker once the panel has
                    // grown.
                    if (callback != null) {
                        callback.callBack(new String[]{"im_smart_refresh_list"});
                    }
                }
            } else if (id == ViewIds.btn_im_association_fold) {
                if (questions.size() > 5) { //超过5个收起显示
                    contentLayout.removeAllViews();
                    for (int i = 0; i < 5; i++) {
                        String topic = questions.get(i);
                        AssociationItemViewItem item = new AssociationItemViewItem(context, topic);
                        contentLayout.addView(item);
                    }
                    moreButton.setVisibility(VISIBLE);
                    foldButton.setVisibility(GONE);

                    // Only type 13 reports folding, with the commom_problem_isfold marker;
                    // expanding notifies the callback for every type.
                    if (callback != null && type == 13) {
                        callback.callBack(new String[]{"commom_problem_isfold"});
                    }
                }
            } else if (id == ViewIds.id_ask_other) {
                // The ask-other button sends only a marker string, with no question text.
                if (callback != null) {
                    callback.callBack(new String[]{"im_smart_ask_other_question"});
                }
            }
        }
    };

    /**
     * A non-static inner class, so each row reads the enclosing panel's callback, type and
     * questionMaps when it is clicked.
     */
    public class AssociationItemViewItem extends LinearLayout {
        public LinearLayout itemLayout;
        public TextView titleView;

        public AssociationItemViewItem(Context context, String title) {
            super(context);
            LayoutInflater.from(getContext()).inflate(LayoutIds.
                    im_item_association_view_item, this);
            titleView = (TextView) findViewById(ViewIds.tv_im_item_association);
            titleView.setText(title);

            itemLayout = (LinearLayout) findViewById(ViewIds.layer_im_item_association);
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        if (type == 13) {
                            for (int i = 0; i < questionMaps.size(); i++) {
                                // Matches on the row's displayed text, so if two questions share a
                                // title, both rows resolve to the first matching map.
                                if (questionMaps.get(i).get("question").equals(titleView.getText().toString())) {
                                    // A missing answer becomes the empty string, which is then
                                    // sent to the callback rather than opened.
                                    String answer = questionMaps.get(i).get("answer") == null ? "" : questionMaps.get(i).get("answer").toString();
                                    LogUtil.d("lyl", "answer is:" + answer);
                                    if ((!TextUtils.isEmpty(answer) && answer.startsWith("http://")) || (answer.startsWith("https://"))) {
                                        SchemeNavigator.openWebWithTitle((Activity) context, "", answer, -1, null);
                                    } else {
                                        callback.callBack(new String[]{answer});
                                    }
                                    // Stops at the first match; if no map matches the title, the
                                    // click does nothing.
                                    break;
                                }
                            }

                        } else {
                            // Types other than 13 send the displayed title itself.
                            callback.callBack(new String[]{titleView.getText().toString()});
                        }

                    }
                }
            });
        }
    }
}
