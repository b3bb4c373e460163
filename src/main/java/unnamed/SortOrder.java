/*
 * Holds one shared, fixed table of six sort index values.
 */
package unnamed;

public class SortOrder {

	public static final int sortIndexes[] = {1,2,4,5,3,6};
}
