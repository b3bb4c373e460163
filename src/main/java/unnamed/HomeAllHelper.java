package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.zhe800.common.db.DeletedDeal;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Home feed helper: the deals the user removed from the home list (kept in DeletedDealDao and
 * filtered out of later lists) and the "new deals today" tip of the count API.
 */
public class HomeAllHelper {

    public Set<String> deletedDealIds = Collections.synchronizedSet(new HashSet<String>());

    /** The same ids, read by the list fragments when they filter. */
    public Set<String> filteredIds = deletedDealIds;

    public void init() {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                DeletedDealDao dao = DeletedDealDao.getInstance();
                dao.deleteExpired();
                deletedDealIds.addAll(dao.getDealIds());
            }
        });
    }

    /**
     * Remembers a deal removed from the list at the given position (a Deal or a SimpleDeal).
     */
    public void recordDeletedDeal(Object deal, int position) {
        String dealId = null;
        String expireTime = null;
        if (deal instanceof SimpleDeal) {
            dealId = ((SimpleDeal) deal).id;
        } else if (deal instanceof Deal) {
            dealId = ((Deal) deal).id;
            expireTime = ((Deal) deal).expire_time;
        }
        if (TextUtils.isEmpty(dealId)) {
            return;
        }
        deletedDealIds.add(dealId);
        final DeletedDeal deletedDeal = new DeletedDeal(dealId, System.currentTimeMillis(), parseTime(expireTime));
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                DeletedDealDao.getInstance().insert(deletedDeal);
            }
        });
    }

    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Asks the count API for the home tip and hands its text to the listener, once per
     * begin/end window of the tip.
     */
    public void bindTip(HomeTabFragment tabFragment, final TopTipListener listener) {
        NetworkWorker.getInstance().get(ApiUrls.getInstance().homeCountUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode != 200 || TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray texts = json.optJSONArray("text");
                    if (texts == null || texts.length() != 1) {
                        return;
                    }
                    final String tip = texts.getJSONObject(0).optString("content");
                    String window = json.optString("begin_time") + "~" + json.optString("end_time");
                    if (TextUtils.isEmpty(tip) || window.equals(PreferenceUtil.getString("data_count_refresh_time"))) {
                        return;
                    }
                    PreferenceUtil.putString("data_count_refresh_time", window);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTip(tip);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface TopTipListener {
        void onTip(String tip);
    }
}
