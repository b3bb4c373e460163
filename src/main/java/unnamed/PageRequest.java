package unnamed;

import com.fenlezo.zhe800.im.domain.XMPPMessage;

/** One paged list request: where (url, params), how many a page, and how the list shows it. */
public class PageRequest {
    public int type;
    public int idType;
    public int pageSize;
    public String url;
    public XMPPMessage message;
    public RequestParams params;
    public int loadMode;
    public boolean showLoading;
    public boolean autoRefresh;

    public PageRequest(int type, int idType, int pageSize, boolean a, boolean b, boolean c, String url, XMPPMessage message, RequestParams params) {
        this.type = type;
        this.idType = idType;
        this.pageSize = pageSize;
        this.url = url;
        this.message = message;
        this.params = params;
    }
}
