/*
 * Builds a 2D path through given points at given times, where each span between neighbouring
 * points is either a straight line or a quarter ellipse with axes along x and y. The constructor
 * turns the per-span type codes into ArcSegment modes and builds one segment per span. Every query
 * clamps the time to the range from the first start to the last end, picks the first segment whose
 * end is at or after that time, and reads from that segment. For arcs, updateAngle must run before
 * getX, getY or the derivative getters, because they read the sine and cosine it stores. Arcs are
 * traversed at constant speed through a table that maps travelled distance to angle.
 */
package unnamed;

import java.util.Arrays;

/**
 * Describes a motion path made of elliptical arcs and linear segments,
 * one segment between each pair of consecutive positions.
 * The arc segments are traversed at constant speed using a precomputed arc length table.
 */
public class ArcPathCurve extends MotionCurve {

    /**
     * Holds the caller's positions array itself, and getBreakpoints hands out that same array.
     */
    public final double[] breakpoints;
    public ArcSegment[] segments;

    /**
     * Expects at least two increasing positions, one type per span and one two-coordinate point
     * per position; with fewer than two positions every query fails when it indexes the first
     * segment.
     */
    public ArcPathCurve(int[] types, double[] positions, double[][] points) {
        this.breakpoints = positions;
        segments = new ArcSegment[breakpoints.length - 1];
        // prv remembers the last arc direction so type 3 can flip it; a linear span (type 0)
        // leaves prv unchanged, and a type outside 0 to 3 reuses the previous mode. Example: types
        // 1, 3, 0, 3 give modes 1, 2, 3, 1.
        int prv = 1;
        int cur = 1;
        for (int i = 0; i < segments.length; i++) {

            switch (types[i]) {
                case 0: // linear
                    cur = 3;
                    break;
                case 1:
                    prv = 1;
                    cur = 1;
                    break;
                case 2:
                    prv = 2;
                    cur = 2;
                    break;
                case 3: // alternate the previous direction
                    prv = prv == 1 ? 2 : 1;
                    cur = prv;
                    break;
            }
            segments[i] = new ArcSegment(cur, positions[i], positions[i + 1],
                    points[i][0], // x1
                    points[i][1], // y1
                    points[i + 1][0], // x2
                    points[i + 1][1]  // y2
            );

        }
    }

    @Override
    public double valueAt(double time, int curveType) {
        // Times outside the covered range are clamped, so the curve holds its first or last point.
        double pos_time = time;
        if (time < segments[0].start) {
            pos_time = segments[0].start;
        } else if (time > segments[segments.length - 1].end) {
            pos_time = segments[segments.length - 1].end;
        }
        // Segments are scanned from the start, so a time equal to a shared breakpoint is served by
        // the earlier segment.
        for (int i = 0; i < segments.length; i++) {
            if (pos_time <= segments[i].end) {
                if (segments[i].linear) {
                    return curveType == 0
                            ? segments[i].interpolateX(pos_time)
                            : segments[i].interpolateY(pos_time);
                }
                // Stores the sine and cosine for this time in the segment, where getX and getY
                // read them.
                segments[i].updateAngle(pos_time);
                return curveType == 0 ? segments[i].getX() : segments[i].getY();
            }

        }
        // Reached only when time is NaN, since every comparison with NaN is false.
        return Double.NaN;
    }

    @Override
    public void getPoint(double t, double[] point) {
        double pos_time = t;
        if (t < segments[0].start) {
            pos_time = segments[0].start;
        }
        if (pos_time > segments[segments.length - 1].end) {
            pos_time = segments[segments.length - 1].end;
        }
        // Writes x to point[0] and y to point[1]; with a NaN time no segment matches and point is
        // left unchanged.
        for (int i = 0; i < segments.length; i++) {
            if (pos_time <= segments[i].end) {
                if (segments[i].linear) {
                    point[0] = segments[i].interpolateX(pos_time);
                    point[1] = segments[i].interpolateY(pos_time);
                    return;
                }
                segments[i].updateAngle(pos_time);
                point[0] = segments[i].getX();
                point[1] = segments[i].getY();
                return;
            }

        }
    }

    @Override
    public void getPointF(double t, float[] point) {
        double pos_time = t;
        if (t < segments[0].start) {
            pos_time = segments[0].start;
        } else if (t > segments[segments.length - 1].end) {
            pos_time = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (pos_time <= segments[i].end) {
                if (segments[i].linear) {
                    point[0] = (float) segments[i].interpolateX(pos_time);
                    point[1] = (float) segments[i].interpolateY(pos_time);
                    return;
                }
                segments[i].updateAngle(pos_time);
                point[0] = (float) segments[i].getX();
                point[1] = (float) segments[i].getY();
                return;
            }
        }
    }

    @Override
    public double derivativeAt(double time, int type) {
        double pos_time = time;
        if (time < segments[0].start) {
            pos_time = segments[0].start;
        }
        if (pos_time > segments[segments.length - 1].end) {
            pos_time = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (pos_time <= segments[i].end) {
                if (segments[i].linear) {
                    // For a straight segment, getBaseX and getBaseY return the constant velocity
                    // held in baseX and baseY, not a position.
                    return type == 0 ? segments[i].getBaseX(pos_time)
                            : segments[i].getBaseY(pos_time);
                }
                segments[i].updateAngle(pos_time);
                return type == 0 ? segments[i].getDerivX() : segments[i].getDerivY();
            }

        }
        return Double.NaN;
    }

    @Override
    public void getDerivative(double t, double[] point) {
        double pos_time = t;
        if (t < segments[0].start) {
            pos_time = segments[0].start;
        } else if (t > segments[segments.length - 1].end) {
            pos_time = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (pos_time <= segments[i].end) {
                if (segments[i].linear) {
                    point[0] = segments[i].getBaseX(pos_time);
                    point[1] = segments[i].getBaseY(pos_time);
                    return;
                }
                segments[i].updateAngle(pos_time);
                point[0] = segments[i].getDerivX();
                point[1] = segments[i].getDerivY();
                return;
            }
        }
    }

    @Override
    public double[] getBreakpoints() {
        return breakpoints;
    }

    /**
     * One span from (x1, y1) at start to (x2, y2) at end, drawn either as a straight line or as
     * the arc x = baseX + ampX·sin(a), y = baseY + ampY·cos(a), with a between 0 and π/2.
     */
    public static class ArcSegment {
        public double arcLength;
        public double sinValue;
        public double cosValue;
        /**
         * For arcs, ampX and ampY are signed radii and baseX, baseY the ellipse centre; for linear
         * segments, baseX and baseY instead hold the velocity dx/(end - start) and dy/(end -
         * start).
         */
        public double ampX;
        public double ampY;
        public double baseX;
        public double baseY;
        public double startX;
        public double endX;
        public double startY;
        public double endY;
        public double start;
        public double end;
        /**
         * Reciprocal of the duration, turning elapsed time into a 0-to-1 fraction; equal
         * neighbouring times make it infinite.
         */
        public double invSpan;
        /**
         * True for mode 1, where the angle runs from π/2 down to 0 as time advances and the centre
         * is (x2, y1) rather than (x1, y2).
         */
        public boolean reversed;
        /**
         * Path length divided by duration: the constant speed to which the derivative getters
         * scale the unit tangent.
         */
        public double scale;
        public boolean linear = false;
        /**
         * Scratch space shared by every segment, holding cumulative length at 91 angles one degree
         * apart; each segment build overwrites it, so it has meaning only inside buildLengthTable.
         */
        public static double[] lengthTable = new double[91];
        /**
         * 101 entries mapping the travelled-distance fraction i/100 to an angle given as a
         * fraction of π/2; stays null for linear segments.
         */
        public double[] table;

        public ArcSegment(int mode, double startTime, double endTime, double x1, double y1, double x2, double y2) {
            reversed = mode == 1;
            start = startTime;
            end = endTime;
            invSpan = 1 / (endTime - startTime);
            if (3 == mode) {
                linear = true;
            }
            double dx = x2 - x1;
            double dy = y2 - y1;
            // A near-zero dx or dy would give a collapsed radius and a near-zero length to
            // normalise by, so such spans are also drawn as straight lines.
            if (linear || Math.abs(dx) < 0.001 || Math.abs(dy) < 0.001) {
                linear = true;
                this.startX = x1;
                this.endX = x2;
                this.startY = y1;
                this.endY = y2;
                arcLength = Math.hypot(dy, dx); // the linear distance
                scale = arcLength * invSpan;
                // constant velocity of the linear segment
                baseX = dx / (end - start);
                baseY = dy / (end - start);
                return;
            }
            table = new double[101];
            // Check for mode 2: at angle 0, x = x1 and y = y2 - dy = y1; at π/2, (x1 + dx, y2) =
            // (x2, y2). Mode 1 starts at π/2 with (x2 - dx, y1) = (x1, y1) and ends at 0 with (x2,
            // y1 + dy) = (x2, y2).
            ampX = dx * (reversed ? -1 : 1);
            ampY = dy * (reversed ? 1 : -1);
            baseX = (reversed ? x2 : x1);
            baseY = (reversed ? y1 : y2);
            buildLengthTable(x1, y1, x2, y2);
            scale = arcLength * invSpan;
        }

        /**
         * The first pass samples (sin·dx, cos·dy), adds up the chord lengths and normalises them
         * to run from 0 to 1; the second pass inverts this, finding for each distance fraction the
         * angle fraction where it is reached. lengthTable[0] is never written and stays 0.
         */
        public final void buildLengthTable(double startx, double starty, double endx, double endy) {
            double dx = endx - startx;
            double dy = starty - endy;
            double lastX = 0;
            double lastY = 0;
            double length = 0;
            for (int i = 0; i < lengthTable.length; i++) {
                double angle = Math.toRadians(i * 90.0 / (lengthTable.length - 1));
                double x1 = Math.sin(angle);
                double y1 = Math.cos(angle);
                double x = x1 * dx;
                double y = y1 * dy;
                if (i > 0) {
                    double l = Math.hypot(x - lastX, y - lastY);
                    length += l;
                    lengthTable[i] = length;
                }
                lastX = x;
                lastY = y;
            }
            arcLength = length;
            for (int i = 0; i < lengthTable.length; i++) {
                lengthTable[i] /= length;
            }
            for (int i = 0; i < table.length; i++) {
                double key = i / (double) (table.length - 1);
                // lengthTable rises from 0 to 1, so binary search applies; a miss returns
                // -(insertion point) - 1.
                int pos = Arrays.binarySearch(lengthTable, key);
                if (pos >= 0) {
                    table[i] = pos / (double) (lengthTable.length - 1);
                } else if (pos == -1) {
                    table[i] = 0;
                } else {
                    // After negation, pos is the insertion point + 1, so lengthTable[pos - 1] is
                    // the first sample above key and before is the one below it. Example: with
                    // insertion point 45, samples 0.49 and 0.51 and key 0.50, t = 0.5 and the
                    // entry becomes 44.5 / 90.
                    pos = -pos;
                    int before = pos - 2;
                    double t = (key - lengthTable[before]) / (lengthTable[pos - 1] - lengthTable[before]);
                    table[i] = (t + before) / (double) (lengthTable.length - 1);
                }

            }
        }

        /**
         * ax and ay are the rates dx/da and dy/da; dividing by their length gives a unit tangent,
         * which is scaled to constant speed and negated when reversed, because the angle then
         * falls as time rises.
         */
        public double getDerivX() {
            double ax = ampX * cosValue;
            double ay = -ampY * sinValue;
            double scale = this.scale / Math.hypot(ax, ay);
            return (reversed ? -ax : ax) * scale;
        }

        public double getDerivY() {
            double ax = ampX * cosValue;
            double ay = -ampY * sinValue;
            double scale = this.scale / Math.hypot(ax, ay);
            return (reversed ? -ay : ay) * scale;
        }

        public double getBaseX(double time) {
            return baseX;
        }

        public double getBaseY(double time) {
            return baseY;
        }

        public double interpolateX(double time) {
            double ratio = (time - start) * invSpan;
            return startX + ratio * (endX - startX);
        }

        public double interpolateY(double time) {

            double ratio = (time - start) * invSpan;
            return startY + ratio * (endY - startY);
        }

        public double getX() {
            return baseX + ampX * sinValue;
        }

        public double getY() {
            return baseY + ampY * cosValue;
        }

        /**
         * Takes a time fraction and returns an angle fraction, interpolating in table. Example:
         * 0.255 gives p = 25.5, halfway between table[25] and table[26]; the time >= 1 guard keeps
         * ip + 1 within the 101 entries.
         */
        public double lookupAngle(double time) {
            if (time <= 0) {
                return 0;
            }
            if (time >= 1) {
                return 1;

            }

            double p = time * (table.length - 1);
            int ip = (int) p;
            double u = p - ip;
            double angle = table[ip];
            return angle + (u * (table[ip + 1] - table[ip]));
        }

        public void updateAngle(double time) {
            // Reversed segments measure from the end, so the angle is π/2 at start and 0 at end.
            double ratio = (reversed) ? ((end - time) * invSpan) : ((time - start) * invSpan);

            double angle = lookupAngle(ratio) * Math.PI / 2;
            sinValue = Math.sin(angle);
            cosValue = Math.cos(angle);
        }
    }
}
