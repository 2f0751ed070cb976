package insets;

import G.k0_2;
import G.p_2;

import android.view.View;

/**
 * Kind 13: BaseActivity's root view listener, padding the view by the system-bar insets.
 * Kind 14: WelcomeActivity's splash keep-on-screen condition; nothing holds the splash, so its
 * layout is drawn at once.
 */
public final class InsetsListener implements p_2 {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public k0_2 d(View view, k0_2 insets) {
        view.setPadding(insets.b(), insets.d(), insets.c(), insets.a());
        return insets;
    }

    public boolean shouldKeepOnScreen() {
        return false;
    }
}
