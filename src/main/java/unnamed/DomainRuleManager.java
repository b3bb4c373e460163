package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

/**
 * The shop (Taobao) cookie rules the server sends as the "tao800.shop.config" switch: kept in
 * the preferences and handed to the shop web pages.
 */
public class DomainRuleManager {

    static final String KEY_SHOP_CONFIG = "tao800_shop_config";

    private static final DomainRuleManager INSTANCE = new DomainRuleManager();

    public static DomainRuleManager getInstance() {
        return INSTANCE;
    }

    public void updateShopConfig(String json) {
        PreferenceUtil.putString(KEY_SHOP_CONFIG, json);
    }

    /** The stored rules, or null before the server sent any. */
    public TaoBaoCookie getTaoBaoCookie() {
        String json = PreferenceUtil.getString(KEY_SHOP_CONFIG);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new TaoBaoCookie(new JsonObjectWrapper(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public TaoBaoCookie getTaobaoCookie() {
        return getTaoBaoCookie();
    }

    public TaoBaoCookie getCookie() {
        return getTaoBaoCookie();
    }

    public String getDomain() {
        return RequestParams4.DOMAIN;
    }
}
