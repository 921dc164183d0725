/*
 * Callback that passes one boolean, isAccept, through its PurchaseDialogFinish method.
 */
package com.dallevio.apps.utilities.brawlmate.interfaces;

public interface PurchaseDialog {
    void PurchaseDialogFinish(boolean isAccept);
}
