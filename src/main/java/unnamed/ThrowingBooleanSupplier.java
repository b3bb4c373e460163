package unnamed;

/**
 * A boolean supplier whose method may throw checked exceptions.
 */
public interface ThrowingBooleanSupplier {
    /**
     * Gets a result.
     *
     * @return a result
     *
     * @throws Exception on error
     */
    boolean getAsBoolean() throws Exception;
}
