package com.fenlezo.zhe800.pintuan.model;

/** One row of the product page's "ask everyone" list: a question and its answer count text. */
public class AskEveryoneItem {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
