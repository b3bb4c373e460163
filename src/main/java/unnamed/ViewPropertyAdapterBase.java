package unnamed;

import android.graphics.Matrix;
import android.view.View;

/** The view property operations a transition needs; each API level supplies its own adapter. */
public abstract class ViewPropertyAdapterBase {

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);

    public abstract void setAnimationMatrix(View view, Matrix matrix);
}
