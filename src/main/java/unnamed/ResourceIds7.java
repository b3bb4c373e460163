package unnamed;

/**
 * Resource id constants.
 */
public final class ResourceIds7 {
    /**
     * Fixed copy of a resource id; it must be updated whenever resource ids are reassigned.
     */
    public static final int quick_view_load_more=2131494123;
}
