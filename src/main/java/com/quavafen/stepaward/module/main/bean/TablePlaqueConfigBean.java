/*
 * Serializable holder for one table plaque configuration with six fields, each reached through a
 * plain getter and setter. @Keep stops code shrinking from removing or renaming the class or its
 * members. MainDataRequests.requestTablePlaqueConfigs delivers a list of these through its
 * callback.
 */
package com.quavafen.stepaward.module.main.bean;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TablePlaqueConfigBean implements Serializable
{
    /**
     * 功能类型
     */
    private int functionType;

    /**
     * Null until setPrdId is called.
     */
    private String prdId;


    /**
     * Null until setActivityChannel is called.
     */
    private String activityChannel;

    /**
     * 创意id
     */
    private String idea;

    /**
     * An int field, so it reads as 0 until set rather than null.
     */
    private int moduleType;

    /**
     * Null until set; the getter applies no default.
     */
    private String promotionPlatform;

    /**
     * Getters return the stored value unchanged, null for any String field never set.
     */
    public String getActivityChannel() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return activityChannel;
    }

    /**
     * Returns 0 when the type was never set, the same as an explicit 0.
     */
    public int getFunctionType() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return functionType;
    }

    public String getIdea() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return idea;
    }

    public int getModuleType() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return moduleType;
    }

    public String getPrdId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prdId;
    }

    public String getPromotionPlatform() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return promotionPlatform;
    }

    /**
     * Setters store the value as given, with no validation; null is accepted for the String
     * fields.
     */
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setIdea(String idea) {
        this.idea = idea;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setPromotionPlatform(String promotionPlatform) {
        this.promotionPlatform = promotionPlatform;
        for (int i = 0; i < 10; i++) {
        }
    }
}
