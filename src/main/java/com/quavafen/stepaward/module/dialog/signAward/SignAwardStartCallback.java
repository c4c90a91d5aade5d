package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Action;

public final class SignAwardStartCallback implements Action {
  public final SignAwardDialogActivity activity;

  public SignAwardStartCallback(SignAwardDialogActivity signAwardDialogActivity) {
      this.activity = signAwardDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleStart();
      return null;
  }
}
