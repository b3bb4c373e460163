/*
 * Contract for a component that can be started, stopped and asked whether it is running.
 */
package unnamed;

public interface Controllable {
    boolean isRunning();

    void start();

    void stop();
}
