package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's babies (at most two show, the current one in front), kept by the baby API:
 * loads them into BabyManagerView, switches between them and saves each change of the current one.
 */
public class BabyManagerPresenter {
    /** The baby API of the mother-and-baby channel (beside its update_baby_info). */
    static final String API = "http://zapi.shop.example/cn/shop_n_api/muying/baby/";

    public static class BabyInfo {
        public String id = "";
        public String nickname = "";
        public int sex;
        public String birthday = "";
    }

    public BabyInfo babyInfo = new BabyInfo();
    /** The baby to show first (the link's id); 0 = the first one. */
    public int babyId;
    /** True while the next head is the one that switches (BabyManagerActivity.swapBabyHeads). */
    public boolean swapped = true;
    public float offsetX;
    public float nextScale = 1f;
    public float firstScale = 1f;

    private final Context context;
    private final BabyManagerView view;
    private final List<BabyInfo> babies = new ArrayList<>();
    private int current;

    public BabyManagerPresenter(Context context, BabyManagerView view) {
        this.context = context;
        this.view = view;
    }

    /** Loads the list; the first load puts the baby of babyId in front, a later one that finds none closes the page. */
    public void loadBabyInfo(final boolean first) {
        NetworkWorker.getInstance().get(API + "list", (status, result) -> {
            try {
                JSONArray list = new JSONObject(result).getJSONArray("babies");
                babies.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    BabyInfo b = new BabyInfo();
                    b.id = o.optString("id");
                    b.nickname = o.optString("nickname");
                    b.sex = o.optInt("sex");
                    b.birthday = o.optString("birthday");
                    babies.add(b);
                    if (first && String.valueOf(babyId).equals(b.id)) {
                        current = i;
                    }
                }
            } catch (Exception e) {
                ToastUtil.show(context, message(result));
                return;
            }
            current = Math.min(current, Math.max(babies.size() - 1, 0));
            if (babies.isEmpty() && !first && context instanceof android.app.Activity) {
                // the last profile was deleted: nothing is left to manage
                ((android.app.Activity) context).finish();
                return;
            }
            show();
        });
    }

    private void show() {
        babyInfo = babies.isEmpty() ? new BabyInfo() : babies.get(current);
        view.setManageMode(babies.size() > 1, current);
        if (!babies.isEmpty()) {
            view.setFirstBabyHeadIcon(babies.get(0).sex);
        }
        if (babies.size() > 1) {
            view.setNextBabyHeadIcon(babies.get(1).sex);
        }
        view.showNick(babyInfo.nickname);
        view.showSex(babyInfo.sex);
        view.showBirthday(babyInfo.birthday);
    }

    /** Brings the other baby to the front. */
    public void switchBaby() {
        if (babies.size() > 1) {
            current = 1 - current;
            view.swapBabyHeads();
            show();
        }
    }

    public void saveNickname(String nickname) {
        babyInfo.nickname = nickname;
        save();
    }

    public void saveSex(int sex) {
        babyInfo.sex = sex;
        save();
    }

    public void saveBirthday(String birthday) {
        babyInfo.birthday = birthday;
        save();
    }

    private void save() {
        if (babyInfo.id.isEmpty()) {
            return;
        }
        post("save", babyInfo, () -> show());
    }

    public void deleteBaby() {
        if (!babyInfo.id.isEmpty()) {
            post("delete", babyInfo, () -> loadBabyInfo(false));
        }
    }

    /** The user centre's baby row leads to the current baby's page from now on. */
    public void prepareEnterHome() {
        PreferenceUtil.putBoolean("USER_HAVE_BABY", !babies.isEmpty());
    }

    public void saveCurrentBaby() {
        PreferenceUtil.putString("USER_FIRST_BABY_ID", babyInfo.id);
    }

    /** Posts the baby to the API's action; done runs when it answers status 0, else its message shows. */
    static void post(String action, BabyInfo baby, Runnable done) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", baby.id);
        params.put("nickname", baby.nickname);
        params.put("sex", String.valueOf(baby.sex));
        params.put("birthday", baby.birthday);
        HttpRequester requester = new HttpRequester();
        requester.setParams(params);
        NetworkWorker.getInstance().post(API + action, (status, result) -> {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (json != null && json.optInt("status", -1) == 0) {
                baby.id = json.optString("id", baby.id);
                done.run();
            } else {
                ToastUtil.show(message(result), false);
            }
        }, requester);
    }

    /** The API's message in a refusal, or the app's network-error text. */
    static String message(String result) {
        try {
            return new JSONObject(result).getString("message");
        } catch (Exception e) {
            return "网络异常";
        }
    }
}
