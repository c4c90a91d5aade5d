/*
 * Contract the sign-award presenter calls back into: showSignInAd gets the parsed ad bean plus
 * isDayStep, and hideLoading ends loading.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import com.quavafen.stepaward.base.activity.StepActivityContract;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

public interface SignAwardView extends StepActivityContract {

    void showSignInAd(SignInShowAdBean bean, boolean isDayStep);
    void hideLoading();
}
