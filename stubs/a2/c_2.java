// Stand-in for the TRTC SDK's local audio/video controls (R8 name a2.c_2): records mute and camera-off.
package a2;

public final class c_2 {
    public boolean muted;
    public boolean cameraOff;

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
    }
}
