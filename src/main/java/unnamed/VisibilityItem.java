package unnamed;

/**
 * A detail model that also reports its VisibilityState.
 */
public interface VisibilityItem extends DetailModel2{
    VisibilityState getVisibility();
}
