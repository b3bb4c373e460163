package unnamed;

/**
 * Supplies a name. The result may be null, as EMPTY always returns.
 */
public interface NameProvider {

    /**
     * A {@link NameProvider} implementation that always returns {@code null}.
     */
    NameProvider EMPTY = new NameProvider() {

        public String getName() {
            return null;
        }
    };

    String getName();

}
