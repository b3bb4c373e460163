package com.fenlezo.zhe800.im.model.event

/**
 * SendMsgEvent
 * <p>
 * 发送消息广播
 */
class SendMsgEvent(val q: String, val a: String)
