/*
 * Holds one chat message as a mutable record, with public fields plus getters and setters, and
 * lets it move between Android components through a Parcel. writeToParcel and the Parcel
 * constructor handle all twelve fields in one fixed order, so the two must always be edited
 * together. CREATOR is what Android calls to rebuild instances from that stream.
 */
package com.fenlezo.zhe800.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlezo.zhe800.im.config.IMConstant;

import java.util.Arrays;

public class MessageEntity implements Parcelable {
    public String packetId;
    public String userJid;
    public String subject;
    public String ackId;
    public String body;
    public Integer msgType;
    public Long seq;
    public Long prvSeq;
    public Long date;
    /**
     * No constructor fills this, so it stays null unless set. A null array written by
     * writeStringArray comes back as null from createStringArray.
     */
    public String[] mixInfo;


    /**
     * Defaults to the ordinal of the SUCCESS constant, so a new entity counts as successful until
     * changed. Because it stores an ordinal, inserting an enum constant before SUCCESS changes
     * what stored numbers mean.
     */
    public Integer status = IMConstant.MsgStatus.SUCCESS.ordinal();
    public String path;

    public MessageEntity() {

    }

    public MessageEntity(String packetId) {
        this.packetId = packetId;
    }

    /**
     * Fills the nine core fields. mixInfo and path stay null, and status keeps its SUCCESS
     * default.
     */
    public MessageEntity(String packetId, String userJid, String subject, String ackId, String body, Integer msgType,
                         Long seq, Long prvSeq, Long date) {
        this.packetId = packetId;
        this.userJid = userJid;
        this.subject = subject;
        this.ackId = ackId;
        this.body = body;
        this.msgType = msgType;
        this.seq = seq;
        this.prvSeq = prvSeq;
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any mismatch shifts later values into the
     * wrong fields or breaks the casts. status takes whatever was written, including null, and
     * that replaces the default.
     */
    public MessageEntity(Parcel in) {
        packetId = in.readString();
        userJid = in.readString();
        subject = in.readString();
        ackId = in.readString();
        body = in.readString();
        msgType = (Integer) in.readValue(Integer.class.getClassLoader());
        seq = (Long) in.readValue(Long.class.getClassLoader());
        prvSeq = (Long) in.readValue(Long.class.getClassLoader());
        date = (Long) in.readValue(Long.class.getClassLoader());
        mixInfo = in.createStringArray();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        path = in.readString();
    }

    /**
     * newArray only allocates the array, so every slot is null.
     */
    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public String getAckId() {
        return ackId;
    }

    public String getBody() {
        return body;
    }

    public Long getDate() {
        return date;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show in this entity.
     */
    public String[] getMixInfo() {
        return mixInfo;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getPath() {
        return path;
    }

    public Long getPrvSeq() {
        return prvSeq;
    }

    public Long getSeq() {
        return seq;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setMixInfo(String[] mixInfo) {
        this.mixInfo = mixInfo;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPrvSeq(Long prvSeq) {
        this.prvSeq = prvSeq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packetId);
        dest.writeString(userJid);
        dest.writeString(subject);
        dest.writeString(ackId);
        dest.writeString(body);
        // writeValue is used instead of writeInt or writeLong so that null Integer and Long fields
        // come back as null.
        dest.writeValue(msgType);
        dest.writeValue(seq);
        dest.writeValue(prvSeq);
        dest.writeValue(date);
        dest.writeStringArray(mixInfo);
        dest.writeValue(status);
        dest.writeString(path);
    }

    /**
     * Arrays.toString prints the mixInfo elements rather than the array's identity.
     */
    @Override
    public String toString() {
        return "MessageEntity{" +
                "packetId='" + packetId + '\'' +
                ", userJid='" + userJid + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", msgType=" + msgType +
                ", seq=" + seq +
                ", prvSeq=" + prvSeq +
                ", date=" + date +
                ", mixInfo=" + Arrays.toString(mixInfo) +
                ", status=" + status +
                ", path='" + path + '\'' +
                '}';
    }
}
