/*
 * Holds one consumption record as Gson fills it from the server list. Every field is a String
 * named exactly like its JSON key, so a key missing from the response leaves that field null, and
 * RecorderAdapter checks for null before display.
 */
package com.pingan.project.lib_personal.recorder;

/**
 * 消费记录的数据实体类
 *
 */

public class RecorderBean {

    private String create_time;
    private String log_id;
    private String pay_content;
    private String pay_title;
    /**
     * Compared as text: "2" selects the "积分" suffix in the adapter, and any other non-empty value
     * selects "学币".
     */
    private String pay_type;
    private String price;

    public String getCreate_time() {
        return create_time;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getPay_content() {
        return pay_content;
    }

    public String getPay_title() {
        return pay_title;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPrice() {
        return price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setPay_content(String pay_content) {
        this.pay_content = pay_content;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
