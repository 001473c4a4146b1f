package com.pingan.project.lib_personal.service.fragment;

/**
 * One FAQ entry of Faq/get_faq_list: its title, and the page that answers it.
 */
public class FaqBean {
    private String title;
    private String htmlpage;

    public String getTitle() {
        return title;
    }

    public String getHtmlpage() {
        return htmlpage;
    }
}
