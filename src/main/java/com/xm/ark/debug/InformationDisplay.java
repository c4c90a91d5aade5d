/*
 * Assembles a read-only debug page of device identifiers, network state and SDK values.
 * buildDebugModel reads each value from AdSdkEntry, the device utilities, the user service and the
 * activation manager, and wraps it in a copyable item, either through createDebugItem or an inline
 * ISettingCopy. It then chains every item onto one DebugModel in a fixed order. Most values are
 * fixed when the page is built, while the IP item and the three activation items work out their
 * text inside defaultValue, each with its own null fallback.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import unnamed.DeviceIdManager;

/**
 * Holds no state and exposes one package-private static builder, so only code in this package can
 * create the page.
 */
class InformationDisplay {

    /**
     * 构建调试显示页
     */
    static DebugModel buildDebugModel(Activity activity) {
        // Items are created in a different order from the one they are shown in; only the
        // appendItem chain at the end decides the on-screen order, where this app ID row comes
        // sixth.
        DebugModelItem debugModelItemApplicationID = createDebugItem(AdSdkEntry.getAppId(), StringDecoder.decode(""));
        final String androidId = Machine.getAndroidId(AdSdkEntry.getApplication());
        String androidIdShowContent;
        // The app-level Android ID is compared with the device one, and the row's title is one of
        // two decoded labels depending on whether they match, so a tester can see at a glance when
        // the value in use differs from the hardware value.
        if (TextUtils.equals(androidId, Machine.getDeviceAndroidId(AdSdkEntry.getApplication()))) {
            androidIdShowContent = StringDecoder.decode("");
        } else {
            androidIdShowContent = StringDecoder.decode("");
        }
        // The value shown is the app-level ID from getAndroidId, not the device ID it was compared
        // with above.
        DebugModelItem debugModelItemAndroidID = createDebugItem(Machine.getAndroidId(AdSdkEntry.getApplication()), androidIdShowContent);
        //当前ip及当前城市
        DebugModelItem debugModelItemIP = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                // The user service is asked for the login result each time the item reads its
                // value, not once at build time, so a login that happens after the page is built
                // can still show up here.
                WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
                if (wxUserInfo == null) {
                    // With no login result there is no IP or city to show, so a decoded
                    // placeholder is returned instead.
                    return StringDecoder.decode("");
                }
                // IP and city are joined with a newline so they sit on two lines of one row;
                // string concatenation writes "null" for either part that is missing.
                return wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
            }
        });

        // The OAID and CDID come from the same MDID info object, and createDebugItem captures the
        // strings now, so later changes to these identifiers appear only after the page is
        // rebuilt.
        DebugModelItem debugModelItemOAID = createDebugItem(AdSdkEntry.getMdidInfo().getOaid(), StringDecoder.decode(""));
        DebugModelItem debugModelItemCDID = createDebugItem(AdSdkEntry.getMdidInfo().getCdid(), StringDecoder.decode(""));
        // This row shows the ID from DeviceIdManager, though its variable is named after the OSS
        // token.
        DebugModelItem debugModelItemOSSToken = createDebugItem(DeviceIdManager.getInstance().getDeviceId(), StringDecoder.decode(""));
        // The Umeng UID is read with the activity passed to buildDebugModel rather than the
        // application context used for the other device lookups.
        DebugModelItem debugModelItemUmengUid = createDebugItem(AdSdkEntry.getUmengUid(activity), StringDecoder.decode(""));
        // The activation bean is fetched once here and captured by the three items below, each of
        // which falls back to a decoded placeholder when it is null, so a device with no
        // activation data still gets all three rows.
        final DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getActivateBean();
        DebugModelItem debugModelItemIsNatureChannel = new DebugModelItemCopyFac().create(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        if (deviceActivateBean == null) {
                            return StringDecoder.decode("");
                        }
                        // String.valueOf turns the boolean flag into the text "true" or "false".
                        return String.valueOf(deviceActivateBean.isNatureChannel);
                    }
                });
        DebugModelItem debugModelItemActivityChannel = new DebugModelItemCopyFac().create(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        if (deviceActivateBean == null) {
                            return StringDecoder.decode("");
                        }
                        return deviceActivateBean.activityChannel;
                    }
                });
        DebugModelItem debugModelItemWinningIdea = new DebugModelItemCopyFac().create(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        if (deviceActivateBean == null) {
                            return StringDecoder.decode("");
                        }
                        return deviceActivateBean.winningIdea;
                    }
                });
        // String.valueOf turns the scene into text for the copy item.
        DebugModelItem debugModelScene = createDebugItem(String.valueOf(AdSdkEntry.getScene()), StringDecoder.decode(""));
        // The token is generated from the current token source at build time; the edit page has a
        // token item that previews tokens for other sources.
        DebugModelItem debugModelToken = createDebugItem(AdSdkEntry.generateToken(AdSdkEntry.getTokenSource()), StringDecoder.decode(""));
        // The VPN, developer-options and USB-debug checks each choose one of two decoded labels
        // here, so toggling one of these settings shows up only on a new page.
        final DebugModelItem debugModelItemIsVPN = createDebugItem(NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""), StringDecoder.decode(""));
        final DebugModelItem debugModelItemIsUseDeveloperOptions = createDebugItem(Machine.isOpenDevelopmentSettings(AdSdkEntry.getApplication()) ? StringDecoder.decode("") : StringDecoder.decode(""),
                StringDecoder.decode(""));
        final String usbDebugShowText = Machine.isOpenUsbDebug(AdSdkEntry.getApplication()) ?
                StringDecoder.decode("") : StringDecoder.decode("");
        final DebugModelItem debugModelItemIsUsbDebugOpen = createDebugItem(usbDebugShowText, StringDecoder.decode(""));
        final double[] location = Machine.getLocation(AdSdkEntry.getApplication());
        String locationStr;
        if (location != null) {
            // The first two elements of the location array are joined with a decoded separator; a
            // null array falls through to the decoded placeholder below.
            locationStr = location[0] + StringDecoder.decode("") + location[1];
        } else {
            locationStr = StringDecoder.decode("");
        }
        final DebugModelItem debugModelItemLocation = createDebugItem(locationStr, StringDecoder.decode(""));
        // This chain sets the display order, starting with the Android ID and ending with the
        // location; each appendItem returns the model, which is what allows the chaining.
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(debugModelItemAndroidID)
                .appendItem(debugModelItemIP)
                .appendItem(debugModelItemOAID)
                .appendItem(debugModelItemCDID)
                .appendItem(debugModelItemOSSToken)
                .appendItem(debugModelItemApplicationID)
                .appendItem(debugModelItemUmengUid)
                .appendItem(debugModelItemIsNatureChannel)
                .appendItem(debugModelItemActivityChannel)
                .appendItem(debugModelItemWinningIdea)
                .appendItem(debugModelScene)
                .appendItem(debugModelToken)
                .appendItem(debugModelItemIsVPN)
                .appendItem(debugModelItemIsUseDeveloperOptions)
                .appendItem(debugModelItemIsUsbDebugOpen)
                .appendItem(debugModelItemLocation);
    }


    /**
     * Arguments come value first, title second, the reverse of the interface's method order, so
     * swapping them at a call site shows the title as the value; both are captured as fixed
     * snapshots.
     */
    private static DebugModelItem createDebugItem(final String defaultValue, final String showTitle) {
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().create(
                new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return showTitle;
                    }

                    @Override
                    public String defaultValue() {
                        return defaultValue;
                    }
                });
        return debugModelItem;
    }


}
