/*
 * Mutable data holder for one ad item with five values: title, price, label, description and
 * timestamp, each set and read through accessors. equals and hashCode read the same five values
 * through the getters, so items with equal fields match in hash sets and maps. canEqual lets a
 * subclass refuse equality with its parent. toString joins the fields in the order label, title,
 * price, description, timestamp, with fixed text pieces between them.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdItemInfo {
    private String title;
    private double price;
    private String label;
    private String description;
    private long timestamp;

    public double getPrice() {
        double price = this.price;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return price;
    }

    /**
     * Compares price first with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. It
     * then compares the timestamp and the three strings, where two nulls count as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdItemInfo)) {
            return false;
        }
        final AdItemInfo adItemInfo = (AdItemInfo)o;
        // Asks the other object rather than this one, so a subclass that overrides canEqual to
        // reject plain AdItemInfo keeps equality symmetric.
        if (!adItemInfo.canEqual(this)) {
            return false;
        }
        if (Double.compare(this.getPrice(), adItemInfo.getPrice()) != 0) {
            return false;
        }
        if (this.getTimestamp() != adItemInfo.getTimestamp()) {
            return false;
        }
        final String label = this.getLabel();
        final String label2 = adItemInfo.getLabel();
        if (label == null) {
            if (label2 != null) {
                return false;
            }
        }
        else if (!label.equals(label2)) {
            return false;
        }
        final String title = this.getTitle();
        final String title2 = adItemInfo.getTitle();
        if (title == null) {
            if (title2 != null) {
                return false;
            }
        }
        else if (!title.equals(title2)) {
            return false;
        }
        final String description = this.getDescription();
        final String description2 = adItemInfo.getDescription();
        if (description == null) {
            if (description2 != null) {
                return false;
            }
        }
        else if (!description.equals(description2)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        final long doubleToLongBits = Double.doubleToLongBits(this.getPrice());
        final long timestamp = this.getTimestamp();
        final String label = this.getLabel();
        // Starts from 1 and uses multiplier 59, so the first step adds 59. Each 64-bit value is
        // folded to an int by XOR of its two halves: timestamp 0x100000002 folds to 1 ^ 2 = 3. A
        // null string adds 43.
        int n = (((int)(doubleToLongBits ^ doubleToLongBits >>> 32) + 59) * 59 + (int)(timestamp ^ timestamp >>> 32)) * 59 + ((label == null) ? 43 : label.hashCode());
        final String title = this.getTitle();
        final int n2 = n * 59 + ((title == null) ? 43 : title.hashCode());
        final String description = this.getDescription();
        return n2 * 59 + ((description == null) ? 43 : description.hashCode());
    }

    public String getLabel() {
        String u = label;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return u;
    }

    /**
     * True for AdItemInfo or any subclass of it.
     */
    protected boolean canEqual(final Object o) {
        boolean b = o instanceof AdItemInfo;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        for (int i = 0; i < 10; i++) {
            ;
        }
        return timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setPrice(double price) {
        this.price = price;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getTitle() {
        String t = title;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return t;
    }



    public String getDescription() {
        String d = description;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return d;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setDescription(String description) {
        this.description = description;
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void setLabel(String label) {
        this.label = label;
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    @Override
    public String toString() {
        String u0 = StringDecoder.decode("");
        String u1 = StringDecoder.decode("");
        String u2 = StringDecoder.decode("");
        String u3 = StringDecoder.decode("");
        String u4 = StringDecoder.decode("");
        String u5 = StringDecoder.decode("");
        // String concatenation prints numbers in their normal text form, so price 2.5 appears as
        // 2.5, and a null string appears as null.
        return u0 + getLabel() + u1 + getTitle() +u2+ getPrice() + u3 +getDescription() +u4+ getTimestamp() + u5;
    }
}
