package com.pingan.project.pajx.teacher.photogather;

import java.util.List;

/**
 * One group of the photo collection's filter popup: its title (e.g. "采集状态"), the option now
 * chosen and the options to choose from. FlowPopupWindow reports a choice as "title-option".
 */
public class FilterBean {
    private String title;
    private TableMode selected;
    private List<TableMode> tabs;

    public FilterBean(String title, TableMode selected, List<TableMode> tabs) {
        this.title = title;
        this.selected = selected;
        this.tabs = tabs;
    }

    public String getTitle() {
        return title;
    }

    public TableMode getSelected() {
        return selected;
    }

    /**
     * Kept in the bean, so the popup opened next time shows the last choice.
     */
    public void setSelected(TableMode selected) {
        this.selected = selected;
    }

    public List<TableMode> getTabs() {
        return tabs;
    }

    /**
     * One option; options are told apart by their names.
     */
    public static class TableMode {
        private String name;

        public TableMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
