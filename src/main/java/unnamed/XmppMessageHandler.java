package unnamed;

/**
 * Subclasses receive chat messages and disconnect notice through these callbacks.
 */
public abstract class XmppMessageHandler extends BaseImHandler {
    /**
     * 有消息返回
     *
     * @param from          消息来源
     * @param message       消息内容
     * @param messageType   消息类型
     * @param referenceInfo 关联信息
     */
    public abstract void onMessage(String from, String message, int messageType, String referenceInfo);

    public abstract void onDisconnect();
}
