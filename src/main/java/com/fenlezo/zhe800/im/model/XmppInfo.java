/*
 * Holds the settings the instant-messaging client gets for a session: a ping interval, login
 * credentials and hosts, a list of servers with port and encryption flag, per-subject message
 * controls, a list of IP strings, emotion resources and some seller and service tip texts. Every
 * field is public and also has a getter and setter in JavaBean naming. Nothing is validated,
 * defaulted or copied, so each list is stored and returned as the same reference and is null until
 * set.
 */
package com.fenlezo.zhe800.im.model;

import com.fenlezo.zhe800.framework.base.EmotionResource;

import java.util.List;

public class XmppInfo {

    /**
     * A primitive int, so it reads 0 when never set; no unit is fixed in this class.
     */
    public int pingInterval;
    public DynamicConfigInfoBean dynamicConfigInfo;
    public LoginInfoBean loginInfo;
    /**
     * Server entries are kept in the order given; nothing here picks one or drops duplicates.
     */
    public List<Server> servers;
    public List<MessageControlInfoBean> messageControlInfo;
    /**
     * Plain strings; nothing here parses them as addresses.
     */
    public List<String> ipsInfo;
    public List<EmotionResource> emoInfo;

    public DynamicConfigInfoBean getDynamicConfigInfo() {
        return dynamicConfigInfo;
    }

    public List<EmotionResource> getEmoInfo() {
        return emoInfo;
    }

    public List<String> getIpsInfo() {
        return ipsInfo;
    }

    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    public List<MessageControlInfoBean> getMessageControlInfo() {
        return messageControlInfo;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setDynamicConfigInfo(DynamicConfigInfoBean dynamicConfigInfo) {
        this.dynamicConfigInfo = dynamicConfigInfo;
    }

    public void setEmoInfo(List<EmotionResource> emoInfo) {
        this.emoInfo = emoInfo;
    }

    public void setIpsInfo(List<String> ipsInfo) {
        this.ipsInfo = ipsInfo;
    }

    public void setLoginInfo(LoginInfoBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setMessageControlInfo(List<MessageControlInfoBean> messageControlInfo) {
        this.messageControlInfo = messageControlInfo;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    /**
     * Login data for the session: token and password strings, the user's jid and nickname, host
     * and service names, and an int idtype that reads 0 when absent.
     */
    public static class LoginInfoBean {
        public String im_token;
        public String nickname;
        /**
         * Kept as a string; nothing here parses it into a time value.
         */
        public String systemtime;
        public String tigasehost;
        public String token;
        public String userjid;
        public String userpass;
        public String xmppHost;
        public String xmppServiceName;
        public int idtype;

        public int getIdtype() {
            return idtype;
        }

        /**
         * Getters and setters keep the underscore from the field name, so bean introspection sees
         * the property as im_token, the same as the field.
         */
        public String getIm_token() {
            return im_token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSystemtime() {
            return systemtime;
        }

        public String getTigasehost() {
            return tigasehost;
        }

        public String getToken() {
            return token;
        }

        public String getUserjid() {
            return userjid;
        }

        public String getUserpass() {
            return userpass;
        }

        public String getXmppHost() {
            return xmppHost;
        }

        public String getXmppServiceName() {
            return xmppServiceName;
        }

        public void setIdtype(int idtype) {
            this.idtype = idtype;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSystemtime(String systemtime) {
            this.systemtime = systemtime;
        }

        public void setTigasehost(String tigasehost) {
            this.tigasehost = tigasehost;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserjid(String userjid) {
            this.userjid = userjid;
        }

        public void setUserpass(String userpass) {
            this.userpass = userpass;
        }

        public void setXmppHost(String xmppHost) {
            this.xmppHost = xmppHost;
        }

        public void setXmppServiceName(String xmppServiceName) {
            this.xmppServiceName = xmppServiceName;
        }
    }

    /**
     * Seller and service tip texts and times, all held as strings, so a time such as
     * seller_unresponsive_time has to be parsed by whoever reads it.
     */
    public static class DynamicConfigInfoBean {
        public String seller_offline_tip;
        public String seller_unresponsive_time;
        public String service_online_time;
        public String service_online_tip;

        public String getSeller_offline_tip() {
            return seller_offline_tip;
        }

        public String getSeller_unresponsive_time() {
            return seller_unresponsive_time;
        }

        public String getService_online_time() {
            return service_online_time;
        }

        public String getService_online_tip() {
            return service_online_tip;
        }

        public void setSeller_offline_tip(String seller_offline_tip) {
            this.seller_offline_tip = seller_offline_tip;
        }

        public void setSeller_unresponsive_time(String seller_unresponsive_time) {
            this.seller_unresponsive_time = seller_unresponsive_time;
        }

        public void setService_online_time(String service_online_time) {
            this.service_online_time = service_online_time;
        }

        public void setService_online_tip(String service_online_tip) {
            this.service_online_tip = service_online_tip;
        }
    }

    /**
     * Pairs a subject with a receive message string and an int receive_show that reads 0 when
     * absent; what each value means is not defined here.
     */
    public static class MessageControlInfoBean {

        public String receive_message;
        public int receive_show;
        public String subject;

        public String getReceive_message() {
            return receive_message;
        }

        public int getReceive_show() {
            return receive_show;
        }

        public String getSubject() {
            return subject;
        }

        public void setReceive_message(String receive_message) {
            this.receive_message = receive_message;
        }

        public void setReceive_show(int receive_show) {
            this.receive_show = receive_show;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * One server endpoint: host string, port and encryption flag. Unset, port reads 0 and encrypt
     * reads false.
     */
    public static class Server {

        public int port;
        public boolean encrypt;
        public String server;

        public int getPort() {
            return port;
        }

        public String getServer() {
            return server;
        }

        public boolean isEncrypt() {
            return encrypt;
        }

        public void setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setServer(String server) {
            this.server = server;
        }
    }
}
