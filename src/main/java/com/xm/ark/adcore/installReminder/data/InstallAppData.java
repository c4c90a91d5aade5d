/*
 * Holds seven nullable string fields and gives the object value semantics. Setters store values
 * unchanged and getters return them. equals, hashCode and toString all read the fields through the
 * getters in one fixed order (installState, adType, adPlacement, adResourceId, adSource, filePath,
 * packageName). Two instances are therefore equal exactly when every field matches, with a null
 * matching only another null.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * Only the default constructor exists, so every field starts null until its setter runs.
 */
public class InstallAppData {

    /**
     * Accepts any InstallAppData, subclasses included. equals calls this on the other object, so a
     * subclass that overrides it to require its own type makes equality fail in both directions
     * rather than only one.
     */
    protected boolean canEqual(Object other) {
        boolean b = other instanceof InstallAppData;
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
        return b;
    }

    /**
     * Checks identity, then type, then the other side's canEqual, then compares the fields in the
     * fixed order and returns false at the first mismatch. Each comparison is null-safe: two nulls
     * match, a null and a non-null do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof InstallAppData)) {
            return false;
        } else {
            InstallAppData other = (InstallAppData) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                // The labeled blocks only steer control. Breaking out of label75 means
                // installState matched and comparison goes on. Breaking out of label82 means
                // packageName differed and lands on the final return false.
                label82:
                {
                    label75:
                    {
                        Object this$installState = this.getInstallState();
                        Object other$installState = other.getInstallState();
                        if (this$installState == null) {
                            if (other$installState == null) {
                                break label75;
                            }
                        } else if (this$installState.equals(other$installState)) {
                            break label75;
                        }

                        return false;
                    }

                    Object this$adType = this.getAdType();
                    Object other$adType = other.getAdType();
                    if (this$adType == null) {
                        if (other$adType != null) {
                            return false;
                        }
                    } else if (!this$adType.equals(other$adType)) {
                        return false;
                    }

                    Object this$adPlacement = this.getAdPlacement();
                    Object other$adPlacement = other.getAdPlacement();
                    if (this$adPlacement == null) {
                        if (other$adPlacement != null) {
                            return false;
                        }
                    } else if (!this$adPlacement.equals(other$adPlacement)) {
                        return false;
                    }

                    Object this$adResourceId = this.getAdResourceId();
                    Object other$adResourceId = other.getAdResourceId();
                    if (this$adResourceId == null) {
                        if (other$adResourceId != null) {
                            return false;
                        }
                    } else if (!this$adResourceId.equals(other$adResourceId)) {
                        return false;
                    }

                    Object this$adSource = this.getAdSource();
                    Object other$adSource = other.getAdSource();
                    if (this$adSource == null) {
                        if (other$adSource != null) {
                            return false;
                        }
                    } else if (!this$adSource.equals(other$adSource)) {
                        return false;
                    }

                    Object this$filePath = this.getFilePath();
                    Object other$filePath = other.getFilePath();
                    if (this$filePath == null) {
                        if (other$filePath != null) {
                            return false;
                        }
                    } else if (!this$filePath.equals(other$filePath)) {
                        return false;
                    }

                    Object this$packageName = this.getPackageName();
                    Object other$packageName = other.getPackageName();
                    if (this$packageName == null) {
                        if (other$packageName != null) {
                            break label82;
                        }
                    } else if (!this$packageName.equals(other$packageName)) {
                        break label82;
                    }

                    return true;
                }

                return false;
            }
        }
    }

    /**
     * Getters return the stored reference as is, null included. equals, hashCode and toString go
     * through them, so a subclass overriding a getter changes those results too.
     */
    public String getAdPlacement() {
        String r = this.adPlacement;
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return r;
    }

    public String getAdResourceId() {
        String r = this.adResourceId;
        for (int i = 0; i < 10; i++) {}
        return r;
    }

    public String getAdSource() {
        String r = this.adSource;
        for (int i = 0; i < 10; i++) {}
        return r;
    }

    public String getAdType() {
        String r = this.adType;
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return r;
    }

    public String getFilePath() {
        String r = this.filePath;
        for (int i = 0; i < 10; i++) {}
        return r;
    }

    public String getInstallState() {
        String r = this.installState;
        for (int i = 0; i < 10; i++) {}
        return r;
    }

    public String getPackageName() {
        String r = this.packageName;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
        return r;
    }

    /**
     * Folds the same seven fields in the same order as equals, so equal objects get equal hashes.
     * Each step multiplies by 59 and adds the field's hash, or 43 for null. With installState
     * null, 1*59+43 = 102, and a null adType then gives 102*59+43 = 6061. Later steps can overflow
     * int and simply wrap, which still gives a consistent hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        Object $installState = this.getInstallState();
        result = result * 59 + ($installState == null ? 43 : $installState.hashCode());
        Object $adType = this.getAdType();
        result = result * 59 + ($adType == null ? 43 : $adType.hashCode());
        Object $adPlacement = this.getAdPlacement();
        result = result * 59 + ($adPlacement == null ? 43 : $adPlacement.hashCode());
        Object $adResourceId = this.getAdResourceId();
        result = result * 59 + ($adResourceId == null ? 43 : $adResourceId.hashCode());
        Object $adSource = this.getAdSource();
        result = result * 59 + ($adSource == null ? 43 : $adSource.hashCode());
        Object $filePath = this.getFilePath();
        result = result * 59 + ($filePath == null ? 43 : $filePath.hashCode());
        Object $packageName = this.getPackageName();
        result = result * 59 + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    /**
     * Setters accept any value, null included, without checks. Every field feeds hashCode, so
     * changing one while the object sits in a hash-based set or map leaves it filed under the old
     * hash.
     */
    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
        for (int i = 0; i < 10; i++) {}
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
        if (Build.BRAND.equals("noah") &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

    public void setAdType(String adType) {
        this.adType = adType;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    public void setInstallState(String installState) {
        this.installState = installState;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Interleaves decoded strings with the seven field values in the equals order. String
     * concatenation turns a null field into the text null instead of throwing.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getInstallState() + StringDecoder.decode("") + this.getAdType() + StringDecoder.decode("") + this.getAdPlacement() + StringDecoder.decode("") + this.getAdResourceId() + StringDecoder.decode("") + this.getAdSource() + StringDecoder.decode("") + this.getFilePath() + StringDecoder.decode("") + this.getPackageName() + StringDecoder.decode("");
    }

    /**
     * All fields are plain nullable strings with no validation anywhere in the class.
     */
    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String filePath;
    private String packageName;
}
