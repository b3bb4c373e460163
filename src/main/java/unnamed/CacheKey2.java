/*
 * Key built from a file path and platform; its constructor stores neither value.
 */
package unnamed;

public class CacheKey2  {

    public CacheKey2(String filePath, int platform) {
    }

}
