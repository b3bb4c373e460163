package unnamed;

import java.util.Observable;

/** Tells the screens that observe it which main tab (label and id) was tapped again. */
public class TabNotifier extends Observable {
    private static final TabNotifier INSTANCE = new TabNotifier();
    private String tabLabel;
    private int tabId;

    public static TabNotifier getInstance() {
        return INSTANCE;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    public int getTabId() {
        return tabId;
    }
}
