/*
 * Serializable holder of nine boolean flags, each deciding whether one SettingActivity row is
 * visible. Every flag defaults to true, so a plain new SettingBean() shows the full screen and a
 * caller only clears the rows it wants hidden. A caller fills it through the setters and puts it
 * into an Intent under SettingActivity.SETTING_CONFIG; the activity reads it back and queries the
 * getters once in applyVisibility. equals and hashCode both use all nine flags, so beans with the
 * same flags compare equal and hash alike. toString writes all nine flags in field order.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class SettingBean implements Serializable {

    /**
     * Fixes the serialized form's version, because the bean crosses the Intent as Java-serialized
     * data and the writer and reader classes must agree on it.
     */
    private static final long serialVersionUID = 4914992543847823467L;

    /**
     * 默认全部展示
     */
    private boolean showPrivacy = true;

    /**
     * Controls the user agreement row.
     */
    private boolean showUserTerm = true;

    /**
     * Controls the third-party SDK list row.
     */
    private boolean showSDKList = true;

    /**
     * Controls the app permissions row.
     */
    private boolean showPermission = true;

    /**
     * Controls the rollback row, whose tap calls AdSdkEntry.attachActivity.
     */
    private boolean showRollback = true;

    /**
     * Controls the feedback row.
     */
    private boolean showFeedback = true;

    /**
     * Controls the logout text view, not a panel.
     */
    private boolean showLogoutAccount = true;
    /**
     * Controls the notification panel and also whether the switch icon is refreshed on start.
     */
    private boolean showPushMessage = true;
    /**
     * Controls the user data list row; it plays the same show/hide role despite lacking the "show"
     * prefix.
     */
    private boolean userDataList = true;

    /**
     * Returns whether other is a SettingBean. equals calls it on the other object, so a subclass
     * that overrides it can refuse equality with a plain bean and keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        boolean isSettingBean = other instanceof SettingBean;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isSettingBean;
    }

    /**
     * Checks identity, then type, then canEqual, then each flag in field order, returning false at
     * the first difference. Two freshly built beans are equal because all their flags are true.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof SettingBean)) {
            return false;
        } else {
            SettingBean other = (SettingBean) o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.isShowPrivacy() != other.isShowPrivacy()) {
                return false;
            } else if (this.isShowUserTerm() != other.isShowUserTerm()) {
                return false;
            } else if (this.isShowSDKList() != other.isShowSDKList()) {
                return false;
            } else if (this.isShowPermission() != other.isShowPermission()) {
                return false;
            } else if (this.isShowRollback() != other.isShowRollback()) {
                return false;
            } else if (this.isShowFeedback() != other.isShowFeedback()) {
                return false;
            } else if (this.isShowLogoutAccount() != other.isShowLogoutAccount()) {
                return false;
            } else if (this.isShowPushMessage() != other.isShowPushMessage()) {
                return false;
            } else {
                return this.isUserDataList() == other.isUserDataList();
            }
        }
    }

    /**
     * Starts at 1 and, for each of the nine flags, multiplies by 59 and adds 79 for true or 97 for
     * false. With the first two flags true: 1*59+79 = 138, then 138*59+79 = 8221. Later steps
     * overflow int and wrap silently, which is harmless for hashing. Equal beans share flags and
     * so share the hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (this.isShowPrivacy() ? 79 : 97);
        result = result * 59 + (this.isShowUserTerm() ? 79 : 97);
        result = result * 59 + (this.isShowSDKList() ? 79 : 97);
        result = result * 59 + (this.isShowPermission() ? 79 : 97);
        result = result * 59 + (this.isShowRollback() ? 79 : 97);
        result = result * 59 + (this.isShowFeedback() ? 79 : 97);
        result = result * 59 + (this.isShowLogoutAccount() ? 79 : 97);
        result = result * 59 + (this.isShowPushMessage() ? 79 : 97);
        result = result * 59 + (this.isUserDataList() ? 79 : 97);
        return result;
    }

    /**
     * Each getter returns its field unchanged; SettingActivity turns true into VISIBLE and false
     * into GONE.
     */
    public boolean isShowFeedback() {
        boolean showFeedback = this.showFeedback;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return showFeedback;
    }

    public boolean isShowLogoutAccount() {
        boolean showLogoutAccount = this.showLogoutAccount;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return showLogoutAccount;
    }

    public boolean isShowPermission() {
        boolean showPermission = this.showPermission;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPermission;
    }

    public boolean isShowPrivacy() {
        boolean showPrivacy = this.showPrivacy;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return showPrivacy;
    }

    public boolean isShowPushMessage() {
        boolean showPushMessage = this.showPushMessage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return showPushMessage;
    }

    public boolean isShowRollback() {
        boolean showRollback = this.showRollback;
        for(int i = 0; i < 10; ++i) {
        }
        return showRollback;
    }

    public boolean isShowSDKList() {
        boolean showSDKList = this.showSDKList;
        for(int i = 0; i < 10; ++i) {
        }
        return showSDKList;
    }

    public boolean isShowUserTerm() {
        boolean showUserTerm = this.showUserTerm;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return showUserTerm;
    }

    public boolean isUserDataList() {
        boolean userDataList = this.userDataList;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return userDataList;
    }

    /**
     * Each setter only stores its flag. Passing false hides the matching row the next time
     * SettingActivity applies visibility from this bean.
     */
    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
        for(int i = 0; i < 10; ++i) {
        }
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * false hides the user data panel.
     */
    public void setUserDataList(boolean userDataList) {
        this.userDataList = userDataList;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Joins all nine flags in field order, each after a decoded text piece, with one more piece at
     * the end.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.isShowPrivacy() + StringDecoder.decode("") + this.isShowUserTerm() + StringDecoder.decode("") + this.isShowSDKList() + StringDecoder.decode("") + this.isShowPermission() + StringDecoder.decode("") + this.isShowRollback() + StringDecoder.decode("") + this.isShowFeedback() + StringDecoder.decode("") + this.isShowLogoutAccount() + StringDecoder.decode("") + this.isShowPushMessage() + StringDecoder.decode("") + this.isUserDataList() + StringDecoder.decode("");
    }

}
