/*
 * Callback interface in which onSelected receives an int style and onAgree signals agreement.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyDialogCallback {
    void onSelected(int style);

    void onAgree();
}
