package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the {@link Encoder}s registered for data classes.
 */
public class EncoderRegistry {
    public final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <T> void register(Class<T> dataClass, Encoder<T> encoder) {
        encoders.add(new EncoderEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Encoder<T> findEncoder(Class<T> dataClass) {
        // Entries are checked in registration order and the first match wins, so an earlier
        // encoder registered for a supertype hides a later, more specific one.
        for (EncoderEntry<?> entry : encoders) {
            if (entry.handles(dataClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        // Null when no registered class is assignable from dataClass.
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        /**
         * If {@code true} indicates that the reference encoder can encode the given data class.
         *
         * @param dataClass The data class that will be encoded.
         */
        public boolean handles(Class<?> dataClass) {
            // This is a supertype match, so an entry registered for Object handles every class.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
