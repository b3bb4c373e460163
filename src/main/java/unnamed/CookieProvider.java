package unnamed;

import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

/**
 * The shop cookie rules for the shop web pages (see DomainRuleManager).
 */
public class CookieProvider {

    private static final CookieProvider INSTANCE = new CookieProvider();

    public static CookieProvider getInstance() {
        return INSTANCE;
    }

    public TaoBaoCookie getCookie() {
        return DomainRuleManager.getInstance().getTaoBaoCookie();
    }
}
