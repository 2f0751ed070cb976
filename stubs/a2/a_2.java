// Stand-in for the TRTC SDK's TRTCCloud (R8 name a2.a_2): n is the shared instance, h the engine, media and
// handsFree the audio/video and speaker controls, k the beauty manager, l the sub clouds. It records what it is
// told and fires no events.
package a2;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManagerImpl;

import java.util.ArrayList;

public final class a_2 {
    public static a_2 n;

    public final b_2 h = new b_2();
    public final c_2 media = new c_2();
    public final d_2 handsFree = new d_2();
    public final TXBeautyManagerImpl k = new TXBeautyManagerImpl();
    public final ArrayList l = new ArrayList();
    public final Context context;
    public boolean exited;

    public a_2(Context context) {
        this.context = context;
    }

    // Leaves the call.
    public final void q0() {
        exited = true;
    }
}
