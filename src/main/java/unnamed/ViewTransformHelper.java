/*
 * Picks a view transition implementation by platform level. Only API 28 uses ViewTransitionApi28,
 * and every other level uses ViewTransitionDefault. create and restore test the same condition, so
 * a view is restored by the same class that created its transition.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class ViewTransformHelper {

    public static ViewTransition createTransition(View view, ViewGroup hookParent, Matrix matrix){
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
            return  ViewTransitionApi28.create(view,hookParent,matrix);
        }else{
           return  ViewTransitionDefault.create(view,hookParent,matrix);
        }
    }

    public static void restoreTransform(View view) {
        if(Build.VERSION.SDK_INT== Build.VERSION_CODES.P){
            ViewTransitionApi28.restore(view);
        }else {
            ViewTransitionDefault.restore(view);
        }
    }


}
