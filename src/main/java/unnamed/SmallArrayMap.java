package unnamed;

import androidx.collection.ArrayMap;

/** A small memory-light map ({@link ArrayMap}). */
public class SmallArrayMap<K, V> extends ArrayMap<K, V> {
}
