/*
 * Wraps a PageIndicatorAnimator built from a config and listener, and forwards progress, pause and
 * teardown to it.
 */
package unnamed;

public class Controller {

    public PageIndicatorAnimator delegate;

    public Controller(IndicatorConfig config, IndicatorAnimation.ControllerListener listener) {

        this.delegate = new PageIndicatorAnimator(config, listener);
    }

    /**
     * Teardown stops the animation and then resets it, while pause only stops it.
     */
    public void destroy() {
        if (delegate != null) {
            delegate.stopAnimation();
            delegate.reset();
        }
    }

    public void pause() {
        if (delegate != null) {
            delegate.stopAnimation();
        }
    }

    public void setProgress(float progress) {
        if (delegate != null) {
            delegate.setProgress(progress);
        }
    }
}
