/*
 * Keeps float arrays for each target object and property name, and grows each array on demand. put
 * creates or widens the array so the index fits, and get reads the value back, giving NaN when the
 * target, the property or the index is absent.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class FloatArrayStore {

    public HashMap<Object, HashMap<String, float[]>> store = new HashMap<>();

    public float get(Object target, String property, int index) {
        if (!store.containsKey(target)) {
            // 0 / 0f evaluates to NaN, matching the other missing cases.
            return 0 / 0f;
        }
        HashMap<String, float[]> properties = store.get(target);
        float[] values;
        if (!properties.containsKey(property)) {
            return Float.NaN;
        } else {
            values = properties.get(property);
            if (values.length > index) {
                return values[index];
            } else {
                return Float.NaN;
            }
        }
    }

    public void put(Object target, String property, int index, float value) {
        if (!store.containsKey(target)) {
            HashMap<String, float[]> map = new HashMap<>();
            // Arrays are sized index + 1, so the slots below index read as 0, not NaN; a put at
            // index 3 on a new property leaves slots 0 to 2 at 0.
            float[] values = new float[index + 1];
            values[index] = value;
            map.put(property, values);
            store.put(target, map);
        } else {
            HashMap<String, float[]> properties = store.get(target);
            if (!properties.containsKey(property)) {
                float[] values = new float[index + 1];
                values[index] = value;
                properties.put(property, values);
                store.put(target, properties);
            } else {
                float[] values = properties.get(property);
                if (values.length <= index) {
                    // copyOf returns a new array padded with zeros, which is why the array is put
                    // back into the map below.
                    values = Arrays.copyOf(values, index + 1);
                }
                values[index] = value;
                properties.put(property, values);
            }
        }
    }

}
