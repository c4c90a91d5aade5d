/*
 * Wraps a SignInResultDialogActivity as an Action whose invoke forwards to handleFinish and
 * returns null, so the caller gets no value.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Action;

public final class SignInResultFinishCallback implements Action {
  public final SignInResultDialogActivity activity;

  public SignInResultFinishCallback(SignInResultDialogActivity signInResultDialogActivity) {
      this.activity = signInResultDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleFinish();
      return null;
  }
}
