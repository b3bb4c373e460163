/*
 * Builds a barrier for a linear constraint solver, where one edge of this helper is bounded by the
 * same edge of each included widget it wraps. addToSolver first creates solver variables for all
 * four edges. It then decides from the wrapped widgets and the parent whether the barrier may
 * float, and adds one barrier constraint per included widget. Finally it collapses the helper to
 * zero size on that axis. The three public fields are read on every addToSolver call and carried
 * over by copy.
 */
package unnamed;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.HashMap;

public class BarrierHelper extends HelperWidget {
    /**
     * Index into mListAnchors, as filled at the start of addToSolver: 0 left, 1 right, 2 top, 3
     * bottom; any other value makes addToSolver return before adding constraints.
     */
    public int anchorSide = 0;
    /**
     * When true every wrapped widget is included; when false only those whose allowedInBarrier()
     * returns true.
     */
    public boolean skipHidden = true;
    /**
     * The same offset is passed to every barrier constraint added in addToSolver.
     */
    public int margin = 0;

    public boolean isSkipHidden() {
        return skipHidden;
    }

    public int getAnchorSide() {
        return anchorSide;
    }

    public int getMargin() {
        return margin;
    }

    public void setSkipHidden(boolean skipHidden) {
        this.skipHidden = skipHidden;
    }

    public void setAnchorSide(int anchorSide) {
        this.anchorSide = anchorSide;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // Fills the array in the order the anchorSide codes use; all four edge variables are
        // created before anchorSide is checked, so they exist even on the early return.
        mListAnchors[0] = mLeft;
        mListAnchors[2] = mTop;
        mListAnchors[1] = mRight;
        mListAnchors[3] = mBottom;
        for (int i = 0; i < mListAnchors.length; i++) {
            mListAnchors[i].mSolverVariable = system.createObjectVariable(mListAnchors[i]);
        }
        if (anchorSide < 0 || anchorSide >= 4) {
            return;
        }
        // Example: anchorSide 3 selects mBottom, whose variable is then passed to
        // addGreaterBarrier for each widget.
        ConstraintAnchor anchor = mListAnchors[anchorSide];
        boolean resolvedVariableValue = false;
        // resolvedVariableValue turns true when any included widget reports MATCH_CONSTRAINT,
        // checked with getHorizontalDimensionBehaviour() for sides 0 and 1 and with getVerticalDimensionBehaviour() for sides 2 and 3.
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (skipHidden || widget.allowedInBarrier()) {
                if ((anchorSide == 0 || anchorSide == 1) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    resolvedVariableValue = true;
                    break;
                }
                if ((anchorSide == 2 || anchorSide == 3) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    resolvedVariableValue = true;
                    break;
                }
            }
        }
        // It is forced back to false when getParent() reports WRAP_CONTENT for the same pair of sides.
        if (anchorSide == 0 || anchorSide == 1) {
            ConstraintWidget.DimensionBehaviour behaviour = getParent().getHorizontalDimensionBehaviour();
            if (behaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                resolvedVariableValue = false;
            }
        } else {
            ConstraintWidget.DimensionBehaviour behaviour = getParent().getVerticalDimensionBehaviour();
            if (behaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                resolvedVariableValue = false;
            }
        }
        // Uses the same inclusion test as the first pass, so the MATCH_CONSTRAINT check and the
        // added constraints cover the same widgets.
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget widget = mWidgets[i];
            if (skipHidden || widget.allowedInBarrier()) {
                SolverVariable v = system.createObjectVariable(widget.mListAnchors[anchorSide]);
                // Stores the variable back on the widget's anchor, so later reads of that anchor
                // see the variable this constraint uses.
                widget.mListAnchors[anchorSide].mSolverVariable = v;
                // Sides 0 and 2 go through addLowerBarrier, and sides 1 and 3 through addGreaterBarrier, each with the same
                // margin.
                if (anchorSide == 0 || anchorSide == 2) {
                    system.addLowerBarrier(anchor.mSolverVariable, v, margin, resolvedVariableValue);
                } else {
                    system.addGreaterBarrier(anchor.mSolverVariable, v, margin, resolvedVariableValue);
                }
            }
        }
        // Ties the opposite edge to the barrier edge with offset 0 at strength 6, giving the
        // helper zero extent on that axis; when resolvedVariableValue is false, the barrier edge
        // is also tied at strength 4 to the parent's opposite edge, e.g. side 0 links mLeft to
        // mParent.mRight.
        if (anchorSide == 0) {
            system.addEquality(mRight.mSolverVariable, mLeft.mSolverVariable, 0, 6);
            if (!resolvedVariableValue) {
                system.addEquality(mLeft.mSolverVariable, mParent.mRight.mSolverVariable, 0, 4);
            }
        } else if (anchorSide == 1) {
            system.addEquality(mLeft.mSolverVariable, mRight.mSolverVariable, 0, 6);
            if (!resolvedVariableValue) {
                system.addEquality(mLeft.mSolverVariable, mParent.mLeft.mSolverVariable, 0, 4);
            }
        } else if (anchorSide == 2) {
            system.addEquality(mBottom.mSolverVariable, mTop.mSolverVariable, 0, 6);
            if (!resolvedVariableValue) {
                system.addEquality(mTop.mSolverVariable, mParent.mBottom.mSolverVariable, 0, 4);
            }
        } else if (anchorSide == 3) {
            system.addEquality(mTop.mSolverVariable, mBottom.mSolverVariable, 0, 6);
            if (!resolvedVariableValue) {
                system.addEquality(mTop.mSolverVariable, mParent.mTop.mSolverVariable, 0, 4);
            }
        }
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        // Base widget state is copied first; only the three barrier fields are added here.
        super.copy(src, hashMap);
        // src must be a BarrierHelper, or the cast throws ClassCastException after super.copy has
        // run.
        BarrierHelper srcHelper = (BarrierHelper) src;
        anchorSide = srcHelper.anchorSide;
        skipHidden = srcHelper.skipHidden;
        margin = srcHelper.margin;
    }
}
