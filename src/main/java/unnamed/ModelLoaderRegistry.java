/*
 * Wraps a LoaderRegistry of loader factories and caches, per model class, the list of loaders it
 * builds. Lookups go through getModelLoadersForClass, which fills the cache on a miss. register
 * and replace change the registry and then clear the whole cache, so later lookups rebuild their
 * lists. getModelLoaders narrows the cached list to the loaders that accept the given model
 * instance, and throws when none do.
 */
package unnamed;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    public final LoaderRegistry registry;
    public final ModelLoaderCache cache = new ModelLoaderCache();

    public ModelLoaderRegistry(v8<List<Throwable>> throwableListPool) {
        this(new LoaderRegistry(throwableListPool));
    }

    public ModelLoaderRegistry(LoaderRegistry registry) {
        this.registry = registry;
    }

    public static <A> Class<A> classOf(A model) {
        return (Class<A>) model.getClass();
    }

    /**
     * The cache is cleared after registering because any class's cached list may now need the new
     * factory.
     */
    public synchronized <Model, Data> void register(
            Class<Model> modelClass, Class<Data> dataClass, nl<? extends Model, ? extends Data> factory) {
        registry.register(modelClass, dataClass, factory);
        cache.clear();
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        return registry.getDataClasses(modelClass);
    }

    public <A> List<ml<A, ?>> getModelLoaders(A model) {
        // classOf uses the runtime class, so a subclass instance is looked up under its own class
        // rather than a declared type.
        List<ml<A, ?>> modelLoaders = getModelLoadersForClass(classOf(model));
        if (modelLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }
        int size = modelLoaders.size();
        // Stays the shared empty list until the first accepted loader. The list is then sized for
        // the remaining loaders; for example, a first match at i = 2 of 5 gives a capacity of 3.
        List<ml<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ml<A, ?> loader = modelLoaders.get(i);
            if (loader.a(model)) {
                if (isEmpty) {
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        // Loaders exist for the class but none accepted this model; the exception carries the full
        // unfiltered list.
        if (filteredLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model, modelLoaders);
        }
        return filteredLoaders;
    }

    public final synchronized <A> List<ml<A, ?>> getModelLoadersForClass(Class<A> modelClass) {
        List<ml<A, ?>> loaders = cache.get(modelClass);
        if (loaders == null) {
            // The cached list is unmodifiable, so callers cannot change what later lookups return.
            loaders = Collections.unmodifiableList(registry.getModelLoadersForClass(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }

    public synchronized <Model, Data> void replace(
            Class<Model> modelClass, Class<Data> dataClass, nl<? extends Model, ? extends Data> factory) {
        List<nl<? extends Model, ? extends Data>> removed = registry.replace(modelClass, dataClass, factory);
        // Factories displaced by replace are torn down before the cache is cleared.
        teardownAll(removed);
        cache.clear();
    }

    public final <Model, Data> void teardownAll(List<nl<? extends Model, ? extends Data>> factories) {
        for (nl<? extends Model, ? extends Data> factory : factories) {
            factory.a();
        }
    }

    /**
     * The map is not synchronized; ModelLoaderRegistry reaches it only from its synchronized
     * methods.
     */
    public static class ModelLoaderCache {
        public final Map<Class<?>, CacheEntry<?>> cachedModelLoaders = new HashMap<>();

        public void clear() {
            cachedModelLoaders.clear();
        }

        public <Model> List<ml<Model, ?>> get(Class<Model> modelClass) {
            CacheEntry<?> entryForClass = cachedModelLoaders.get(modelClass);
            if (entryForClass == null) {
                return null;
            }
            return (List<ml<Model, ?>>) (List<?>) entryForClass.loaders;
        }

        public <Model> void put(Class<Model> modelClass, List<ml<Model, ?>> loaders) {
            // put is called only after a cache miss under the registry lock, so finding a previous
            // entry means the class was cached twice, and that is reported as an error.
            CacheEntry<?> previous = cachedModelLoaders.put(modelClass, new CacheEntry<>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        public static class CacheEntry<Model> {
            public final List<ml<Model, ?>> loaders;

            public CacheEntry(List<ml<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
}
