/*
 * Response carrying one page of messages: BaseIM supplies the status, and data holds a last-page
 * flag and the results list. Each result has the message text, id, subject, a seq string, a
 * creation time, a device code, and sender and accepter beans with jid, nickname and idtype.
 * Nothing here sorts, filters or merges the results. The isLastPage flag is the only paging signal
 * the type holds.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

public class DiffMessageResp extends BaseIM {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Its accessors are named isIsLastPage and setIsLastPage, which bean introspection maps
         * back to a property called isLastPage, matching the field name.
         */
        public boolean isLastPage;//是否最后一页
        /**
         * Null when the response has no results list; an empty list and a missing one are
         * different values here.
         */
        public List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setResults(List<ResultsBean> results) {
            this.results = results;
        }

        /**
         * One message in the page; every field is copied from the response as given and none is
         * derived from another.
         */
        public static class ResultsBean {
            public AccepterBean accepter;
            /**
             * A long, so millisecond-sized numbers fit; no unit is fixed in this class, and it
             * reads 0 when absent.
             */
            public long createtime;
            /**
             * An int code that reads 0 when absent; its values are not defined here.
             */
            public int device;
            public String message;
            public String msgId;
            public String msgSubject;
            public SenderBean sender;
            /**
             * Held as a string, so comparing two seq values as text orders them by character, e.g.
             * "10" sorts before "9".
             */
            public String seq;

            public AccepterBean getAccepter() {
                return accepter;
            }

            public long getCreatetime() {
                return createtime;
            }

            public int getDevice() {
                return device;
            }

            public String getMessage() {
                return message;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getMsgSubject() {
                return msgSubject;
            }

            public SenderBean getSender() {
                return sender;
            }

            public String getSeq() {
                return seq;
            }

            public void setAccepter(AccepterBean accepter) {
                this.accepter = accepter;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setDevice(int device) {
                this.device = device;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setMsgSubject(String msgSubject) {
                this.msgSubject = msgSubject;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public void setSeq(String seq) {
                this.seq = seq;
            }

            /**
             * Same three fields as SenderBean but a separate type, so an accepter cannot be
             * assigned where a sender is expected or the other way round.
             */
            public static class AccepterBean {
                /**
                 * Reads 0 when absent; its values are not defined here.
                 */
                public int idtype;
                public String nickname;
                public String userjid;

                public int getIdtype() {
                    return idtype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserjid() {
                    return userjid;
                }

                public void setIdtype(int idtype) {
                    this.idtype = idtype;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setUserjid(String userjid) {
                    this.userjid = userjid;
                }
            }

            /**
             * The sending side of the message, with the same jid, nickname and idtype shape as
             * AccepterBean.
             */
            public static class SenderBean {
                public int idtype;
                public String nickname;
                public String userjid;

                public int getIdtype() {
                    return idtype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserjid() {
                    return userjid;
                }

                public void setIdtype(int idtype) {
                    this.idtype = idtype;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setUserjid(String userjid) {
                    this.userjid = userjid;
                }
            }
        }
    }

}
