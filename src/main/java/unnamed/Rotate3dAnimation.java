/*
 * Animates a 3D rotation of a view about its vertical axis around a given centre point. Each
 * frame, an android.graphics.Camera turns the interpolated angle into the frame's transformation
 * matrix.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    public float fromDegrees;
    public float toDegrees;
    public Camera camera;
    public float centerX;
    public float centerY;

    public Rotate3dAnimation(float fromDegrees,
                  float toDegrees,float centerX, float centerY){
        super();
        this.fromDegrees=fromDegrees;
        this.toDegrees=toDegrees;
        //求取中心点坐标
        this.centerX=centerX;
        this.centerY=centerY;
        camera=new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime,
                                Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear blend of the two angles: from 0 to 180 at time 0.5 gives 90.
        final float degrees = fromDegrees + interpolatedTime
                * (toDegrees - fromDegrees);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Matrix matrix = t.getMatrix();
       // Angles at or beyond ±76 are replaced by a flat ±90 rotation with no depth shift, so the
       // 90 from the example above takes the second branch.
       if (degrees <= -76.0f) {
           camera.save();
           camera.rotateY(-90);
           camera.getMatrix(matrix);
           camera.restore();
       } else if (degrees >= 76.0f) {
           camera.save();
           camera.rotateY(90);
           camera.getMatrix(matrix);
           camera.restore();
       } else {
           camera.save();
           // Pushes the view centerX along the depth axis before rotating and pulls it back after;
           // save and restore keep the Camera unchanged between frames.
           camera.translate(0.0f, 0.0f, centerX);
           camera.rotateY( degrees);
           camera.translate(0.0f, 0.0f, -centerX);
           camera.getMatrix(matrix);
           camera.restore();
            }
       // Makes (centerX, centerY) the pivot by shifting that point to the origin before the
       // rotation and back after it.
       matrix.preTranslate(-centerX, -centerY);
       matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
