package unnamed;

/**
 * A motion path over time: its position and velocity at a time, per axis (type 0 x, 1 y) or as a
 * point, and the times its segments start and end at.
 */
public abstract class MotionCurve {

    public abstract double valueAt(double time, int curveType);

    public abstract void getPoint(double t, double[] point);

    public abstract void getPointF(double t, float[] point);

    public abstract double derivativeAt(double time, int type);

    public abstract void getDerivative(double t, double[] point);

    public abstract double[] getBreakpoints();
}
