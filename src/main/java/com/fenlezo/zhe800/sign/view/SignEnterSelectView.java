/*
 * Shows the sign page's filter entry: a score area that switches between a login prompt and the
 * user's score and rank, plus a filter button. Construction inflates the layout, picks the area
 * that matches the login state, then starts two background requests. One fetches the user's grade,
 * which is shown as the rank label, and the other fetches the rank, score and tag option lists.
 * Tapping the filter button opens the selection screen with the host activity's current filter
 * values and those lists, and the chosen values come back through onSelected to the activity.
 */
package com.fenlezo.zhe800.sign.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.sign.activity.SignSelectActivity;
import com.fenlezo.zhe800.sign.activity.SignSelectActivity.SelectCallback;
import com.fenlezo.zhe800.sign.model.select.SignRankModel;
import com.fenlezo.zhe800.sign.model.select.SignScoreModel;
import com.fenlezo.zhe800.sign.model.select.SignTagModel;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import unnamed.ApiUrls;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExposeClickListener;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import unnamed.SignResources;
import unnamed.SignSelectParams;

public class SignEnterSelectView extends LinearLayout implements SelectCallback {
    /**
     * Host activity. Every constructor casts the context to NewSignActivity, so creating this view
     * with any other context throws a ClassCastException.
     */
    private NewSignActivity activity;
    private LinearLayout notLoginScoreLayout;
    private LinearLayout loginScoreLayout;
    private LinearLayout selectLayout;
    private TextView scoreText;
    private TextView rankText;
    private TextView selectText;

    /**
     * Filled by parseFilterOptions in response order and handed to the selection screen on click.
     * They stay empty until the options response has been parsed.
     */
    public ArrayList<SignRankModel> rankModels = new ArrayList <>();
    public ArrayList<SignScoreModel> scoreModels = new ArrayList <>();
    public ArrayList<SignTagModel> tagModels = new ArrayList <>();

    public SignEnterSelectView(Context context) {
        super(context);
        activity = (NewSignActivity) context;
        // initViews must run first, because refreshLoginState and the grade result write to the
        // views it looks up.
        initViews();
        refreshLoginState();
        loadData();
    }

    public SignEnterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (NewSignActivity) context;
        initViews();
        refreshLoginState();
        loadData();
    }

    public SignEnterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (NewSignActivity) context;
        initViews();
        refreshLoginState();
        loadData();
    }

    private void initViews() {
        LayoutInflater.from(activity).inflate(SignResources.layout.sign_enter_select, this);
        notLoginScoreLayout = (LinearLayout) findViewById(SignResources.id.lay_score_not_login);
        notLoginScoreLayout.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Tapping the login prompt starts login through SchemeHelper. Nothing in this view
                // calls refreshLoginState after construction, so a caller must re-run it to swap
                // the score areas.
                SchemeHelper.login(activity, 4);
            }

            @Override
            public String getModelName() {
                // All five getters of this listener return null. The filter button's listener
                // differs: it supplies a model name and a visit type.
                return null;
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return null;
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
        loginScoreLayout = (LinearLayout) findViewById(SignResources.id.lay_score_login);
        loginScoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The score and rank labels are looked up inside the logged-in area, so they exist even
        // while that area is hidden.
        scoreText = (TextView) loginScoreLayout.findViewById(SignResources.id.txt_sign_select_score);
        rankText = (TextView) loginScoreLayout.findViewById(SignResources.id.txt_sign_rank);
        selectLayout = (LinearLayout) findViewById(SignResources.id.lay_enter_select);
        selectText = (TextView) selectLayout.findViewById(SignResources.id.txt_select);
        selectLayout.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Copies the activity's current rank, score, tag and zero-exchange values, so the
                // selection screen receives the active filter.
                SignSelectParams params = new SignSelectParams();
                params.rank = activity.mRankValue;
                params.score = activity.mScoreValue;
                params.tag = activity.mTagValue;
                params.zero = activity.mIsZeroExchange;
                // This view implements SelectCallback, so choices come back through onSelected.
                // The lists are passed as they stand, so a tap before the options load passes
                // empty lists.
                SignSelectActivity.start(activity, SignEnterSelectView.this, params, rankModels, scoreModels, tagModels);
            }

            @Override
            public String getModelName() {
                return "filter";
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getStaticKey() {
                return null;
            }
        });
    }

    @Override
    public void onSelected(int a, String b, int c, boolean d) {
        LogUtil.d("zheSign", "refreshData");
        activity.refreshData(a, b, c, d);
    }

    public void setScore(String str) {
        // A null or empty string is ignored, so the previous score text stays.
        if (!TextUtils.isEmpty(str)) {
            scoreText.setText(str);
        }
    }

    public void refreshLoginState() {
        // Exactly one of the two score areas is visible after this runs. It is public so callers
        // can re-run it after the login state changes.
        if (Tao800Application.isLoggedIn()) {
            notLoginScoreLayout.setVisibility(View.GONE);
            loginScoreLayout.setVisibility(View.VISIBLE);
        } else {
            notLoginScoreLayout.setVisibility(View.VISIBLE);
            loginScoreLayout.setVisibility(View.GONE);
        }
    }

    public void setSelectTextActive(boolean b) {
        // true paints the filter label red and false paints it deep gray.
        if (b) {
            selectText.setTextColor(getResources().getColor(SignResources.color.app_red_by_120));
        } else {
            selectText.setTextColor(getResources().getColor(SignResources.color.deep_gray));
        }
    }

    public void loadData() {
        // The two requests subscribe independently, with no ordering between them.
        getGrade();
        loadFilterOptions();
    }

    /**
     * Fetches the user's grade with a blocking call on the io scheduler, maps it to a rank, and
     * delivers that rank to the main thread as the rank label.
     */
    public void getGrade() {
        Observable observable = Observable.create(new ObservableOnSubscribe <Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter <Integer> observableEmitter) throws Exception {
                String response = NetworkWorker.getInstance().getSync(ApiUrls.getInstance().GET_USER_GRADE);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JsonObjectWrapper jobject = new JsonObjectWrapper(response);
                        // Only a status of 1 emits a value. Any other status, an empty response,
                        // or an exception during parsing emits nothing, and the rank label keeps
                        // its old text.
                        if (jobject.optInt("status") == 1) {
                            JsonObjectWrapper grade = jobject.optJSONObject("grade");
                            // Worked cases: a level of 0 or below keeps rank 0, level 3 gives 2,
                            // level 6 gives 5, and level 9 is clamped to 5.
                            int rank = 0;
                            int level = grade.optInt("grade");
                            // 等级 1 起算，映射为 0..5
                            if (level >= 1) {
                                if (level > 6) {
                                    rank = 5;
                                } else {
                                    rank = level - 1;
                                }
                            }
                            observableEmitter.onNext(rank);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Observer observer = new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Object value) {
                showGrade((Integer) value);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void showGrade(@NonNull Integer grade) {
                if (grade >= 0) {
                    String strGrade = grade + "";
                    // For example, a rank of 2 is shown as Z2.
                    rankText.setText("Z" + strGrade);
                }
            }
        };
        // The request runs on Schedulers.io and onNext runs on the main thread, so rankText is
        // only touched from the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Runs the options request on the io scheduler, and parseFilterOptions fills the three lists
     * from that thread.
     */
    public void loadFilterOptions() {
        Observable observable = Observable.create(new ObservableOnSubscribe <Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter <Integer> observableEmitter) throws Exception {
                String response = NetworkWorker.getInstance().getSync("http://api.mall.example/jifenh5/native/list_api/search_options/v2");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A non-empty response is parsed straight into the three lists. A parse
                        // exception is printed, and the lists keep whatever was added before it.
                        parseFilterOptions(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Observer observer = new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Object value) {
                handleResult((Integer) value);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            public void handleResult(@NonNull Integer grade) {
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Reads the ranks, scores and tags objects, each holding a list array. Every array entry that
     * is a JSON object becomes one model appended in array order, and other entries are skipped.
     */
    public void parseFilterOptions(String response) {
        JsonObjectWrapper json = new JsonObjectWrapper(response);
        JsonObjectWrapper ranksJson = json.optJSONObject("ranks");
        if (ranksJson != null) {
            JsonArrayWrapper rankArray = ranksJson.optJSONArray("list");
            // An absent or empty list adds nothing and leaves the matching field list as it was.
            if (rankArray != null && rankArray.length() > 0) {
                int size = rankArray.length();
                for (int i = 0; i < size; i++) {
                    JsonObjectWrapper rankJson = rankArray.optJSONObject(i);
                    if (rankJson != null) {
                        SignRankModel rankModel = new SignRankModel(rankJson);
                        rankModels.add(rankModel);
                    }
                }
            }
            JsonObjectWrapper scoreJson = json.optJSONObject("scores");
            if (scoreJson != null) {
                JsonArrayWrapper scoreArray = scoreJson.optJSONArray("list");
                if (scoreArray != null && scoreArray.length() > 0) {
                    int size = scoreArray.length();
                    for (int i = 0; i < size; i++) {
                        JsonObjectWrapper rankJson = scoreArray.optJSONObject(i);
                        if (rankJson != null) {
                            SignScoreModel rankModel = new SignScoreModel(rankJson);
                            scoreModels.add(rankModel);
                        }
                    }
                }
            }
            JsonObjectWrapper tagJson = json.optJSONObject("tags");
            if (tagJson != null) {
                JsonArrayWrapper tagArray = tagJson.optJSONArray("list");
                if (tagArray != null && tagArray.length() > 0) {
                    int size = tagArray.length();
                    for (int i = 0; i < size; i++) {
                        JsonObjectWrapper rankJson = tagArray.optJSONObject(i);
                        if (rankJson != null) {
                            SignTagModel rankModel = new SignTagModel(rankJson);
                            tagModels.add(rankModel);
                        }
                    }
                }
            }
        }
    }
}
