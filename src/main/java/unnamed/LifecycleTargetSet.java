/*
 * Keeps a set of Glide targets and passes Glide's lifecycle start, stop and destroy calls on to
 * each. The set sits on a WeakHashMap, so a target held nowhere else can drop out without
 * removeTarget. Each callback loops over the list from Utils2.getSnapshot, not over the set
 * itself.
 */
package unnamed;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleTargetSet implements LifecycleListener {
    /**
     * Weak keys: membership does not keep a target alive, and a removed or collected target gets
     * no callbacks.
     */
    public final Set<Target<?>> targets
            = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    public void addTarget(Target<?> target) {
        targets.add(target);
    }

    public void removeTarget(Target<?> target) {
        targets.remove(target);
    }

    public void clearTargets() {
        targets.clear();
    }

    public List<Target<?>> getTargets() {
        return Utils2.getSnapshot(targets);
    }

    @Override
    public void onStart() {
        for (Target<?> target : Utils2.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Utils2.getSnapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : Utils2.getSnapshot(targets)) {
            target.onDestroy();
        }
    }
}
