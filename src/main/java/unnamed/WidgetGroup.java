/*
 * Constraint widget that owns a list of child widgets and keeps each child's parent link pointing
 * at it. Solver resets are passed down to every child, and reset empties the list.
 */
package unnamed;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();
    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    /**
     * Walks nested groups depth-first; a null list is a no-op.
     */
    public void resetChildren() {
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof WidgetGroup) {
                WidgetGroup group = (WidgetGroup) widget;
                group.resetChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.setParent(null);
    }

    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public void resetSolverVariables(Cache cache) {
        // The group's own call runs before its children's, and all of them receive the same
        // cache.
        super.resetSolverVariables(cache);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(cache);
        }
    }

    /**
     * Appended before detaching: if the widget is already in this group, removeChild drops the
     * earlier copy, so re-adding moves it to the end. A parent that is not a WidgetGroup makes the
     * cast throw.
     */
    public void add(ConstraintWidget widget) {
        children.add(widget);
        if (widget.getParent() != null) {
            WidgetGroup group = (WidgetGroup) widget.getParent();
            group.removeChild(widget);
        }
        widget.setParent(this);
    }
}
