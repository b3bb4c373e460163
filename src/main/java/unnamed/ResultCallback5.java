/*
 * Callback that gets a string result on success, or a bare failure call.
 */
package unnamed;

public interface ResultCallback5 {

	void success(String result);
	void failed();
}
