/*
 * Mutable holder of three floats, reachable both through public fields and get/set pairs, with no
 * other logic.
 */
package unnamed;

public class FloatTriple {
    public float first;
    public float second;
    public float third;

    public float getThird() {
        return third;
    }

    public float getFirst() {
        return first;
    }

    public float getSecond() {
        return second;
    }

    public void setThird(float third) {
        this.third = third;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public void setSecond(float second) {
        this.second = second;
    }
}
