/*
 * Carries either a publish result or a letter's content and flag. Each constructor fills only one
 * side: the boolean one leaves content and flag null, and the string one leaves publish_success
 * false. The setters can fill the rest afterwards.
 */
package com.pingan.project.lib_notice.bean;

public class LetterEventMessage {
    public LetterEventMessage(boolean publish_success) {
        this.publish_success = publish_success;
    }

    /**
     * 是否发送成功
     */
    private boolean publish_success;
    private String letter_content;
    private String letter_flag;

    public String getLetter_content() {
        return letter_content;
    }

    public String getLetter_flag() {
        return letter_flag;
    }

    public boolean isPublish_success() {
        return publish_success;
    }

    public void setLetter_content(String letter_content) {
        this.letter_content = letter_content;
    }

    public void setLetter_flag(String letter_flag) {
        this.letter_flag = letter_flag;
    }

    public void setPublish_success(boolean publish_success) {
        this.publish_success = publish_success;
    }

    public LetterEventMessage(String letter_content, String letter_flag) {
        this.letter_content = letter_content;
        this.letter_flag = letter_flag;
    }
}
