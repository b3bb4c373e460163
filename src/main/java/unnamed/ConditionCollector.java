package unnamed;

/** The conditions collected for a query on entities of type T (the target type of a field binding). */
public interface ConditionCollector<T> {
}
