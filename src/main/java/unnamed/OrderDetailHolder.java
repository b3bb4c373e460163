package unnamed;

import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

public class OrderDetailHolder {

    public OrderInfo orderInfo;
    public SaleBeforeDealInfo preDealInfo;
    public String sourceName;
    public int pageIndex;
    public ServerResp.DataBean serverData;
    public String sceneType = "1";
    public String sessionId;

    public int getPageIndex() {
        return pageIndex;
    }

    public ServerResp.DataBean getServerData() {
        return serverData;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public SaleBeforeDealInfo getPreDealInfo() {
        return preDealInfo;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setServerData(ServerResp.DataBean serverData) {
        this.serverData = serverData;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPreDealInfo(SaleBeforeDealInfo preDealInfo) {
        this.preDealInfo = preDealInfo;
    }

    /** How the chat is entered (the chatFor extra): 1 for a pre-sale deal, 4 by default. */
    public int getWaitType() {
        return pageIndex;
    }

    /** The customer-service group waited for (kept in sceneType). */
    public String getGroupId() {
        return sceneType;
    }

    /** The jid the wait was started for (kept in sourceName). */
    public String getSellerId() {
        return sourceName;
    }

    /** The server allocated to the user, or null while still waiting. */
    public ServerResp.DataBean getData() {
        return serverData;
    }
}
