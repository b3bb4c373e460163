package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of an app database, with the listeners that upgrade its tables.
 */
public class DatabaseConfig {

    public interface UpgradeListener {
        void onUpgrade(DatabaseConfig config);
    }

    private final List<UpgradeListener> upgradeListeners = new ArrayList<UpgradeListener>();

    public List<UpgradeListener> getUpgradeListeners() {
        return upgradeListeners;
    }
}
