/*
 * Returns the static site if set, otherwise the SiteCache instance's site; any exception is
 * printed and yields null.
 */
package unnamed;

import com.fenlezo.zhe800.framework.models.Site;

public class SiteHolder {
  public static Site site;

  public static Site getSite() {
    try {
      return site == null ? SiteCache.getInstance().getSite() : site;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
