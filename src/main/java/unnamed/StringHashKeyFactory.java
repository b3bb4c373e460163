/*
 * Maps a key to the decimal text of its String.hashCode, so "a" becomes "97"; distinct keys can
 * share a result.
 */
package unnamed;

public class StringHashKeyFactory implements StringProcessor {

    @Override
    public String process(String key) {
        return String.valueOf(key.hashCode());
    }
}
