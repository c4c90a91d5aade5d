/*
 * Holds six device identifier strings as a Serializable value object, marked @Keep so code
 * shrinking leaves the class and its members in place. equals and hashCode use all six fields with
 * the same null handling, and canEqual lets the compared object take part in the equality
 * decision. toString lists every field. In this document, AidRiskManager reads the oaid from the
 * instance returned by AdSdkEntry.getMdidInfo().
 */
package com.xm.ark.adcore.core;

import android.os.Build;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

@Keep
public class MdidInfo implements Serializable {

    private String udid;

    private String oaid;

    private String vaid;

    private String aaid;

    private String deviceid;

    private String cdid;

    /**
     * Accepts any MdidInfo, subclasses included. equals asks the other object, so a subclass that
     * narrows this check keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof MdidInfo;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity and type checks come first, then the six fields are compared in order with
        // null-safe rules: two nulls match, and one null does not. Example: both oaid null with
        // all else equal gives true, while oaid "x" against null gives false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MdidInfo)) {
            return false;
        }
        MdidInfo mdidInfo = (MdidInfo) obj;
        if (!mdidInfo.canEqual(this)) {
            return false;
        }
        String thisUdid = getUdid();
        String otherUdid = mdidInfo.getUdid();
        if (thisUdid != null ? !thisUdid.equals(otherUdid) : otherUdid != null) {
            return false;
        }
        String thisOaid = getOaid();
        String otherOaid = mdidInfo.getOaid();
        if (thisOaid != null ? !thisOaid.equals(otherOaid) : otherOaid != null) {
            return false;
        }
        String thisVaid = getVaid();
        String otherVaid = mdidInfo.getVaid();
        if (thisVaid != null ? !thisVaid.equals(otherVaid) : otherVaid != null) {
            return false;
        }
        String thisAaid = getAaid();
        String otherAaid = mdidInfo.getAaid();
        if (thisAaid != null ? !thisAaid.equals(otherAaid) : otherAaid != null) {
            return false;
        }
        String thisDeviceid = getDeviceid();
        String otherDeviceid = mdidInfo.getDeviceid();
        if (thisDeviceid != null ? !thisDeviceid.equals(otherDeviceid) : otherDeviceid != null) {
            return false;
        }
        String thisCdid = getCdid();
        String otherCdid = mdidInfo.getCdid();
        // The last field returns true directly when it matches, which ends the comparison.
        if (thisCdid != null ? thisCdid.equals(otherCdid) : otherCdid == null) {
            return true;
        }
        return false;
    }

    public String getAaid() {
        return this.aaid;
    }

    public String getCdid() {
        return this.cdid;
    }

    public String getDeviceid() {
        return this.deviceid;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getUdid() {
        return this.udid;
    }

    public String getVaid() {
        return this.vaid;
    }

    @Override
    public int hashCode() {
        // Each null field counts as 43, and each step multiplies by 59 before adding the next
        // field's hash. So all-null gives 43+59=102, then 102*59+43=6061, then 6061*59+43=357642,
        // and later steps wrap around in int arithmetic. Equal objects hash alike because the same
        // fields and null rule are used as in equals.
        String udid = getUdid();
        int hashCode = (udid == null ? 43 : udid.hashCode()) + 59;
        String oaid = getOaid();
        hashCode = hashCode * 59 + (oaid == null ? 43 : oaid.hashCode());
        String vaid = getVaid();
        hashCode = hashCode * 59 + (vaid == null ? 43 : vaid.hashCode());
        String aaid = getAaid();
        hashCode = hashCode * 59 + (aaid == null ? 43 : aaid.hashCode());
        String deviceid = getDeviceid();
        hashCode = hashCode * 59 + (deviceid == null ? 43 : deviceid.hashCode());
        String cdid = getCdid();
        return hashCode * 59 + (cdid != null ? cdid.hashCode() : 43);
    }

    /**
     * Every setter changes a field used by equals and hashCode, so changing an instance held as a
     * HashMap key or HashSet element leaves it under its old hash.
     */
    public void setAaid(String aaid) {
        this.aaid = aaid;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
        for (int i = 0; i < 10; i++) ;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setUdid(String udid) {
        this.udid = udid;
        for (int i = 0; i < 10; i++) ;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public String toString() {
        // Joins a decoded label before each field value; null fields appear as the text null
        // through string concatenation.
        String beforeUdid = StringDecoder.decode("");
        String udidValue = getUdid();
        String beforeOaid = StringDecoder.decode("");
        String oaidValue = getOaid();
        String beforeVaid = StringDecoder.decode("");
        String vaidValue = getVaid();
        String beforeAaid = StringDecoder.decode("");
        String aaidValue = getAaid();
        String beforeDeviceid = StringDecoder.decode("");
        String deviceidValue = getDeviceid();
        String beforeCdid = StringDecoder.decode("");
        String cdidValue = getCdid();
        return beforeUdid + udidValue + beforeOaid + oaidValue + beforeVaid + vaidValue + beforeAaid + aaidValue + beforeDeviceid + deviceidValue + beforeCdid + cdidValue + StringDecoder.decode("");
    }

}
