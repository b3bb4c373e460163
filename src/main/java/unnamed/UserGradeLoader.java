package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;

//用户等级
public class UserGradeLoader {
    static {
        new ArrayList<>();
    }

    public void loadUserGrade() {
        HttpRequester request = new HttpRequester();
        NetworkWorker.getInstance().get(
                NetworkUtils.getNetwork().GET_USER_GRADE, new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        if (200 == statusCode && !TextUtils.isEmpty(responseBody)) {
                            try {
                                JsonObjectWrapper result = new JsonObjectWrapper(
                                        responseBody);

                                int status = result.optInt("status");

                                if (status == 1) {// 成功返回状态为1
                                    int grade = result
                                            .optJSONObject("grade").optInt("grade");
                                    if (grade < 1) {
                                        Tao800Application.launchCount = 0;
                                        PreferenceUtil.putString("user_grade", "0");

                                    } else if (grade > 6) {
                                        Tao800Application.launchCount = 5;
                                        PreferenceUtil.putString("user_grade", "5");
                                    } else {
                                        Tao800Application.launchCount = grade - 1;
                                        PreferenceUtil.putString("user_grade", "" + (grade - 1));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, request);
    }

}
