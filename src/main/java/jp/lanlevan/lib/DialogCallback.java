/*
 * Turns a dialog's button or cancel outcome into a code and reports it with the dialog id to
 * Dialog.result once the dialog is dismissed.
 */
package jp.lanlevan.lib;

import android.content.DialogInterface;

final class DialogCallback implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {

    private int dialogId;
    private int result;

    DialogCallback(int dialogId) {

        this.dialogId = dialogId;
        result = -1;

    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        result = -1;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Android dismisses after the click or cancel, so this value is final when onDismiss
        // reports it: positive 0, negative 1, anything else -1.
        if (which == DialogInterface.BUTTON_POSITIVE)
            result = 0;
        else if (which == DialogInterface.BUTTON_NEGATIVE)
            result = 1;
        else
            result = -1;

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        Dialog.result(dialogId, result);

    }

}
