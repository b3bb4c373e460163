/*
 * Passes the method name, code, task, callback, body and timestamp unchanged to
 * ResultHandler.handle and returns its result.
 */
package unnamed;

public class ResultDelegate {

    public static boolean invokeDelegate(String methodName, int responseCode,
                                         AutoLoadTask task, LoadCallback callback,
                                         String responseString, long timestamp) {
        return ResultHandler.handle(methodName, responseCode, task, callback, responseString, timestamp);
    }
}
