package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.view.View;

/**
 * Callback taking an index; it always returns null.
 */
public class AnimationTrigger implements Function1<Integer, Unit> {
    public final AbBoxDialog1 owner;

    public AnimationTrigger(AbBoxDialog1 dialogV2) {
        this.owner = dialogV2;
    }

    @Override
    public Unit invoke(Integer index) {
        // Index 3 is ignored; any other index schedules the bounce.
        if (index.intValue() != 3) {
            // Posting defers the check to the view's message queue on the UI thread.
            AbBoxDialog1.getSealedGoOpenTv(this.owner).post(new Runnable() {
                @Override
                public void run() {
                    // Starts only when neither animator is running, so repeated triggers neither
                    // restart the bounce nor report the stat twice.
                    if (!AbBoxDialog1.getBounceAnimator(AnimationTrigger.this.owner).isRunning()) {
                        if (!AbBoxDialog1.getIdleShakeAnimator(AnimationTrigger.this.owner).isRunning()) {
                            AbBoxDialog1.getFlashCircleImg(AnimationTrigger.this.owner).setVisibility(View.VISIBLE);
                            AbBoxDialog1.getBounceAnimator(AnimationTrigger.this.owner).start();
                            AbBoxDialog1.reportOpenStat(AnimationTrigger.this.owner);
                        }
                    }
                }
            });
        }
        return null;
    }
}
