package com.xm.ark.debug.check;

/**
 * 自检结果复合项
 */
public class CheckItem {
    /**
     * 复合结果标题，可为空
     */
    public String title;
    /**
     * 复合结果项目详情
     */
    public String detail;
    /**
     * 复合结果等级，默认为{@link Integer#MIN_VALUE MIN_VALUE}
     *
     * @see CheckStep#addLeveledItem(String, int, String)
     */
    public int level = Integer.MIN_VALUE;
}
