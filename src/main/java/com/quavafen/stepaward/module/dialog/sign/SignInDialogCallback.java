/*
 * Adapts a SignInDialogActivity to the Action interface, so that invoking it calls handleSignIn on
 * that activity and returns null.
 */
package com.quavafen.stepaward.module.dialog.sign;

import unnamed.Action;

public final class SignInDialogCallback implements Action {
  public final SignInDialogActivity activity;

  public SignInDialogCallback(SignInDialogActivity signInDialogActivity) {
      this.activity = signInDialogActivity;
  }


  @Override()
  public final Object invoke() {
      this.activity.handleSignIn();
      return null;
  }
}
