package app.bridge;

import android.content.DialogInterface;

import com.common.tool.ImageSelectTools;

import logging.DebugLogger;

import com.ixvevio.whisper.MainActivity;

/**
 * Mode 0 expects owner to be a MainActivity. Any other mode casts owner to ImageSelectTools, so a mismatched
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
                ImageSelectTools permissionHelper = (ImageSelectTools) this.owner;
                // Item 0 opens the camera and item 1 the album.
                // Other indices only dismiss.
                switch (which) {
                    case 0:
                        permissionHelper.doCameraSelect(permissionHelper.mActivity);
                        break;
                    case 1:
                        permissionHelper.doGallerySelect(permissionHelper.mActivity);
                        break;
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
