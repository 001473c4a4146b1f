/*
 * Holds one points log entry as Gson fills it from the server list. Each String field is named
 * exactly like its JSON key, so absent keys stay null, and ScoreAdapter checks for that before
 * display.
 */
package com.pingan.project.lib_personal.score;

/**
 * 积分详情的数据实体类
 *
 */
public class ScoreBean {

    private String create_time;
    private String extcredits1;
    /**
     * Displayed by ScoreAdapter as the entry's amount. PersonalScoreActivity keeps the user's
     * running total in a field of the same name on UserInfoBean.
     */
    private String extcredits2;
    private String log_desc;
    private String log_id;
    private String rule_flag;

    public String getCreate_time() {
        return create_time;
    }

    public String getExtcredits1() {
        return extcredits1;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getRule_flag() {
        return rule_flag;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExtcredits1(String extcredits1) {
        this.extcredits1 = extcredits1;
    }

    public void setExtcredits2(String extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setRule_flag(String rule_flag) {
        this.rule_flag = rule_flag;
    }
}
