/*
 * Callback contract that receives a constraint solver system and a widget list that can be cleared
 * and added to.
 */
package unnamed;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public interface ConstraintCallback {
    void setSystem(LinearSystem system);
    void clearWidgets();
    void addWidget(ConstraintWidget widget);
}
