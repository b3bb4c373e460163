package unnamed;

/**
 * One of the two circles of a Bezier page indicator: a centre and a radius, which the indicator
 * moves and resizes while the pager scrolls and joins with a Bezier path.
 */
public class CircleDot extends BezierCircle {
}
