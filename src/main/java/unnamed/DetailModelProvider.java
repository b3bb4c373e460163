/*
 * Narrows the inherited getModel so implementers must return a DetailModel2.
 */
package unnamed;

public interface DetailModelProvider extends SourceElementOwner {
    @Override
    DetailModel2 getModel();
}
