/*
 * Contract for four string getters: two ids plus a position type and value.
 */
package unnamed;

public interface Exposable {
  public String getExpId();
  public String getExpZid();
  public String getPosType();
  public String getPosValue();
}
