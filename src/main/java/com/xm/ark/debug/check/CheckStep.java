/*
 * Base for checks arranged as a two-level tree. The instance built with a null parent owns the
 * result lists, and every add method on a child forwards to its parent, so all results collect on
 * the root. Subclasses implement perform and getTitle. They may override getSuffix to tag details,
 * and they use readVersionInfo to read static version fields by reflection.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckStep {

    /**
     * 普通检查结果项目
     */
    List<CheckItem> itemsA;

    /**
     * 通过 addError 记录的项目
     */
    List<CheckItem> itemsB;


    /**
     * 带等级的检查结果项目
     */
    List<CheckItem> leveledItems;

    /**
     * 上级检查项的实例
     *
     * @attention 通过此字段聚合输出的内容，不使用此字段的实例为根节点实例
     */
    private final CheckStep parent;

    /**
     * Only the root allocates lists; on a child they stay null, so results must be read through
     * the root and not through a child.
     */
    CheckStep(CheckStep parent) {
        this.parent = parent;
        // 缓存检查结果条目
        if (parent == null) {
            itemsA = new ArrayList<>();
            itemsB = new ArrayList<>();
            leveledItems = new ArrayList<>();
        }
    }

    abstract String getTitle();

    /**
     * 添加检查结果的同时对该项进行初始化
     *
     * @param level  等级
     * @param title  项目标题
     * @param detail 项目内容
     */
    void addLeveledItem(String title, int level, String detail) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.title = title;
            item.level = level;
            item.detail = detail;
            leveledItems.add(item);
        } else {
            parent.addLeveledItem(title, level, detail);
        }
    }

    /**
     * 添加检查结果的同时对该项进行初始化
     *
     * @param title  项目标题
     * @param detail 项目内容
     */
    void addItem(String title, String detail) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.title = title;
            item.detail = detail;
            itemsA.add(item);
        } else {
            parent.addItem(title, detail);
        }
    }

    /**
     * Records an error under this step's title with the class name as detail. When getSuffix is
     * non-empty, it appends a decoded separator and the suffix. An empty or null class name
     * records nothing.
     */
    void addReport(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (TextUtils.isEmpty(getSuffix())) {
            addError(getTitle(), className);
        } else {
            addError(getTitle(), className + StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * 添加检查结果的同时对该项进行初始化
     *
     * @param title  项目标题
     * @param detail 项目内容
     */
    void addError(String title, String detail) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.title = title;
            item.detail = detail;
            itemsB.add(item);
        } else {
            parent.addError(title, detail);
        }
    }

    String getSuffix() {
        return "";
    }

    /**
     * Returns null when the class is absent, when either field is missing or unreadable, or when
     * the values are not Integer and String. Callers treat null as the module or platform not
     * being present.
     */
    AdVersionRegistry.VersionInfo readVersionInfo(String className) {
        AdVersionRegistry.VersionInfo versionInfo = new AdVersionRegistry.VersionInfo();
        try {
            // 通过反射读取静态字段中的版本号和版本名
            Class<?> versionClass = Class.forName(className);
            Field versionCodeField = versionClass.getDeclaredField(StringDecoder.decode(""));
            Field versionNameField = versionClass.getDeclaredField(StringDecoder.decode(""));
            versionCodeField.setAccessible(true);
            versionNameField.setAccessible(true);
            Object code = versionCodeField.get(null);
            Object name = versionNameField.get(null);
            versionInfo.code = (Integer) code;
            versionInfo.name = (String) name;
        } catch (Exception ignore) {
            return null;
        }
        return versionInfo;
    }

    /**
     * Records a plain item whose title is the missing name and whose detail is a decoded marker,
     * followed by the suffix when one is set.
     */
    void reportMissing(String className) {
        if (TextUtils.isEmpty(getSuffix())) {
            addItem(className, StringDecoder.decode(""));
        } else {
            addItem(className, StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * 执行本项检查并记录结果
     *
     * @param context Android上下文
     */
    public abstract void perform(Context context);

    /**
     * 检查各广告平台接入情况
     *
     * @param context Android上下文
     * @return 是否存在不兼容的广告平台
     * @see VersionChecker
     */
    public boolean check(Context context) {
        // Default for steps that have no compatibility rule: reports nothing incompatible.
        return false;
    }
}
