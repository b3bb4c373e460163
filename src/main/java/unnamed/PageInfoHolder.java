package unnamed;


public interface PageInfoHolder {

    void setPageId(String p0);

    void setPageName(String p0);

    String getPageId();

    String getPageName();

    String getModelName();

    String getScheme();

    String getPushId();
}
