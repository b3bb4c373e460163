package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

/**
 * Adds no behaviour beyond forwarding the run to DimensionNode.
 */
public class p5 extends DimensionNode {

    public p5(WidgetRun run) {
        super(run);
    }
}
