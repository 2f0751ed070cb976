/*
 * Builds a menu popup for an anchor view lazily and caches it. It picks a dropdown or a compact
 * variant by comparing the screen's smaller dimension with a dimension resource. gravity, modal
 * and itemListener are applied only when the popup is first built, so they must be set before
 * getPopup or showAt is called. dismiss drops the cached popup so the next show builds a fresh
 * one. showAt can position it with offsets and sets a touch epicenter around the given point.
 */
package widget.popup;

import G.N_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public class MenuPopupHelper {

    public final Context context;

    public View anchorView;

    public final MenuAdapter adapter;

    public MenuPopup popup;

    public int gravity;

    public boolean modal;

    public PopupWindow.OnDismissListener dismissListener;

    public MenuItemListener itemListener;

    public final boolean showOverflow;

    public final int defStyleAttr;

    public final int defStyleRes;

    public final TouchListener touchListener;

    /**
     * The two style values come first: defStyle becomes defStyleAttr and style becomes
     * defStyleRes.
     */
    public MenuPopupHelper(int defStyle, int style, Context context, View anchor, MenuAdapter menu, boolean overFlowOnly) {
        gravity = Gravity.START;

        touchListener = new TouchListener(this);
        this.context = context;
        adapter = menu;
        anchorView = anchor;
        showOverflow = overFlowOnly;
        defStyleAttr = defStyle;
        defStyleRes = style;
    }

    public final MenuPopup getPopup() {
        if (popup == null) {
            Context ctx = context;
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            PopupUtils.getRealSize(display, size);
            MenuPopup menuPopup;
            // Using the smaller of width and height makes the choice the same in portrait and
            // landscape.
            if (Math.min(size.x, size.y) >= ctx.getResources().getDimensionPixelSize(2131099670)) {
                menuPopup = new DropdownMenuPopup(context, anchorView, defStyleAttr, defStyleRes, showOverflow);
            } else {
                menuPopup = new CompactMenuPopup(defStyleAttr, defStyleRes, context, anchorView, adapter, showOverflow);
            }

            menuPopup.setAdapter(adapter);
            menuPopup.setTouchInterceptor(touchListener);
            menuPopup.setAnchorView(anchorView);
            menuPopup.setCallback(itemListener);
            // The modal flag is passed on as force-show-icon.
            menuPopup.setForceShowIcon(modal);
            menuPopup.setGravity(gravity);
            popup = menuPopup;
        }

        return popup;
    }

    public final boolean isShowing() {
        // Reports false when no popup has been built yet.
        Boolean result = false;
        MenuPopup pp = this.popup;
        if (pp != null) {
            boolean showing = pp.isShowing();
            boolean bShowing = showing;
            result = bShowing;
        }
        return result;
    }

    public void dismiss() {
        // Only the cached reference is cleared; the next getPopup creates a new popup with the
        // current settings.
        popup = null;
        PopupWindow.OnDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean usingOffsets, boolean overlapAnchor) {
        MenuPopup menuPopup = getPopup();
        menuPopup.setOverlapAnchor(overlapAnchor);
        if (usingOffsets) {
            int dropDownGravity = gravity;
            View anchor = anchorView;
            // Reading the field initializes N_2.
            WeakHashMap viewMap = N_2.a;
            int layoutDirection = anchor.getLayoutDirection();
            // Masking with 7 keeps the horizontal gravity bits after resolving START/END for the
            // layout direction. START in an RTL layout becomes RIGHT, which shifts x left by the
            // anchor width.
            int horizontalGravity = Gravity.getAbsoluteGravity(dropDownGravity, layoutDirection) & 7;
            if (horizontalGravity == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            menuPopup.setHorizontalOffset(x);
            menuPopup.setVerticalOffset(y);
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // The epicenter is a 48dp square centered on (x, y). At density 2, halfSize is 48,
            // giving (x-48, y-48, x+48, y+48).
            int halfSize = (int) (metrics.density * 48.0F / 2.0F);
            Rect epicenter = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
            menuPopup.epicenterBounds = epicenter;
        }

        menuPopup.show();
    }
}
