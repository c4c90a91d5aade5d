/*
 * Wraps a SignAwardDialogActivity as an Action whose invoke forwards to handleDismiss and returns
 * null, so the caller gets no value.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Action;

public final class SignAwardDismissCallback implements Action {
  public final SignAwardDialogActivity activity;

  public SignAwardDismissCallback(SignAwardDialogActivity signAwardDialogActivity) {
      this.activity = signAwardDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleDismiss();
      return null;
  }
}
