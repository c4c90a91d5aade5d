/*
 * Callbacks that SignPresenter drives on the sign-in screen: showSignResult may receive null after
 * failures, while showRewardDialog only ever receives non-null reward data.
 */
package com.quavafen.stepaward.module.sign;

import com.quavafen.stepaward.base.activity.StepActivityContract;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

public interface SignView extends StepActivityContract {
    void showSignResult(SignResponseData data);

    void setRemindChecked(boolean checked);

    void showSignError();

    void showRewardDialog(SignDialogRewardResData data);
}
