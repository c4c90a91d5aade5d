/*
 * Wraps a SignInResultDialogActivity as an Action whose invoke forwards to handleRetry and returns
 * null, so the caller gets no value.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Action;

public final class SignInResultRetryCallback implements Action {
  public final SignInResultDialogActivity activity;

  public SignInResultRetryCallback(SignInResultDialogActivity signInResultDialogActivity) {
      this.activity = signInResultDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleRetry();
      return null;
  }
}
