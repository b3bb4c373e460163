package unnamed;

/** An MVP presenter: started when its view is ready, destroyed with it. */
public interface Presenter {
    void start();

    default void destroy() {
    }
}
