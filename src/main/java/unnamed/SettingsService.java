/*
 * ARouter provider exposing the settings tab URL, a checker class name and a toggle for pinning
 * the notification.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 设置服务（ARouter 提供者）：设置 TAB 地址、页面判断类、通知栏置顶开关
 */
public interface SettingsService extends IProvider {

    String getTabUrl();

    String getActivityCheckerClassName();

    void setNotifyTopEnabled(boolean enabled);
}
