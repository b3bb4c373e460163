/*
 * Mutable holder for one int, changed in place through value.
 */
package unnamed;

public class IntBox2 {
	public int value;
	public IntBox2(int i) {
		value = i;
	}
}
