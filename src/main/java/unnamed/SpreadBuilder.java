/*
 * Collects values into a list, either one at a time or by flattening an array, collection,
 * iterable or iterator, and then copies them out as an array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadBuilder {
    public final ArrayList<Object> values;

    public SpreadBuilder(int size) {
        values = new ArrayList<>(size);
    }

    public void add(Object value) {
        values.add(value);
    }

    public void addAllFlattened(Object object) {
        // A null argument adds nothing, whereas add(null) stores a null element.
        if (null == object) {
            return;
        }

        if (object instanceof Object[]) {
            final Object[] array = (Object[]) object;
            if (array.length > 0) {
                // Grows capacity once before an array's elements are added.
                values.ensureCapacity(values.size() + array.length);
                Collections.addAll(values, array);
            }
        } else if (object instanceof Collection) {
            values.addAll((Collection<?>) object);
        } else if (object instanceof Iterable) {
            for (Object item : (Iterable<?>) object) {
                values.add(item);
            }
        } else if (object instanceof Iterator) {
            for (Iterator<?> iterator = (Iterator<?>) object; iterator.hasNext(); ) {
                values.add(iterator.next());
            }
        } else {
            // Anything else, such as a single plain object, throws instead of being added.
            throw new UnsupportedOperationException("Don't know how to spread "
                    + object.getClass());
        }
    }

    public int size() {
        return values.size();
    }

    /**
     * Follows List.toArray: a template that is large enough is filled, otherwise a new array of
     * its type is made.
     */
    public Object[] toArray(Object[] template) {
        return values.toArray(template);
    }
}
