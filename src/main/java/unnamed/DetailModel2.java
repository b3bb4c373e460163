package unnamed;

/** A named element of the detail-page model. */
public interface DetailModel2 {
    String getName();
}
