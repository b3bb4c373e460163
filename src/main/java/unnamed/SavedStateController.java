package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Controls {@link SavedStateRegistry} of an owner.
 */
public final class SavedStateController {

    public final SavedStateOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    /**
     * Factory method to create a new SavedStateController
     *
     * @param owner the owner to attach to
     * @return {@link SavedStateController}
     */
    public static SavedStateController create(SavedStateOwner owner) {
        return new SavedStateController(owner);
    }

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        // The registry stays empty until performRestore is called.
        savedStateRegistry = new SavedStateRegistry();
    }

    /**
     * Returns the {@link SavedStateRegistry} attached to the owner of this controller
     *
     * @return a SavedStateRegistry instance
     */
    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    /**
     * Restores the registry from the given state; must be called while the
     * owner's lifecycle is still INITIALIZED.
     * @param savedState state to restore
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        // The Recreator is attached before the restore, while the lifecycle is still INITIALIZED,
        // so it observes the owner from its start.
        lifecycle.addObserver(new Recreator(owner));
        // Restoring after INITIALIZED is refused above with IllegalStateException.
        savedStateRegistry.performRestore(lifecycle, savedState);
    }

    /**
     * Saves the registry's state into the given bundle.
     *
     * @param outBundle Bundle in which to place a saved state
     */
    public void performSave(Bundle outBundle) {
        // Only writes into outBundle. The lifecycle is not checked here.
        savedStateRegistry.performSave(outBundle);
    }
}
