package unnamed;

/**
 * Provides the owner's {@link ComponentRegistry}.
 */
public interface ViewModelStoreOwner {
    /**
     * Despite the interface name, this returns a ComponentRegistry.
     */
    ComponentRegistry getViewModelStore();
}
