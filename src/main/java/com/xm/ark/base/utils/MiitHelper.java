/*
 * Asks the MSA SDK for the OAID and gives AppIdsUpdater at most one outcome, the OAID or an error
 * code. InitSdk can answer through its return code or through the OnSupport callback, and the
 * answered flag makes whichever comes first the only answer.
 */
package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过 MSA（移动安全联盟）SDK 读取 OAID
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater updater;
    private boolean answered;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /**
     * 读取设备标识，结果交给 {@link AppIdsUpdater}
     */
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Code 0 and the delayed-result code leave the answer to OnSupport, so only other codes
        // are reported here; answered is checked because OnSupport may already have run inside
        // InitSdk.
        if (!answered && code != 0 && code != MdidSdkHelper.INIT_ERROR_RESULT_DELAY) {
            answered = true;
            updater.OnError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        if (answered) {
            return;
        }
        answered = true;
        if (!TextUtils.isEmpty(oaid)) {
            updater.OnOAIDAvalid(oaid);
        } else {
            updater.OnError(MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT);
        }
    }

    public interface AppIdsUpdater {

        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errCode);
    }
}
