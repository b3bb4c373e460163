package unnamed;

/** What a held value belongs to, given to ValueHolder2 with the value's index. */
public interface ValueOwner {
}
