/*
 * Parcelable row model for per-app traffic limits. It carries an installed package, an optional
 * separate ApplicationInfo, a float limit and two list flags. The Parcel constructor and
 * writeToParcel must keep the same field order, and CREATOR lets Android rebuild instances from a
 * Parcel.
 */
package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用流量管控的一项：已安装应用、为它设置的流量上限（GB）和列表的编辑 / 选中状态
 */
public class ApplicationPackAgeBean implements Parcelable {

    private PackageInfo packageInfo;
    private ApplicationInfo applicationInfo;
    private float traffic;
    private boolean edit;
    private boolean select;

    public ApplicationPackAgeBean() {
    }

    protected ApplicationPackAgeBean(Parcel in) {
        // The read order mirrors writeToParcel: packageInfo, applicationInfo, traffic, edit,
        // select. Changing one side alone makes every later field read wrongly.
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        traffic = in.readFloat();
        // Booleans travel as one byte each, 1 for true and 0 for false.
        edit = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /** 未单独设置时取安装包里的应用信息 */
    public ApplicationInfo getApplicationInfo() {
        // Falls back to the package's own ApplicationInfo, so null comes back only when nothing
        // was set and the package has none.
        if (applicationInfo == null && packageInfo != null) {
            return packageInfo.applicationInfo;
        }
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public float getTraffic() {
        return traffic;
    }

    /**
     * No range check is made: zero or negative limits are stored as given.
     */
    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeFloat(traffic);
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ApplicationPackAgeBean> CREATOR = new Creator<ApplicationPackAgeBean>() {
        @Override
        public ApplicationPackAgeBean createFromParcel(Parcel in) {
            return new ApplicationPackAgeBean(in);
        }

        @Override
        public ApplicationPackAgeBean[] newArray(int size) {
            return new ApplicationPackAgeBean[size];
        }
    };
}
