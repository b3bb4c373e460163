package unnamed;

/**
 * Common base of the Gson-backed object and array wrappers, so a value that may be either can be
 * held and read by key.
 */
public abstract class JsonWrapperBase {

    public abstract String optString(String key);
}
