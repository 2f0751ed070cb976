package app.bridge;

import android.content.DialogInterface;

import androidx.emoji2.text.m_2;

import app.log.DebugLogger;

import com.ixvevio.whisper.MainActivity;

/**
 * Mode 0 expects owner to be a MainActivity. Any other mode casts owner to m_2, so a mismatched
 * owner throws ClassCastException.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public PermissionDialogListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity;
        switch (this.mode) {
            case 0: {
                activity = (MainActivity) this.owner;
                // This path does not dismiss the dialog itself.
                DebugLogger.openAppSettings(activity);
                return;
            }
            default: {
                m_2 permissionHelper = (m_2) this.owner;
                // Item 0 calls c with the helper's d cast to MainActivity, and item 1 calls e.
                // Other indices only dismiss.
                switch (which) {
                    case 0:
                        permissionHelper.c((MainActivity) permissionHelper.d);
                        break;
                    case 1:
                        permissionHelper.e();
                        break;
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
