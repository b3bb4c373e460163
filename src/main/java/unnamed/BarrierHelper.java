package unnamed;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.HashMap;

public class BarrierHelper extends HelperWidget {
    public int anchorSide = 0;
    public boolean skipHidden = true;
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
        I[0] = A;
        I[2] = B;
        I[1] = C;
        I[3] = D;
        for (int i = 0; i < I.length; i++) {
            I[i].f = system.r(I[i]);
        }
        // Only anchorSide 0 to 3 goes on. Other values return after the first loop.
        if (anchorSide < 0 || anchorSide >= 4) {
            return;
        }
        ConstraintAnchor anchor = I[anchorSide];
        boolean resolvedVariableValue = false;
        // resolvedVariableValue turns true when any included widget reports MATCH_CONSTRAINT,
        // checked with y() for sides 0 and 1 and with M() for sides 2 and 3.
        for (int i = 0; i < D0; i++) {
            ConstraintWidget widget = C0[i];
            if (skipHidden || widget.f()) {
                if ((anchorSide == 0 || anchorSide == 1) && widget.y() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    resolvedVariableValue = true;
                    break;
                }
                if ((anchorSide == 2 || anchorSide == 3) && widget.M() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    resolvedVariableValue = true;
                    break;
                }
            }
        }
        // It is forced back to false when G() reports WRAP_CONTENT for the same pair of sides.
        if (anchorSide == 0 || anchorSide == 1) {
            ConstraintWidget.DimensionBehaviour behaviour = G().y();
            if (behaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                resolvedVariableValue = false;
            }
        } else {
            ConstraintWidget.DimensionBehaviour behaviour = G().M();
            if (behaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                resolvedVariableValue = false;
            }
        }
        for (int i = 0; i < D0; i++) {
            ConstraintWidget widget = C0[i];
            if (skipHidden || widget.f()) {
                SolverVariable v = system.r(widget.I[anchorSide]);
                widget.I[anchorSide].f = v;
                // Sides 0 and 2 go through j, and sides 1 and 3 through h, each with the same
                // margin.
                if (anchorSide == 0 || anchorSide == 2) {
                    system.j(anchor.f, v, margin, resolvedVariableValue);
                } else {
                    system.h(anchor.f, v, margin, resolvedVariableValue);
                }
            }
        }
        if (anchorSide == 0) {
            system.e(C.f, A.f, 0, 6);
            // The second constraint is added only when resolvedVariableValue is false.
            if (!resolvedVariableValue) {
                system.e(A.f, L.C.f, 0, 4);
            }
        } else if (anchorSide == 1) {
            system.e(A.f, C.f, 0, 6);
            if (!resolvedVariableValue) {
                system.e(A.f, L.A.f, 0, 4);
            }
        } else if (anchorSide == 2) {
            system.e(D.f, B.f, 0, 6);
            if (!resolvedVariableValue) {
                system.e(B.f, L.D.f, 0, 4);
            }
        } else if (anchorSide == 3) {
            system.e(B.f, D.f, 0, 6);
            if (!resolvedVariableValue) {
                system.e(B.f, L.B.f, 0, 4);
            }
        }
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copy(src, hashMap);
        // src must be a BarrierHelper, or the cast throws ClassCastException after super.copy has
        // run.
        BarrierHelper srcHelper = (BarrierHelper) src;
        anchorSide = srcHelper.anchorSide;
        skipHidden = srcHelper.skipHidden;
        margin = srcHelper.margin;
    }
}
