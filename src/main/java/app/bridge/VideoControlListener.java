package app.bridge;

import android.view.View;

import com.ixvevio.whisper.VideoCallActivity;

/**
 * One listener class serves all call buttons. action picks the button, and any value other than 0
 * to 3 acts as speaker.
 */
public final class VideoControlListener implements View.OnClickListener {
    public final int action;
    public final VideoCallActivity activity;

    public VideoControlListener(VideoCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoCallActivity act = this.activity;
        switch (this.action) {
            case 0: { // start call
                // The decline button is hidden before the call request starts. The callee has
                // answered, so a later hang-up reports the call done, not rejected.
                act.btnDecline.setVisibility(View.GONE);
                act.isAccepted = true;
                act.startCallRequest();
                break;
            }
            case 1: // hang up
                act.hangUpCall();
                break;
            case 2: // mute
                // Each toggle flips the activity flag first, then pushes the new value to the call
                // manager and the button label, so all three agree.
                act.isMuted = !act.isMuted;
                act.callManager.media.setMuted(act.isMuted);
                act.btnMute.setText(act.isMuted ? "取消静音" : "静音");
                break;
            case 3: // video on/off
                act.isCameraOff = !act.isCameraOff;
                act.callManager.media.setCameraOff(act.isCameraOff);
                act.btnSwitchCamera.setText(act.isCameraOff ? "打开视频" : "关闭视频");
                break;
            default: // speaker
                act.isHandsFree = !act.isHandsFree;
                act.callManager.handsFree.setEnabled(act.isHandsFree);
                break;
        }
    }
}
