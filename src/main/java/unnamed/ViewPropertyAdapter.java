/*
 * Implements each ViewPropertyAdapterBase operation by calling the View method of the same name:
 * layout bounds, transition alpha and visibility, matrix transforms between local and global
 * coordinates, and the animation matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * The View methods called here are public from API level 29.
 */
public class ViewPropertyAdapter extends ViewPropertyAdapterBase {

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }
}
