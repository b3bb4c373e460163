package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * Rules for transforming a ConstraintWidgetContainer into a LinearSystem
 */

public class ConstraintLayoutHelper {
    public static boolean[] flags = new boolean[3];

    /**
     * If the dimension behavior is MATCH_PARENT,
     * the matched sizes change here
     *
     * @param container the root container
     * @param system    the solver
     * @param widget    the current widget we are processing
     */
    public static void applyMatchParentSizes(ConstraintContainer container,
                                             LinearSystem system, ConstraintWidget widget) {
        // Both start at -1 and become 2 only for an axis that is pinned below.
        widget.h = -1;
        widget.i = -1;

        // if horizontal is match parent and the container is not wrap we can
        // set fixed values.
        if (container.K[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.K[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // right is container.P() minus widget.C.d. For example, P() 1080 and C.d 16 give 1064,
            // while left is just A.d.
            int left = widget.A.d;
            int right = container.P() - widget.C.d;

            ConstraintAnchor leftAnchor = widget.A;
            // Each anchor takes its solver variable from system.r before system.f fixes that
            // variable to the computed value.
            leftAnchor.f = system.r(leftAnchor);
            ConstraintAnchor rightAnchor = widget.C;
            rightAnchor.f = system.r(rightAnchor);
            system.f(widget.A.f, left);
            system.f(widget.C.f, right);
            widget.h = 2;
            widget.j0(left, right);
        }

        // vertical...
        if (container.K[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.K[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.B.d;
            // bottom is container.v() minus widget.D.d. For example, 1920 minus 32 gives 1888.
            int bottom = container.v() - widget.D.d;

            ConstraintAnchor topAnchor = widget.B;
            topAnchor.f = system.r(topAnchor);
            ConstraintAnchor bottomAnchor = widget.D;
            bottomAnchor.f = system.r(bottomAnchor);
            system.f(widget.B.f, top);
            system.f(widget.D.f, bottom);
            // The baseline is pinned too, at top + W. For example, top 10 and W 24 put it at 34.
            if (widget.W > 0 || widget.O() == 8) {
                ConstraintAnchor baselineAnchor = widget.E;
                baselineAnchor.f = system.r(baselineAnchor);
                system.f(widget.E.f, top + widget.W);
            }
            widget.i = 2;
            widget.x0(top, bottom);
        }
    }

    public static final boolean hasFlag(int properties, int flag) {
        // Every bit of flag must be set. Flag 0b110 with properties 0b010 is false, and flag 0 is
        // always true.
        return (properties & flag) == flag;
    }
}
