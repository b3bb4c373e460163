package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the brand tab's operation-position request: its "data" array lists the module
 * rows in display order (see BrandModule.Group). A malformed answer throws from the constructor.
 */
public class CustomPositionData {

    public static class CustomPosition extends BrandModule.Group {
        public CustomPosition(JSONObject json) {
            super(json);
        }
    }

    private final List<CustomPosition> positions = new ArrayList<CustomPosition>();

    public CustomPositionData(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONArray array = root.optJSONArray("data");
        if (array == null) {
            array = root.optJSONArray("objects");
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    positions.add(new CustomPosition(item));
                }
            }
        }
    }

    public List<CustomPosition> getPositions() {
        return positions;
    }
}
