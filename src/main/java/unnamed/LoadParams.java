package unnamed;

/**
 * The query parameters of one page request made through a DataLoader.
 */
public class LoadParams extends RequestParams4 {
}
