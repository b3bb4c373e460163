package unnamed;

import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

/**
 * Stored server configuration: cached config strings by key, and the shop cookie rules the shop
 * web pages take (see DomainRuleManager).
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return PreferenceUtil.getString(key);
    }

    public TaoBaoCookie getConfig() {
        return DomainRuleManager.getInstance().getTaoBaoCookie();
    }

    public TaoBaoCookie getCurrentConfig() {
        return getConfig();
    }

    public TaoBaoCookie getChannel() {
        return getConfig();
    }

    public TaoBaoCookie getChannelId() {
        return getConfig();
    }

    public TaoBaoCookie getWebParams() {
        return getConfig();
    }

    public TaoBaoCookie getConfigValue() {
        return getConfig();
    }
}
