package unnamed;

/** The search result screen's callback registered with the result fragments. */
public interface SearchResultFragmentListener {
}
