/*
 * Optional data and error callbacks of a load, both returning false by default.
 */
package unnamed;


public interface LoadCallback {

    default boolean onCallBackData(int p0, Object p1, Object p2, JsonObject2 p3, long p4) {
        return false;
    }

    default boolean onCallBackErr(int p0, Object p1) {
        return false;
    }
}
