package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the gender and age picked in the custom category header as a baby of
 * {@link BabyProfileManager}; the labels come from the option rows set with setOptions.
 */
public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();
    private List<? extends SelectItem> sexOptions = new ArrayList<>();
    private List<? extends SelectItem> ageOptions = new ArrayList<>();

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public void setOptions(List<? extends SelectItem> sexOptions, List<? extends SelectItem> ageOptions) {
        this.sexOptions = sexOptions == null ? new ArrayList<SelectItem>() : sexOptions;
        this.ageOptions = ageOptions == null ? new ArrayList<SelectItem>() : ageOptions;
    }

    public void saveSelection(int sexId, int ageId) {
        BabyProfileManager.getInstance().addBaby(new BabyInfo(sexId, SelectIndexUtil.nameOf(sexOptions, sexId),
                ageId, SelectIndexUtil.nameOf(ageOptions, ageId)));
    }
}
