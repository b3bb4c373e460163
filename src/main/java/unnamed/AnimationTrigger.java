/*
 * Callback taking an integer index. For any index other than 3, it posts a task to the dialog's
 * sealed text view. The task shows the flash circle image, starts the bounce animation and reports
 * the float open, but only while neither the bounce animator nor the idle shake animator is
 * running.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.view.View;

public class AnimationTrigger implements Function1<Integer, Unit> {
    public final RedPacketDialog2 owner;

    public AnimationTrigger(RedPacketDialog2 dialogV2) {
        this.owner = dialogV2;
    }

    @Override
    public Unit invoke(Integer index) {
        if (index.intValue() != 3) {
            // Posting defers both the animator check and the start to the view's message queue, so
            // animator state is read when the task runs rather than when invoke is called.
            this.owner.sealedGoOpenTv.post(new Runnable() {
                @Override
                public void run() {
                    if (!AnimationTrigger.this.owner.bounceAnimator.isRunning()) {
                        if (!AnimationTrigger.this.owner.idleShakeAnimator.isRunning()) {
                            AnimationTrigger.this.owner.flashCircleImg.setVisibility(View.VISIBLE);
                            AnimationTrigger.this.owner.bounceAnimator.start();
                            AnimationTrigger.this.owner.reportFloatOpen();
                        }
                    }
                }
            });
        }
        return null;
    }
}
