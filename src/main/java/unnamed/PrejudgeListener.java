/*
 * Result callback: onPrejudgeResult receives a bean together with a ResultCallback, which reports
 * either a bean or a failure.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

/**
 * @describe：预判结果回调
 */
public interface PrejudgeListener {

    void onPrejudgeResult(PrejudgeNatureBean bean, ResultCallback callback);

    interface ResultCallback {

        void onEventResult(PrejudgeNatureBean bean);

        void onEventFail();
    }
}
