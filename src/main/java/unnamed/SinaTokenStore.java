package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token between shares.
 */
public class SinaTokenStore {
    public static final String PREFS = "sina_weibo_auth";
    public static final String KEY_TOKEN = "access_token";
    public static final String KEY_EXPIRES = "expires_time";

    /** The stored token, or null when none is stored. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new Oauth2AccessToken(token, sp.getLong(KEY_EXPIRES, 0));
    }

    /** Replaces the stored token; a null token clears it. */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (token == null) {
            editor.clear();
        } else {
            editor.putString(KEY_TOKEN, token.getToken()).putLong(KEY_EXPIRES, token.getExpiresTime());
        }
        editor.apply();
    }
}
