/*
 * Models a guideline as a zero-thickness widget whose single anchor is tied to its parent by a
 * begin offset, an end offset or a fraction of the parent's span. Each setter clears the other two
 * modes to -1, and setOrientation swaps which anchor is used. addToSolver turns the active mode
 * into solver equations, and updateFromSolver reads the solved anchor back into position and size.
 */
package unnamed;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.HashMap;

/**
 * A guideline widget: a horizontal (orientation 0) or vertical (orientation 1) line,
 * positioned in its parent by a begin margin, an end margin or a percent.
 */
public class Guideline extends ConstraintWidget {

    public float guidePercent = -1; // relative position in the parent, -1 if unused
    public int guideBegin = -1;     // margin from left/top, -1 if unused
    public int guideEnd = -1;       // margin from right/bottom, -1 if unused
    /**
     * Only the percent mode reads this, passing it straight to the percent row.
     */
    public boolean inverted = false;
    public int orientation = 0;
    /**
     * The one anchor the guideline exposes. It stays B for orientation 0 and becomes A for
     * orientation 1 in setOrientation.
     */
    public ConstraintAnchor anchor = B;

    public Guideline() {
        J.clear();
        J.add(anchor);
        int len = I.length;
        for (int i = 0; i < len; i++) {
            I[i] = anchor;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public int getGuideBegin() {
        return guideBegin;
    }

    public int getGuideEnd() {
        return guideEnd;
    }

    public float getGuidePercent() {
        return guidePercent;
    }

    /**
     * Negative offsets are ignored and leave the current mode untouched. For example,
     * setGuideBegin(20) after setGuidePercent(0.5f) leaves percent -1, begin 20 and end -1.
     */
    public void setGuideBegin(int offset) {
        if (offset > -1) {
            guidePercent = -1f;
            guideBegin = offset;
            guideEnd = -1;
        }
    }

    public void setGuideEnd(int offset) {
        if (offset > -1) {
            guidePercent = -1f;
            guideBegin = -1;
            guideEnd = offset;
        }
    }

    /**
     * Any ratio above -1 is accepted, including values outside 0..1 such as 1.5 or -0.5.
     */
    public void setGuidePercent(float ratio) {
        if (ratio > -1) {
            guidePercent = ratio;
            guideBegin = -1;
            guideEnd = -1;
        }
    }

    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        J.clear();
        if (this.orientation == 1) {
            anchor = A;
        } else {
            anchor = B;
        }
        J.add(anchor);
        int len = I.length;
        for (int i = 0; i < len; i++) {
            I[i] = anchor;
        }
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // Only the sides along the guideline's own axis resolve: LEFT and RIGHT for orientation 1,
        // TOP and BOTTOM for orientation 0. Cross-axis sides break out of the switch and reach the
        // AssertionError, while NONE, BASELINE and the centers give null.
        switch (type) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
                break;
            }
            case NONE:
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y: {
                return null;
            }
            default:
                break;
        }
        throw new AssertionError(type.name());
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }

    @Override
    public void addToSolver(a5 mSystem) {
        ConstraintWidget parent = (h5) getParent();
        if (parent == null) {
            return;
        }
        // LEFT and RIGHT are kept for any orientation other than 0, which switches to TOP and
        // BOTTOM.
        ConstraintAnchor begin = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor end = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        ConstraintWidget p1 = mParent;
        // mListDimensionBehaviors[0] is checked for orientation 1 and mListDimensionBehaviors[1] for orientation 0. wrapped stays false when mParent
        // is null.
        boolean wrapped = p1 != null && p1.mListDimensionBehaviors[0] ==  DimensionBehaviour.WRAP_CONTENT;
        if (orientation == 0) {
            begin = parent.getAnchor(ConstraintAnchor.Type.TOP);
            end = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            ConstraintWidget p2 = mParent;
            wrapped = p2 != null &&  p2.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // Modes are tried in the order begin, end, percent, and with none set no constraint is
        // added. In begin mode the anchor equals the parent begin plus guideBegin, so 16 puts it
        // 16 units past the start. A wrapping parent also keeps its end at or beyond the
        // guideline, with 5 rather than 6 as the last argument.
        if (guideBegin != -1) {
            SolverVariable variable = mSystem.createObjectVariable(anchor);
            mSystem.addEquality(variable, mSystem.createObjectVariable(begin), guideBegin, 6);
            if (wrapped) {
                mSystem.addGreaterThan(mSystem.createObjectVariable(end), variable, 0, 5);
            }
        } else if (guideEnd != -1) {
            SolverVariable variable = mSystem.createObjectVariable(anchor);
            SolverVariable parentEnd = mSystem.createObjectVariable(end);
            // The margin is negated, so guideEnd 16 places the anchor 16 units before the parent
            // end. When wrapped, the guideline is bounded on both sides by the parent.
            mSystem.addEquality(variable, parentEnd, -guideEnd, 6);
            if (wrapped) {
                mSystem.addGreaterThan(variable, mSystem.createObjectVariable(begin), 0, 5);
                mSystem.addGreaterThan(parentEnd, variable, 0, 5);
            }
        } else if (guidePercent != -1) {
            mSystem.addConstraint(
                    a5.createRowDimensionPercent(mSystem,
                            mSystem.createObjectVariable(anchor),
                            mSystem.createObjectVariable(begin),
                            mSystem.createObjectVariable(end), guidePercent, inverted));
        }
    }

    /**
     * Without a parent nothing is set. The solved position of anchor goes to setX for orientation 1
     * and to setY otherwise, and the other one gets 0.
     */
    @Override
    public void updateFromSolver(a5 l) {
        if (getParent() == null) {
            return;
        }
        int cx =  l.getObjectVariableValue(anchor);
        if (orientation == 1) {
            setX(cx);
            setY(0);
            // Besides position, the guideline takes the parent's full height and zero width. The
            // else branch mirrors this with full width and zero height.
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(cx);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        Guideline sourceGuideline = (Guideline) src;
        this.guidePercent = sourceGuideline.guidePercent;
        this.guideBegin = sourceGuideline.guideBegin;
        this.guideEnd = sourceGuideline.guideEnd;
        setOrientation(sourceGuideline.orientation);
    }
}
