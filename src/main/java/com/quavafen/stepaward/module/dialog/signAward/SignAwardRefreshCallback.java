package com.quavafen.stepaward.module.dialog.signAward;

import unnamed.Action;

public final class SignAwardRefreshCallback implements Action {
  public final SignAwardDialogActivity activity;

  public SignAwardRefreshCallback(SignAwardDialogActivity signAwardDialogActivity) {
      this.activity = signAwardDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleRefresh();
      return null;
  }
}
