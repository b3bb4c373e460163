/*
 * Fetches the sign filter options with one GET request and shows them through SignSelectView. In
 * the callback, the answer is parsed into three fresh lists that replace rankList, scoreList and
 * tagList. A post to the main looper then hands the lists to the view in rank, score, tag order.
 * An empty answer or a parse exception ends the callback without touching the view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.model.select.SignRankModel;
import com.fenlezo.zhe800.sign.model.select.SignScoreModel;
import com.fenlezo.zhe800.sign.model.select.SignTagModel;

import java.util.ArrayList;

/**
 * Loads the sign filter options (ranks, scores, tags) from the search-options API into its lists
 * and hands them to the view on the main thread.
 */
public class SignSelectPresenter {
    public static final String OPTIONS_URL = "http://api.mall.example/jifenh5/native/list_api/search_options/v2";

    public Context context;
    public SignSelectView view;
    public ArrayList<SignRankModel> rankList = new ArrayList<SignRankModel>();
    public ArrayList<SignScoreModel> scoreList = new ArrayList<SignScoreModel>();
    public ArrayList<SignTagModel> tagList = new ArrayList<SignTagModel>();
    /**
     * Bound to the main looper, so the view calls run on the UI thread whichever thread delivers
     * the response.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SignSelectPresenter(Context context, SignSelectView view) {
        this.context = context;
        this.view = view;
    }

    public void load() {
        NetworkWorker.getInstance().get(OPTIONS_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // Parsing runs on the callback's thread; an exception is logged and the view
                    // is not updated.
                    parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showRank(rankList);
                        view.showScore(scoreList);
                        view.showTag(tagList);
                    }
                });
            }
        });
    }

    /** Replaces the three lists with the "list" arrays under "ranks", "scores" and "tags". */
    public void parse(String response) {
        // The expected shape is an object with ranks, scores and tags groups, each holding a list
        // array; a missing group or list leaves that list empty.
        JsonObjectWrapper json = new JsonObjectWrapper(response);
        ArrayList<SignRankModel> ranks = new ArrayList<SignRankModel>();
        ArrayList<SignScoreModel> scores = new ArrayList<SignScoreModel>();
        ArrayList<SignTagModel> tags = new ArrayList<SignTagModel>();
        JsonArrayWrapper array = listOf(json, "ranks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObjectWrapper item = array.optJSONObject(i);
            // Array entries that are not objects are skipped.
            if (item != null) {
                ranks.add(new SignRankModel(item));
            }
        }
        array = listOf(json, "scores");
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObjectWrapper item = array.optJSONObject(i);
            if (item != null) {
                scores.add(new SignScoreModel(item));
            }
        }
        array = listOf(json, "tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObjectWrapper item = array.optJSONObject(i);
            if (item != null) {
                tags.add(new SignTagModel(item));
            }
        }
        // The finished lists are assigned only at the end, so a failure partway leaves all three
        // previous lists in place.
        rankList = ranks;
        scoreList = scores;
        tagList = tags;
    }

    private static JsonArrayWrapper listOf(JsonObjectWrapper json, String key) {
        // A missing group and a group without "list" both return null, which the loops in parse
        // treat as zero items.
        JsonObjectWrapper group = json.optJSONObject(key);
        return group == null ? null : group.optJSONArray("list");
    }
}
