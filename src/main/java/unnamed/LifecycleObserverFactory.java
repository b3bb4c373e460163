/*
 * Turns an arbitrary object into a LifecycleListener. An object that already implements
 * LifecycleListener or CardEventListener is returned or wrapped directly. Any other class is
 * classified once as type 1 (reflective callbacks) or type 2 (generated adapters); the type is
 * kept in callbackTypes and the adapter constructors in generatedAdapterConstructors. A type 2
 * object gets one adapter per constructor, and any other object gets a
 * ReflectiveGenericLifecycleObserver. Both static maps are shared caches that computeObserverType
 * fills lazily, and it may recurse into superclasses and interfaces.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleObserverFactory {
    public static Map<Class, Integer> callbackTypes = new HashMap<>();
    public static Map<Class, List<Constructor<? extends LifecycleAdapter>>> generatedAdapterConstructors = new HashMap<>();

    public static LifecycleAdapter createGeneratedAdapter(
            Constructor<? extends LifecycleAdapter> constructor,
            Object object) {
        // Each reflective failure, including an exception thrown inside the adapter's constructor,
        // is rethrown unchecked.
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static Constructor<? extends LifecycleAdapter> getGeneratedConstructor(
            Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            // Nested names keep their outer class. For p.Outer.Inner, the package p is stripped,
            // the rest becomes Outer_Inner_LifecycleAdapter, and p.Outer_Inner_LifecycleAdapter is
            // loaded.
            String adapterName = getAdapterName(fullPackage.isEmpty() ? name :
                    name.substring(fullPackage.length() + 1));
            String s = !fullPackage.isEmpty() ? fullPackage + "." + adapterName : adapterName;
            @SuppressWarnings("unchecked")
            final Class<? extends LifecycleAdapter> aClass = (Class<? extends LifecycleAdapter>) Class
                    .forName(s);
            Constructor<? extends LifecycleAdapter> constructor;
            // The adapter must declare a constructor that takes exactly klass. A missing adapter
            // class yields null, meaning no adapter, but a class that exists without that
            // constructor raises an error.
            constructor = aClass.getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    public static int getObserverType(Class<?> klass) {
        // Results are cached per class, and computeObserverType may call back here for
        // superclasses and interfaces.
        Integer integer = callbackTypes.get(klass);
        if (integer != null) {
            return integer;
        }
        int type = computeObserverType(klass);
        callbackTypes.put(klass, type);
        return type;
    }

    public static boolean isLifecycleObserver(Class<?> klass) {
        return klass != null && LifecycleObserverMarker.class.isAssignableFrom(klass);
    }

    @SuppressWarnings("unchecked")
    public static LifecycleListener createLifecycleObserver(Object object) {
        boolean isLifecycleObserver = object instanceof LifecycleListener;
        boolean isCardEventObserver = object instanceof CardEventListener;
        if (isLifecycleObserver && isCardEventObserver) {
            // An object that implements both interfaces fills both adapter roles; an object with
            // CardEventListener alone leaves the second role null.
            return new FullLifecycleObserverAdapter((CardEventListener) object, (LifecycleListener) object);
        }
        if (isCardEventObserver) {
            return new FullLifecycleObserverAdapter((CardEventListener) object, null);
        }
        if (isLifecycleObserver) {
            return (LifecycleListener) object;
        }
        final Class<?> klass = object.getClass();
        int type = getObserverType(klass);
        // 2: generated adapters are available
        if (type == 2) {
            List<Constructor<? extends LifecycleAdapter>> constructors = generatedAdapterConstructors
                            .get(klass);
            // A type 2 class always has a stored list, because computeObserverType stores one
            // before it returns 2.
            if (constructors.size() == 1) {
                LifecycleAdapter adapter = createGeneratedAdapter(constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(adapter);
            }
            // Several constructors come from ancestors. For example, a superclass and one
            // interface that each have an adapter give two adapters, the superclass first,
            // combined in one composite observer.
            LifecycleAdapter[] adapters = new LifecycleAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createGeneratedAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    // Returns 1 for a reflective callback, 2 for generated adapters.
    public static int computeObserverType(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no generated adapter name can be
        // formed for them.
        if (klass.getCanonicalName() == null) {
            return 1;
        }
        Constructor<? extends LifecycleAdapter> constructor = getGeneratedConstructor(klass);
        if (constructor != null) {
            generatedAdapterConstructors.put(klass, Collections
                    .<Constructor<? extends LifecycleAdapter>>singletonList(constructor));
            return 2;
        }

        // If ObserverMethodCache reports lifecycle methods on klass, reflection is used and the
        // ancestors' adapters are not checked.
        if (ObserverMethodCache.instance.hasLifecycleMethods(klass)) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends LifecycleAdapter>> constructors = null;
        // Ancestors count only if they are LifecycleObserverMarker types. If any such ancestor
        // needs reflection, the whole class does; otherwise their adapter constructors are merged.
        if (isLifecycleObserver(superclass)) {
            if (getObserverType(superclass) == 1) {
                return 1;
            }
            constructors = new ArrayList<>(generatedAdapterConstructors.get(superclass));
        }

        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleObserver(intrface)) {
                continue;
            }
            if (getObserverType(intrface) == 1) {
                return 1;
            }
            if (constructors == null) {
                constructors = new ArrayList<>();
            }
            constructors.addAll(generatedAdapterConstructors.get(intrface));
        }
        if (constructors != null) {
            generatedAdapterConstructors.put(klass, constructors);
            return 2;
        }

        // A class with neither its own adapter nor a marker ancestor falls through to reflection.
        return 1;
    }

}
