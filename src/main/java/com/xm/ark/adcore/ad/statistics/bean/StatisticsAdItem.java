/*
 * Holds one ad's statistics record: start and end times, a position index, a count, a title,
 * visible and finished flags, and a StatisticsAdBean. Callers fill it through setters and read it
 * through getters. equals and hashCode compare the same eight fields, so equal records always hash
 * alike. The canEqual hook keeps that equality symmetric once subclasses appear.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;
import com.obraren.step_obraren.StringDecoder;

/**
 * There is no explicit constructor, so a new item starts with zero times, index and count, false
 * flags, and a null title and bean.
 */
public class StatisticsAdItem {

    // 时间信息
    private long startTime;
    private int index; // 位置信息
    private long endTime;
    // 其余信息
    private StatisticsAdBean adBean;
    // 广告状态信息
    private boolean visible;// 是否可见
    private String title;
    private int count; // 计数
    private boolean finished; // 是否请求结束

    public int getIndex() {
        int index = this.index;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return index;
    }

    /**
     * Compares the six primitive fields first and the two reference fields last, so cheap
     * mismatches return before any equals call on title or bean.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsAdItem)) {
            return false;
        }
        StatisticsAdItem other = (StatisticsAdItem) o;
        // Asking other whether it accepts this lets a subclass that overrides canEqual refuse
        // equality with a plain item, keeping a.equals(b) and b.equals(a) in step.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getEndTime() != other.getEndTime()) {
            return false;
        }
        if (getStartTime() != other.getStartTime()) {
            return false;
        }
        if (getIndex() != other.getIndex()) {
            return false;
        }
        if (getCount() != other.getCount()) {
            return false;
        }
        if (isVisible() != other.isVisible()) {
            return false;
        }
        if (isFinished() != other.isFinished()) {
            return false;
        }
        String s = getTitle();
        String s1 = other.getTitle();
        // Two null titles count as equal; a null and a non-null title do not.
        if (s == null ? s1 != null : !s.equals(s1)) {
            return false;
        }
        StatisticsAdBean bean = getAdBean();
        StatisticsAdBean bean1 = other.getAdBean();
        // Bean equality is whatever StatisticsAdBean.equals defines, with the same null handling
        // as the title.
        if (bean == null ? bean1 != null : !bean.equals(bean1)) {
            return false;
        }
        return true;
    }

    /**
     * Folds every field used by equals into one int with multiplier 59. Arithmetic wraps on
     * overflow, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
        long endTime = getEndTime();
        long startTime = getStartTime();
        // Each long is folded by XOR-ing its high 32 bits into its low 32, so endTime (1L << 32) |
        // 5 contributes 1 ^ 5 = 4. Both flags map true to 79 and false to 97; the finished term is
        // written inverted but gives the same mapping.
        int i = ((((((int) (endTime ^ endTime >>> 32) + 59) * 59 + (int) (startTime >>> 32 ^ startTime)) * 59
                + getIndex()) * 59 + getCount()) * 59 + (isVisible() ? 79 : 97)) * 59 + (!isFinished() ? 97 : 79);
        String s = getTitle();
        // A null title adds 43 in place of a string hash, so a null title and a title whose hash
        // is 43 collide but stay unequal in equals.
        int i1 = i * 59 + (s == null ? 43 : s.hashCode());
        StatisticsAdBean bean = getAdBean();
        return i1 * 59 + (bean != null ? bean.hashCode() : 43);
    }

    public StatisticsAdBean getAdBean() {
        StatisticsAdBean adBean = this.adBean;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adBean;
    }

    /**
     * Subclasses that add fields to equality should override this so plain items are not treated
     * as equal to them.
     */
    protected boolean canEqual(Object o) {
        boolean z = o instanceof StatisticsAdItem;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return z;
    }

    public int getCount() {
        int count = this.count;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getTitle() {
        String title = this.title;
        for (int i = 0; i < 10; i++) {}
        return title;
    }

    public long getStartTime() {
        long l = startTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return l;
    }

    public long getEndTime() {
        long endTime = this.endTime;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return endTime;
    }

    public void setCount(int count) {
        this.count = count;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Stores the reference passed in, so later changes to that bean show through getAdBean, equals
     * and hashCode.
     */
    public void setAdBean(StatisticsAdBean adBean) {
        this.adBean = adBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isFinished() {
        boolean finished = this.finished;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isVisible() {
        boolean visible = this.visible;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return visible;
    }

    public void setStartTime(long l) {
        startTime = l;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Joins the fields in the order endTime, startTime, index, count, title, adBean, visible,
     * finished, each after a piece produced by StringDecoder.decode. The bean appears through its
     * own toString, and a null title or bean appears as null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getEndTime() + StringDecoder.decode("")
                + getStartTime() + StringDecoder.decode("") + getIndex()
                + StringDecoder.decode("") + getCount()
                + StringDecoder.decode("") + getTitle()
                + StringDecoder.decode("") + getAdBean()
                + StringDecoder.decode("") + isVisible()
                + StringDecoder.decode("") + isFinished()
                + StringDecoder.decode("");
    }
}
