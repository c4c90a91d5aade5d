/*
 * Serializable holder for the new-user dialog's content: reward amount and unit, coin source,
 * source title, red-packet title and exchange text. It is filled either by fastjson through the
 * setters from JSON text or by Java deserialization of an intent extra, and the dialog reads it
 * through the getters to set its texts and build its statistics event.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class structure, so the code that
 * writes this object into an intent and the code that reads it back must use matching class
 * definitions.
 */
public class ZjtxNewUserDialogBean implements Serializable {
    /**
     * Stays 0 when the JSON omits it; the dialog reports it as text.
     */
    private int reward;
    private String rewardUnit;
    /**
     * Starts as an empty string, unlike the other text fields, which start as null; it becomes
     * null only if null is set explicitly.
     */
    private String coinFrom = "";
    private String fromTitle;
    private String redpackTitle;
    private String exchange;

    public int getReward() {
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getRewardUnit() {
        for (int i = 0; i < 10; i++) {

        }

        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;

        for (int i = 0; i < 10; i++) {

        }
    }

    public String getFromTitle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getRedpackTitle() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return redpackTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getExchange() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;

        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Returns "" when the value was never set.
     */
    public String getCoinFrom() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;

        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
