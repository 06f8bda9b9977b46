/*
 * Builds and shows an alert asking to confirm a delete; the positive button tells the listener
 * whether the device checkbox was ticked. The checkbox is created on every show but placed in the
 * dialog only when the constructor asked for it, so otherwise the listener receives false.
 */
package com.normevel.kingsflight.views.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.normevel.kingsflight.R;

/**
 * Asks to confirm a delete, optionally offering to delete the files from the device too.
 */
public class ConfirmDialog {
    public interface ConfirmListener {
        void onConfirm(boolean deleteDevice);
    }

    private final Context context;
    private final boolean showDeleteFromDevice;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context, boolean showDeleteFromDevice) {
        this.context = context;
        this.showDeleteFromDevice = showDeleteFromDevice;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show() {
        CheckBox deleteFromDevice = new CheckBox(context);
        deleteFromDevice.setText(R.string.delete_from_device);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(R.string.confirm_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // With no listener set, tapping delete only closes the dialog. The field is
                    // read at tap time, so a listener set after show still receives the call.
                    if (confirmListener != null) {
                        confirmListener.onConfirm(deleteFromDevice.isChecked());
                    }
                });
        if (showDeleteFromDevice) {
            builder.setView(deleteFromDevice);
        }
        builder.show();
    }
}
