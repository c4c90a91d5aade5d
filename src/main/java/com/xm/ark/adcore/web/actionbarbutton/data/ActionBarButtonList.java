/*
 * Holds the buttons a web page asks to show in the title bar; Keep stops shrinking tools from
 * renaming the public fields.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 网页设置的标题栏按钮
 */
@Keep
public class ActionBarButtonList {

    public List<ActionBarButton> buttons;

    @Keep
    public static class ActionBarButton {
        public String text;
        public String icon;
        // 点击后的启动命令
        public String launch;
    }
}
