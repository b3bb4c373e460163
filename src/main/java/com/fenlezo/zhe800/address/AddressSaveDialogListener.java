/*
 * Listens to the confirm dialog that a save reply can open. Negative just dismisses it; positive
 * resends the callback's address and mode through saveAddressNow with checkAddress false.
 */
package com.fenlezo.zhe800.address;

import unnamed.ConfirmDialog;

public class AddressSaveDialogListener implements ConfirmDialog.Listener {

    public final AddressSaveCallback callback;

    public AddressSaveDialogListener(AddressSaveCallback paramAddressSaveCallback) {
        this.callback = paramAddressSaveCallback;
    }

    @Override
    public void onNegativeClick() {
        callback.activity.confirmDialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        SimpleEditAddressActivity.saveAddressNow(this.callback.activity, this.callback.info, this.callback.mode, false);
    }
}
