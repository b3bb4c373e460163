/*
 * Plain mutable data holder whose constructor makes the three strings empty, enabled true and
 * selected false.
 */
package unnamed;

public class ConfigBean {

  public int type;
  public boolean enabled;
  public String url;
  public String subtitle;
  public boolean selected;
  public String title;

  public ConfigBean() {
    title = "";
    enabled = true;
    url = "";
    subtitle = "";
    selected = false;
  }
}
