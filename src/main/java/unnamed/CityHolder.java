package unnamed;

import com.fenlezo.zhe800.framework.models.City;

/**
 * The city the lists are localised to: currentCity is the located one, selectedCity the one the
 * user picked, accessState 1 once location access was granted. All stay unset (null, 0) until a
 * location is known.
 */
public class CityHolder {
    public static City currentCity;
    public static City selectedCity;
    public static int accessState;
}
