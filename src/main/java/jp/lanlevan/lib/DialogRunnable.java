/*
 * Builds and shows a one- or two-button alert on Dialog.sContext. A single DialogCallback serves
 * as click, cancel and dismiss listener, so each dismissal reaches Dialog.result exactly once.
 */
package jp.lanlevan.lib;

import android.app.AlertDialog;

final class DialogRunnable implements Runnable {

    final String title;
    final String message;
    final int dialogId;
    final String positiveText;
    final String negativeText;

    DialogRunnable(String title, String message, int dialogId, String positiveText, String negativeText) {

        this.title = title;
        this.message = message;
        this.dialogId = dialogId;
        this.positiveText = positiveText;
        this.negativeText = negativeText;

    }

    @Override
    public final void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Dialog.sContext);

        builder.setTitle(title).setMessage(message);

        final DialogCallback callback = new DialogCallback(dialogId);

        builder.setPositiveButton(positiveText, callback);
        // With negativeText null only the positive button appears, so the reported result can only
        // be 0 or -1.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, callback);
        }

        builder.setOnCancelListener(callback);

        final AlertDialog dialog = builder.create();

        dialog.setOnDismissListener(callback);

        // Taps outside the dialog no longer cancel it, but the back key still cancels and gives
        // -1.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }

}
