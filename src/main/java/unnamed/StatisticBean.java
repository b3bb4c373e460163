/*
 * Carries one static key, empty rather than null until set.
 */
package unnamed;


public class StatisticBean {
    public String staticKey = "";
}
