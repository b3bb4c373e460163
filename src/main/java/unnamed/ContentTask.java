package unnamed;

/** A task that loads its content; a failure is thrown to the caller. */
public interface ContentTask<T> {
    T loadData() throws Exception;
}
