package unnamed;

/**
 * Returns one instance per key, built by the factory when the store does not hand back a
 * matching one.
 */
public class ViewModelProvider {
    public final Factory factory;
    public final ViewModelStore store;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    // 以类名生成默认键后获取实例
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no stable key could be made for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // For example, unnamed.Foo gets the key
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.Foo".
        return get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    // 先从存储中按键取，类型不符时由工厂创建并存入
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel viewModel = store.get(key);
        // isInstance is false for null, so a missing entry and an entry of another type both lead
        // to creation.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        Factory factory = this.factory;
        ViewModel created;
        // Keyed factories get the key. Their create(Class) throws, so it must never be called on them.
        if (factory instanceof KeyedFactory) {
            created = ((KeyedFactory) factory).create(key, modelClass);
        } else {
            created = factory.create(modelClass);
        }
        store.put(key, created);
        return (T) created;
    }

    public abstract static class KeyedFactory implements Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException("create(String, Class<?>) must be called on implementaions of KeyedFactory");
        }

        public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);
    }

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}
