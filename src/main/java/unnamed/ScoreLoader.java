package unnamed;

import android.content.Context;

/** Loads the signed-in user's points balance (the score of the score-accounts answer). */
public class ScoreLoader {

    public interface ScoreCallback {
        /** The balance as text, or "" when it could not be read. */
        void onResult(String result);
    }

    public void load(Context context, final ScoreCallback callback) {
        RequestParams params = new RequestParams();
        params.setHeaders(AppSettings.getInstance().getString(RequestParams2.SETTINGS_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().userScoreUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int status, String result) {
                String score = "";
                if (status == 200 && result != null) {
                    try {
                        score = new JsonObject2(result).optString("score");
                    } catch (Exception e) {
                        score = "";
                    }
                }
                callback.onResult(score == null ? "" : score);
            }
        }, params);
    }
}
