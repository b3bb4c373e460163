package unnamed;

import javax.inject.Provider;

/**
 * A provider made by a module's @Provides method (Dagger's generated factories).
 */
public interface Factory<T> extends Provider<T> {
}
