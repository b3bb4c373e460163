package unnamed;

/**
 * The query parameters of one DataLoader request.
 */
public class DataSource extends RequestParams4 {
}
