/*
 * Subclasses DimensionNode, only passing the run to its constructor.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class BaselineDimensionDependency extends DimensionNode {

    public BaselineDimensionDependency(WidgetRun run) {
        super(run);
    }
}
