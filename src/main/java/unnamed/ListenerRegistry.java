/*
 * Keeps ModelLoader registrations grouped under string keys and looks them up by input and output
 * class. Lookups walk the keys in their stored order. register appends to a key's list and creates
 * the key on first use. getCallbacks and getOutputTypes test every key's list with the
 * Registration match rule. reorderKeys changes the key priority without dropping any key. Every
 * method synchronizes on the registry, so keys and listeners always change together.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    /**
     * The order of this list sets the order of lookup results. getKeyListeners adds each key only
     * once.
     */
    public final List<String> keys = new ArrayList();
    public final Map<String, List<Registration<?, ?>>> listeners = new HashMap();

    public synchronized <T, R> void register(String str, ModelLoader<T, R> modelLoader, Class<T> cls, Class<R> cls2) {
        getKeyListeners(str).add(new Registration(cls, cls2, modelLoader));
    }

    /**
     * Results come key by key in the current key order, and within a key in registration order. A
     * loader registered twice appears twice.
     */
    public synchronized <T, R> List<ModelLoader<T, R>> getCallbacks(Class<T> cls, Class<R> cls2) {
        List arrayList = new ArrayList();
        for (String str : this.keys) {
            List<Registration> list = (List) this.listeners.get(str);
            if (list != null) {
                for (Registration registration : list) {
                    if (registration.matches(cls, cls2)) {
                        arrayList.add(registration.callback);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * A key seen for the first time goes to the end of the order and gets an empty list, so later
     * lookups include it.
     */
    public final synchronized List<Registration<?, ?>> getKeyListeners(String str) {
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        List<Registration<?, ?>> list = (List) this.listeners.get(str);
        if (list != null) {
            return list;
        }
        list = new ArrayList();
        this.listeners.put(str, list);
        return list;
    }

    /**
     * Unlike getCallbacks, this drops repeated output classes and keeps the first one found.
     */
    public synchronized <T, R> List<Class<R>> getOutputTypes(Class<T> cls, Class<R> cls2) {
        List arrayList = new ArrayList();
        for (String str : this.keys) {
            List<Registration> list = (List) this.listeners.get(str);
            if (list != null) {
                for (Registration registration : list) {
                    if (registration.matches(cls, cls2)) {
                        if (!arrayList.contains(registration.outputType)) {
                            arrayList.add(registration.outputType);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Puts the given keys first, in the given order, then every earlier key not named, in its
     * previous order. For example, keys [a, b, c] reordered with [c] become [c, a, b]. Named keys
     * are added even if they had no entry, and a key named twice is added twice.
     */
    public synchronized void reorderKeys(List<String> list) {
        List<String> arrayList = new ArrayList(this.keys);
        this.keys.clear();
        for (String str : list) {
            this.keys.add(str);
        }
        for (String str2 : arrayList) {
            if (!list.contains(str2)) {
                this.keys.add(str2);
            }
        }
    }

    public static class Registration<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final ModelLoader<T, R> callback;

        public Registration(Class<T> inputType, Class<R> outputType, ModelLoader<T, R> callback) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.callback = callback;
        }

        // Accepts inputs of a subtype of inputType and outputs assignable to the requested type
        public boolean matches(Class<?> cls, Class<?> cls2) {
            return this.inputType.isAssignableFrom(cls) && cls2.isAssignableFrom(this.outputType);
        }
    }
}
