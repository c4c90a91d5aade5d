/*
 * Plain data holder for one home tab, as sent by the server or cached: id, order index, type,
 * title, url, style and two icons, each with a getter and setter. MainActivity shows the title and
 * passes the type and the bean to MainTabPresenter when the tab is tapped.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 首页TAB配置（后台下发，也缓存在本地）
 */
public class MainTabBean {

    private int id;
    /**
     * Sort key for ordering the tabs before their fragments are made.
     */
    private int index;
    /**
     * Passed to handleTabAction when the tab is tapped.
     */
    private int type;
    private String title;
    private String url;
    private String style;
    private String icon;
    private String selectedIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
