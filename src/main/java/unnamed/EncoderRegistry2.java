/*
 * Keeps Glide encoders in registration order and returns the first one whose registered class is
 * the requested class or a supertype of it, or null when none matches, so earlier registrations
 * take precedence over later ones. Both methods synchronize on the registry, so registering and
 * looking up may happen on different threads.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry2 {
    public final List<Entry<?>> entries = new ArrayList();

    public synchronized <Z> void register(Class<Z> cls, Encoder<Z> encoder) {
        this.entries.add(new Entry<>(cls, encoder));
    }

    public synchronized <Z> Encoder<Z> getEncoder(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = this.entries.get(i);
            if (entry.handles(cls)) {
                return (Encoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(Class<T> cls, Encoder<T> encoder) {
            this.dataClass = cls;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> cls) {
            return this.dataClass.isAssignableFrom(cls);
        }
    }
}
