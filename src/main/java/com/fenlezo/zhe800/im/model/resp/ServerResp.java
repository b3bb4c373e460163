/*
 * Response that puts a BaseIM status header on a block of seller and user data. DataBean holds a
 * seller status flag, a seller group id, a notice text, a user profile, seller statistics, an
 * automatic question list with a delay, and welcome question-answer pairs. Each nested type
 * implements Serializable, so a whole DataBean tree can be written to an object stream, though
 * ServerResp itself does not implement it. No member checks or converts a value: unset ints read
 * 0, booleans false and references null.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.io.Serializable;
import java.util.List;

public class ServerResp extends BaseIM {


    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable without a declared serialVersionUID, so the stream id is computed from the
     * class shape, and adding, removing or retyping a field here or in a nested bean stops older
     * serialized data from reading back. Every nested type it references also implements
     * Serializable, which writing the whole tree needs.
     */
    public static class DataBean implements Serializable{

        /**
         * A primitive boolean, so a response without it reads false and cannot be told apart from
         * an explicit false.
         */
        public boolean sellerStatus;
        public String sellerGroupId;
        public String noticeContext;
        /**
         * Null when absent; reading any profile field first needs a null check on this reference.
         */
        public UserInfoBean userInfo;
        public SellerDataInfoBean sellerDataInfo;
        public AutoDeliveredInfoBean autoDeliveredInfo;
        /**
         * Welcome question-answer pairs, kept in a separate list and type from the question list
         * inside autoDeliveredInfo even though both have the same two strings.
         */
        public List<QA> welQAs;

        public AutoDeliveredInfoBean getAutoDeliveredInfo() {
            return autoDeliveredInfo;
        }

        public String getNoticeContext() {
            return noticeContext;
        }

        public SellerDataInfoBean getSellerDataInfo() {
            return sellerDataInfo;
        }

        public String getSellerGroupId() {
            return sellerGroupId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<QA> getWelQAs() {
            return welQAs;
        }

        public boolean isSellerStatus() {
            return sellerStatus;
        }

        public void setAutoDeliveredInfo(AutoDeliveredInfoBean autoDeliveredInfo) {
            this.autoDeliveredInfo = autoDeliveredInfo;
        }

        public void setNoticeContext(String noticeContext) {
            this.noticeContext = noticeContext;
        }

        public void setSellerDataInfo(SellerDataInfoBean sellerDataInfo) {
            this.sellerDataInfo = sellerDataInfo;
        }

        public void setSellerGroupId(String sellerGroupId) {
            this.sellerGroupId = sellerGroupId;
        }

        public void setSellerStatus(boolean sellerStatus) {
            this.sellerStatus = sellerStatus;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setWelQAs(List<QA> welQAs) {
            this.welQAs = welQAs;
        }

        /**
         * Profile and status of one user: identity strings, welcome, busy and away texts each
         * beside an int flag, and many int status codes. The flags and codes are ints, not
         * booleans, their values are not defined here, and 0 is also what an absent one reads.
         */
        public static class UserInfoBean implements Serializable{

            public String userjid;
            public String nickname;
            public String signature;
            public String tigasehost;
            public String uid;
            public String username;
            /**
             * One string, not a list of ids; nothing here splits or parses it.
             */
            public String welQaIds;
            public String comments;
            /**
             * Welcome text and its isWelmsg flag are separate fields, so the text can be present
             * while the flag is 0; the busy and away pairs work the same way.
             */
            public String welmsg;
            /**
             * One of four separate status ints, with onlinestatus, online and userstatus; none is
             * derived from another here, so updating one leaves the others as they were.
             */
            public int logonStatus;
            public int userRoletype;
            public String busymsg;
            public String awaymsg;
            public int isWelmsg;
            public int isAwaymsg;
            public int isBusymsg;
            public String passportUid;
            public int serviceTotal;
            public int isEsc;
            public int onlinestatus;
            /**
             * An int, so only whole minutes fit; it reads 0 when absent.
             */
            public int changeBusyMinutes;
            public int isBusySetting;
            public int isAskAbout;
            public int idtype;
            public int isPopup;
            public int isAudio;
            public int online;
            public int userstatus;

            public String getAwaymsg() {
                return awaymsg;
            }

            public String getBusymsg() {
                return busymsg;
            }

            public int getChangeBusyMinutes() {
                return changeBusyMinutes;
            }

            public String getComments() {
                return comments;
            }

            public int getIdtype() {
                return idtype;
            }

            /**
             * Int fields with an is prefix get getIsX accessors rather than isX, since isX
             * accessors are only recognized for booleans; bean introspection therefore names this
             * property isAskAbout.
             */
            public int getIsAskAbout() {
                return isAskAbout;
            }

            public int getIsAudio() {
                return isAudio;
            }

            public int getIsAwaymsg() {
                return isAwaymsg;
            }

            public int getIsBusySetting() {
                return isBusySetting;
            }

            public int getIsBusymsg() {
                return isBusymsg;
            }

            public int getIsEsc() {
                return isEsc;
            }

            public int getIsPopup() {
                return isPopup;
            }

            public int getIsWelmsg() {
                return isWelmsg;
            }

            public int getLogonStatus() {
                return logonStatus;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOnline() {
                return online;
            }

            public int getOnlinestatus() {
                return onlinestatus;
            }

            public String getPassportUid() {
                return passportUid;
            }

            public int getServiceTotal() {
                return serviceTotal;
            }

            public String getSignature() {
                return signature;
            }

            public String getTigasehost() {
                return tigasehost;
            }

            public String getUid() {
                return uid;
            }

            public int getUserRoletype() {
                return userRoletype;
            }

            public String getUserjid() {
                return userjid;
            }

            public String getUsername() {
                return username;
            }

            public int getUserstatus() {
                return userstatus;
            }

            public String getWelQaIds() {
                return welQaIds;
            }

            public String getWelmsg() {
                return welmsg;
            }

            public void setAwaymsg(String awaymsg) {
                this.awaymsg = awaymsg;
            }

            public void setBusymsg(String busymsg) {
                this.busymsg = busymsg;
            }

            public void setChangeBusyMinutes(int changeBusyMinutes) {
                this.changeBusyMinutes = changeBusyMinutes;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setIdtype(int idtype) {
                this.idtype = idtype;
            }

            public void setIsAskAbout(int isAskAbout) {
                this.isAskAbout = isAskAbout;
            }

            public void setIsAudio(int isAudio) {
                this.isAudio = isAudio;
            }

            public void setIsAwaymsg(int isAwaymsg) {
                this.isAwaymsg = isAwaymsg;
            }

            public void setIsBusySetting(int isBusySetting) {
                this.isBusySetting = isBusySetting;
            }

            public void setIsBusymsg(int isBusymsg) {
                this.isBusymsg = isBusymsg;
            }

            public void setIsEsc(int isEsc) {
                this.isEsc = isEsc;
            }

            public void setIsPopup(int isPopup) {
                this.isPopup = isPopup;
            }

            public void setIsWelmsg(int isWelmsg) {
                this.isWelmsg = isWelmsg;
            }

            public void setLogonStatus(int logonStatus) {
                this.logonStatus = logonStatus;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public void setOnlinestatus(int onlinestatus) {
                this.onlinestatus = onlinestatus;
            }

            public void setPassportUid(String passportUid) {
                this.passportUid = passportUid;
            }

            public void setServiceTotal(int serviceTotal) {
                this.serviceTotal = serviceTotal;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public void setTigasehost(String tigasehost) {
                this.tigasehost = tigasehost;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUserRoletype(int userRoletype) {
                this.userRoletype = userRoletype;
            }

            public void setUserjid(String userjid) {
                this.userjid = userjid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUserstatus(int userstatus) {
                this.userstatus = userstatus;
            }

            public void setWelQaIds(String welQaIds) {
                this.welQaIds = welQaIds;
            }

            public void setWelmsg(String welmsg) {
                this.welmsg = welmsg;
            }
        }

        /**
         * Seller statistics as four doubles, an optional result bean, and boolean set-flags beside
         * them. The value setters and the flag setters are independent, so setting a statistic
         * never changes its flag.
         */
        public static class SellerDataInfoBean implements Serializable{

            /**
             * Held as double, but the four value setters take int, so through them only whole
             * numbers arrive, e.g. setReplyRate(97) stores 97.0; direct field assignment can still
             * store fractions such as 97.5.
             */
            public double avgRespondTime;
            public double goodCommentRate;
            public double onlineRate;
            public double replyRate;

            /**
             * Flags marking whether a statistic was set; nothing in this class updates them when
             * the value setters run, e.g. after setAvgRespondTime(5) this flag is still false.
             */
            @Deprecated
            public boolean setAvgRespondTime;
            @Deprecated
            public boolean setGoodCommentRate;
            @Deprecated
            public boolean setOnlineRate;
            @Deprecated
            public boolean setReplyRate;
            /**
             * Same pattern as the deprecated flags but for result: setResult(ResultBean) only
             * writes result, and this flag changes only through setSetResult.
             */
            public boolean setResult;
            public ResultBean result;

            public double getAvgRespondTime() {
                return avgRespondTime;
            }

            public double getGoodCommentRate() {
                return goodCommentRate;
            }

            public double getOnlineRate() {
                return onlineRate;
            }

            public double getReplyRate() {
                return replyRate;
            }

            public ResultBean getResult() {
                return result;
            }

            /**
             * Flag accessors follow isSetX and setSetX naming, so bean introspection sees each
             * flag as a property named setX, separate from the value property X.
             */
            public boolean isSetAvgRespondTime() {
                return setAvgRespondTime;
            }

            public boolean isSetGoodCommentRate() {
                return setGoodCommentRate;
            }

            public boolean isSetOnlineRate() {
                return setOnlineRate;
            }

            public boolean isSetReplyRate() {
                return setReplyRate;
            }

            public boolean isSetResult() {
                return setResult;
            }

            /**
             * The int argument is widened to double on assignment; the matching setAvgRespondTime
             * flag is left untouched.
             */
            public void setAvgRespondTime(int avgRespondTime) {
                this.avgRespondTime = avgRespondTime;
            }

            public void setGoodCommentRate(int goodCommentRate) {
                this.goodCommentRate = goodCommentRate;
            }

            public void setOnlineRate(int onlineRate) {
                this.onlineRate = onlineRate;
            }

            public void setReplyRate(int replyRate) {
                this.replyRate = replyRate;
            }

            /**
             * A ResultBean overload of the name setResult; it does not touch the boolean setResult
             * field of the same name.
             */
            public void setResult(ResultBean result) {
                this.result = result;
            }

            public void setSetAvgRespondTime(boolean setAvgRespondTime) {
                this.setAvgRespondTime = setAvgRespondTime;
            }

            public void setSetGoodCommentRate(boolean setGoodCommentRate) {
                this.setGoodCommentRate = setGoodCommentRate;
            }

            public void setSetOnlineRate(boolean setOnlineRate) {
                this.setOnlineRate = setOnlineRate;
            }

            public void setSetReplyRate(boolean setReplyRate) {
                this.setReplyRate = setReplyRate;
            }

            public void setSetResult(boolean setResult) {
                this.setResult = setResult;
            }

            /**
             * Result of fetching the seller statistics: an int code, a failure text and two
             * set-flags. Here too a value setter and the flag of the same name do not share state.
             */
            public static class ResultBean implements Serializable{

                public int code;
                public String failDesc;
                public boolean setCode;
                public boolean setFailDesc;

                public int getCode() {
                    return code;
                }

                public String getFailDesc() {
                    return failDesc;
                }

                public boolean isSetCode() {
                    return setCode;
                }

                public boolean isSetFailDesc() {
                    return setFailDesc;
                }

                /**
                 * Writes only code; the setCode flag changes only through setSetCode, so the field
                 * and method share a name but not state.
                 */
                public void setCode(int code) {
                    this.code = code;
                }

                public void setFailDesc(String failDesc) {
                    this.failDesc = failDesc;
                }

                public void setSetCode(boolean setCode) {
                    this.setCode = setCode;
                }

                public void setSetFailDesc(boolean setFailDesc) {
                    this.setFailDesc = setFailDesc;
                }
            }
        }

        /**
         * Automatic reply data: leading text, an int delay and a list of question-answer items.
         * The delay has no unit here and reads 0 when absent; the list is null until set.
         */
        public static class AutoDeliveredInfoBean implements Serializable{

            public String leadingWords;
            public int delay;
            public List<QuestionListBean> questionList;

            public int getDelay() {
                return delay;
            }

            public String getLeadingWords() {
                return leadingWords;
            }

            public List<QuestionListBean> getQuestionList() {
                return questionList;
            }

            public void setDelay(int delay) {
                this.delay = delay;
            }

            public void setLeadingWords(String leadingWords) {
                this.leadingWords = leadingWords;
            }

            public void setQuestionList(List<QuestionListBean> questionList) {
                this.questionList = questionList;
            }

            /**
             * One question with its answer; the same shape as QA but a different type, so items of
             * one list cannot be put in the other.
             */
            public static class QuestionListBean implements Serializable{

                public String question;
                public String answer;

                public String getAnswer() {
                    return answer;
                }

                public String getQuestion() {
                    return question;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }
            }
        }

        /**
         * One welcome question with its answer, both plain strings with no checks.
         */
        public static class QA implements Serializable{

            public String answer;
            public String question;

            public String getAnswer() {
                return answer;
            }

            public String getQuestion() {
                return question;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }
    }
}
