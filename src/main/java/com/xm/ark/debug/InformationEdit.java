/*
 * Builds an editable debug page whose five items each let a tester change or try out one SDK value
 * through an edit dialog. Each onChangeValue returns true to accept the input and false to reject
 * it, usually with a toast. The two Android ID items send their result to DebugLogFile.writeLog,
 * the app ID item stores it in PropertyStore, the token item only previews a generated token, and
 * the inner user ID item updates the inner-buy module. Items appear in the order of the appendItem
 * chain at the end.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

public class InformationEdit {

    public static DebugModel buildEditModel(Activity activity) {
        // This ID is read once and used as the starting value of both jump items below.
        final String androidId = Machine.getAndroidId(AdSdkEntry.getApplication());
        DebugModelItem debugModelItemAndroidID = DebugModelItemEditFac.createJumpTest(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit
                        (androidId, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                {
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        // Input equal to a decoded keyword is swapped for the real device Android
                        // ID before it is written, so that keyword restores the hardware value
                        // instead of being stored as typed.
                        if (StringDecoder.decode("").equals(newValue)) {
                            newValue = Machine.getDeviceAndroidId(context);
                        }
                        // There is no validation here, so even empty input is written and the item
                        // always reports success.
                        DebugLogFile.writeLog(newValue);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        return true;
                    }
                });
        //设备唯一标识
        DebugModelItem debugVidInfo = DebugModelItemEditFac.createJumpTest(
                new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit
                        (androidId, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                {
                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        if (StringDecoder.decode("").equals(newValue)) {
                            newValue = Machine.getDeviceAndroidId(context);
                        } else if (TextUtils.isEmpty(newValue)) {
                            newValue = StringDecoder.decode("") + System.currentTimeMillis();
                        }
                        DebugLogFile.writeLog(newValue);
                        ToastUtils.showShort(StringDecoder.decode(""));
                        return true;
                    }
                });
        // Although the variable is named after the scene, this item shows and edits the app ID.
        DebugModelItem debugModelScene = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String defaultValue() {
                return AdSdkEntry.getAppId();
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecoder.decode("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // parseInt only checks that the input is an integer, and its result is thrown
                    // away: input such as "12a" throws NumberFormatException and is rejected
                    // below, while "007" passes and is stored as typed, not as 7.
                    Integer.parseInt(newValue);
                    if (TextUtils.isEmpty(newValue)) return false;
                    // Input equal to a decoded keyword is stored as an empty string rather than as
                    // itself.
                    if (StringDecoder.decode("").equals(newValue)) newValue = "";
                    PropertyStore.getInstance().setProperty(StringDecoder.decode(""), newValue);
                    ToastUtils.showShort(StringDecoder.decode(""));
                    return true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        DebugModelItem debugModelItemToken = new DebugModelItemEditFac().create(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // The default shown is the token generated from the current token source.
                        return AdSdkEntry.generateToken(AdSdkEntry.getTokenSource());
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        try {
                            // The input is used as a token source and the generated token appears
                            // only in a toast; nothing is stored, so this item previews tokens
                            // without changing any state.
                            String token = AdSdkEntry.generateToken(newValue);
                            ToastUtils.showShort(StringDecoder.decode("") + token);
                            String tip = StringDecoder.decode("") + newValue + StringDecoder.decode("") + token;
                        } catch (NumberFormatException e) {
                            // A NumberFormatException from generateToken for this input counts as
                            // a rejection, with a failure toast.
                            ToastUtils.showShort(StringDecoder.decode(""));
                            return false;
                        }

                        return true;
                    }
                });

        DebugModelItem debugInnerUserId = new DebugModelItemEditFac().create(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // The inner-buy user ID is shown when set; if it is empty, the device
                        // Android ID is shown instead.
                        String userId = AdSdkEntry.getInnerBuy().getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            return Machine.getDeviceAndroidId(AdSdkEntry.getApplication());
                        } else {
                            return userId;
                        }
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public boolean onChangeValue(Context context, String newValue) {
                        // Empty input is rejected with a toast; any other value is passed to
                        // setUserId and accepted without a toast.
                        if (TextUtils.isEmpty(newValue)) {
                            ToastUtils.showShort(StringDecoder.decode(""));
                            return false;
                        } else {
                            AdSdkEntry.getInnerBuy().setUserId(newValue);
                            return true;
                        }
                    }
                });
        return DebugModel.newDebugModel(activity, StringDecoder.decode(""))
                .appendItem(debugModelItemAndroidID)
                .appendItem(debugVidInfo)
                .appendItem(debugModelScene)
                .appendItem(debugModelItemToken)
                .appendItem(debugInnerUserId);
    }


}
