package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleTargetSet implements LifecycleListener3 {
    /**
     * Weak keys let targets that nothing else references be collected without an explicit
     * removeTarget.
     */
    public final Set<Target2<?>> targets
            = Collections.newSetFromMap(new WeakHashMap<Target2<?>, Boolean>());

    public void addTarget(Target2<?> target) {
        targets.add(target);
    }

    public void removeTarget(Target2<?> target) {
        targets.remove(target);
    }

    public void clearTargets() {
        targets.clear();
    }

    public List<Target2<?>> getTargets() {
        return Utils2.getSnapshot(targets);
    }

    @Override
    public void onStart() {
        // The loops walk a snapshot so that callbacks can add or remove targets without modifying
        // the set being iterated.
        for (Target2<?> target : Utils2.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target2<?> target : Utils2.getSnapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target2<?> target : Utils2.getSnapshot(targets)) {
            target.onDestroy();
        }
    }
}
