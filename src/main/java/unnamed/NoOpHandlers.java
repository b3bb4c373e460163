/*
 * Three static handlers that take an int event and do nothing.
 */
package unnamed;

public class NoOpHandlers {
    public static void handleEventA(int event) {
    }

    public static void handleEventB(int event) {
    }

    public static void handleEventC(int event) {
    }
}
