package permission;

import app.billing.StateListener;

import logging.DebugLogger;

/**
 * Kind 11: the notification permission asked after login; either answer is only logged.
 */
public final class PermissionCallback implements StateListener {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpen() {
        DebugLogger.log("permission " + kind + " granted");
    }

    @Override
    public void onClose() {
        DebugLogger.log("permission " + kind + " denied");
    }
}
