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
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;

        // if horizontal is match parent and the container is not wrap we can
        // set fixed values.
        if (container.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // right is container.getWidth() minus widget.mRight.mMargin. For example, getWidth() 1080 and mRight.mMargin 16 give 1064,
            // while left is just mLeft.mMargin.
            int left = widget.mLeft.mMargin;
            int right = container.getWidth() - widget.mRight.mMargin;

            ConstraintAnchor leftAnchor = widget.mLeft;
            // Each anchor takes its solver variable from system.createObjectVariable before system.addEquality fixes that
            // variable to the computed value.
            leftAnchor.mSolverVariable = system.createObjectVariable(leftAnchor);
            ConstraintAnchor rightAnchor = widget.mRight;
            rightAnchor.mSolverVariable = system.createObjectVariable(rightAnchor);
            system.addEquality(widget.mLeft.mSolverVariable, left);
            system.addEquality(widget.mRight.mSolverVariable, right);
            widget.mHorizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }

        // vertical...
        if (container.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.mTop.mMargin;
            // bottom is container.getHeight() minus widget.mBottom.mMargin. For example, 1920 minus 32 gives 1888.
            int bottom = container.getHeight() - widget.mBottom.mMargin;

            ConstraintAnchor topAnchor = widget.mTop;
            topAnchor.mSolverVariable = system.createObjectVariable(topAnchor);
            ConstraintAnchor bottomAnchor = widget.mBottom;
            bottomAnchor.mSolverVariable = system.createObjectVariable(bottomAnchor);
            system.addEquality(widget.mTop.mSolverVariable, top);
            system.addEquality(widget.mBottom.mSolverVariable, bottom);
            // The baseline is pinned too, at top + mBaselineDistance. For example, top 10 and mBaselineDistance 24 put it at 34.
            if (widget.mBaselineDistance > 0 || widget.getVisibility() == 8) {
                ConstraintAnchor baselineAnchor = widget.mBaseline;
                baselineAnchor.mSolverVariable = system.createObjectVariable(baselineAnchor);
                system.addEquality(widget.mBaseline.mSolverVariable, top + widget.mBaselineDistance);
            }
            widget.mVerticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    public static final boolean hasFlag(int properties, int flag) {
        // Every bit of flag must be set. Flag 0b110 with properties 0b010 is false, and flag 0 is
        // always true.
        return (properties & flag) == flag;
    }
}
