/*
 * Single-method contract mapping an image URI string to another string.
 */
package unnamed;

public interface StringProcessor {
	public String process(String imageUri);
}
