// Stand-in for the TRTC SDK's speaker route (R8 name a2.d_2): records whether hands-free is on (the SDK's default).
package a2;

public final class d_2 {
    public boolean enabled = true;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
