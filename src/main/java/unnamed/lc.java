package unnamed;

/**
 * Returns one instance per key, built by the factory a when b does not hand back a matching one.
 */
public class lc {
    public final a a;
    public final mc b;

    public lc(mc store, a factory) {
        a = factory;
        b = store;
    }

    // 以类名生成默认键后获取实例
    public <T extends kc> T a(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no stable key could be made for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // For example, unnamed.Foo gets the key
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.Foo".
        return b("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    // 先从存储中按键取，类型不符时由工厂创建并存入
    @SuppressWarnings("unchecked")
    public <T extends kc> T b(String key, Class<T> modelClass) {
        kc viewModel = b.b(key);
        // isInstance is false for null, so a missing entry and an entry of another type both lead
        // to creation.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        a factory = a;
        kc created;
        // Keyed factories get the key. Their a(Class) throws, so it must never be called on them.
        if (factory instanceof b) {
            created = ((b) factory).b(key, modelClass);
        } else {
            created = factory.a(modelClass);
        }
        b.c(key, created);
        return (T) created;
    }

    public abstract static class b implements a {
        @Override
        public <T extends kc> T a(Class<T> modelClass) {
            throw new UnsupportedOperationException("create(String, Class<?>) must be called on implementaions of KeyedFactory");
        }

        public abstract <T extends kc> T b(String key, Class<T> modelClass);
    }

    public interface a {
        <T extends kc> T a(Class<T> modelClass);
    }
}
