/*
 * Callbacks for the stages of a customer-service connection, from loading and agent allocation
 * through connecting, retrying and closing.
 */
package unnamed;

import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

public interface ServerConnectionCallback {

    void onLoading();

    void onServerAllocated(ServerAllocationResp.DataBean dataBean);//分配客服

    void onServerUpdated(ServerAllocationResp.DataBean dataBean);//更换客服

    void onConnecting();//连接客服

    void onServerConnected(ServerResp.DataBean serverResp);//已有客服

    void onDisconnected();//连接断开

    void onRetry();//连接重试

    void onClose();//正常断开连接
}
