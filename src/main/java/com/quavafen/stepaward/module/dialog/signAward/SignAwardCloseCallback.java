/*
 * Wraps a SignAwardDialogActivity as an Action whose invoke forwards to handleClose and returns
 * null, so the caller gets no value.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Action;

public final class SignAwardCloseCallback implements Action {
  public final SignAwardDialogActivity activity;

  public SignAwardCloseCallback(SignAwardDialogActivity signAwardDialogActivity) {
      this.activity = signAwardDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleClose();
      return null;
  }
}
