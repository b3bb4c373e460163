package unnamed;

import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

/** A dependency node of a widget run that holds a dimension of the widget. */
public class DimensionNode extends DependencyNode {

    public DimensionNode(WidgetRun run) {
        super(run);
    }
}
