/*
 * An empty subclass of DialogLayout; everything comes from its parent.
 */
package unnamed;

public class DefaultFrameAnimation extends DialogLayout {
}
