package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Controls {@link SavedStateRegistry} of an owner.
 */
public final class SavedStateController {

    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry savedStateRegistry;
    public final SavedStateRegistryController controller;

    /**
     * Factory method to create a new SavedStateController
     *
     * @param owner the owner to attach to
     * @return {@link SavedStateController}
     */
    public static SavedStateController create(SavedStateRegistryOwner owner) {
        return new SavedStateController(owner);
    }

    public SavedStateController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        // The registry stays empty until performRestore is called.
        controller = SavedStateRegistryController.create(owner);
        savedStateRegistry = controller.getSavedStateRegistry();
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
        // The controller attaches the Recreator before the restore, while the lifecycle is still
        // INITIALIZED, so it observes the owner from its start.
        controller.performRestore(savedState);
    }

    /**
     * Saves the registry's state into the given bundle.
     *
     * @param outBundle Bundle in which to place a saved state
     */
    public void performSave(Bundle outBundle) {
        // Only writes into outBundle. The lifecycle is not checked here.
        controller.performSave(outBundle);
    }
}
