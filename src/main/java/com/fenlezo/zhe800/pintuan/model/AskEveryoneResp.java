/*
 * Holds the ask-everyone answer: a result code, a seller flag, a total and the questions, each
 * with its text and answer count. Field names keep the answer's underscored keys.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.List;

/** A group-buy product's questions from buyers ("ask everyone"): result code 0 on success. */
public class AskEveryoneResp {
    public Result result;
    public boolean seller_state;
    /**
     * The total is a separate field, so it need not equal questions.size().
     */
    public int total;
    public List<Question> questions;

    public Result getResult() { return result; }
    public boolean isSeller_state() { return seller_state; }
    public int getTotal() { return total; }
    public List<Question> getQuestions() { return questions; }

    public static class Result {
        /**
         * The class comment gives 0 as the success value.
         */
        public int code;

        public int getCode() { return code; }
    }

    public static class Question {
        public String content;
        public int answer_total;

        public String getContent() { return content; }
        public int getAnswer_total() { return answer_total; }
    }
}
