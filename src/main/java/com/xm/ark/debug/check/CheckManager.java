/*
 * Runs a fixed list of child checks that all write into this root's result lists. perform runs
 * only when the SDK is initialized or initializing and the context is the main process; it then
 * runs each child in registration order and walks the results with dumpItems. check stops at the
 * first child that reports an incompatible platform. The getters return the root's three lists,
 * which the children fill through their parent link.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK实现检查管理器
 */
public class CheckManager extends CheckStep {

    private final List<CheckStep> checkers = new ArrayList<>();

    /**
     * Each call builds a new manager with its own checkers and empty lists, so results can only be
     * read from the instance that ran perform.
     */
    public static CheckManager getInstance() {
        return new CheckManager();
    }

    /**
     * 顺序执行全部检查项，最优先发生错误前结束
     *
     * @param context Android上下文
     * @return 是否存在不兼容的广告平台
     */
    @Override
    public boolean check(Context context) {
        // Of the registered children, only VersionChecker overrides check; the others return the
        // base false.
        for (CheckStep checker : checkers) {
            boolean result = checker.check(context);
            if (result) {
                return true;
            }
        }
        return false;
    }

    @Override
    String getTitle() {
        return null;
    }

    @Override
    public void perform(Context context) {
        if (!AdSdkEntry.isSdkInitialized() && !AdSdkEntry.isInitRunning()) {
            // SDK未初始化且未在初始化中，不执行检查
            return;
        }

        if (!AdSdkEntry.isMainProcess(context)) {
            // 仅在主进程执行
            return;
        }

        for (CheckStep checker : checkers) {
            checker.perform(context);
        }
        dumpItems();
    }

    /**
     * 依次遍历普通结果、默认等级结果与其它等级结果
     */
    void dumpItems() {
        // Makes three passes in a fixed order: plain items, then leveled items still at the
        // default MIN_VALUE level, then items with any other level. Items with an empty title take
        // a separate branch.
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : itemsA) {
            if (TextUtils.isEmpty(item.title)) {
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String line = item.title + StringDecoder.decode("") + item.detail;
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : leveledItems) {
            if (item.level != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.title)) {
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String line = item.title + StringDecoder.decode("") + item.detail;
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : leveledItems) {
            if (item.level == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.title)) {
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                String line = item.title + StringDecoder.decode("") + item.detail;
            }
        }
    }


    /**
     * @return 带等级的检查结果列表
     */
    public List<CheckItem> getLeveledItems() {
        return leveledItems;
    }


    public List<CheckItem> getItems() {
        return itemsA;
    }

    /**
     * addError / addReport 记录的问题
     */
    public List<CheckItem> getErrorItems() {
        return itemsB;
    }

    /**
     * Passing null makes this the root, so the base constructor allocates the lists. Each child
     * gets this as its parent, and the order of the add calls fixes both the run order and the
     * item order.
     */
    private CheckManager() {
        super(null);
        checkers.add(new ClassChecker(this));
        checkers.add(new ServiceChecker(this));
        checkers.add(new VersionChecker(this));
        checkers.add(new NoopChecker(this));
    }
}
