package com.lxj.xpopup.interfaces;

/**
 * Replacement for XPopup's confirm callback (no registry here serves XPopup).
 */
public interface OnConfirmListener {
    void onConfirm();
}
