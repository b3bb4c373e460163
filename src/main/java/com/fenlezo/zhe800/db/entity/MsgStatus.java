/*
 * Carries the delivery state of one message: the packetId, ackId and userJid that identify it,
 * plus its status and path. These use the same names as in MessageEntity, and the message content
 * is left out.
 */
package com.fenlezo.zhe800.db.entity;

public class MsgStatus {
    public String packetId;
    public String ackId;
    public String userJid;
    /**
     * Unlike in MessageEntity there is no default, so status is null unless the five-argument
     * constructor or setStatus supplies it.
     */
    public Integer status;
    public String path;

    public MsgStatus(){

    }
    public MsgStatus(String packetId){
        this.packetId=packetId;
    }
    public MsgStatus(String packetId, String ackId, String userJid, Integer status, String path) {
        this.packetId = packetId;
        this.ackId = ackId;
        this.userJid = userJid;
        this.status = status;
        this.path = path;
    }

    public String getAckId() {
        return ackId;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getPath() {
        return path;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }


}
