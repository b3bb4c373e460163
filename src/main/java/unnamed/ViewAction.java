/*
 * An action run on a view with an ActionState; ActionState carries an optional extras Bundle, and
 * its final subclasses add no members, so only their type tells one kind of state from another.
 * Classes nested in an interface are implicitly static.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ViewAction {

    public static abstract class ActionState {
        public Bundle extras;

        public ActionState() {
        }

        public void setExtras(Bundle extras2) {
            this.extras = extras2;
        }
    }

    public final class ActionKindB extends ActionState {
    }

    public final class ActionKindC extends ActionState {
    }

    public final class ActionKindD extends ActionState {
    }

    public final class ActionKindE extends ActionState {
    }

    public final class ActionKindF extends ActionState {
    }

    public final class ActionKindG extends ActionState {
    }

    public final class ActionKindH extends ActionState {
    }
    
    boolean perform(View view, ActionState actionState);
}
