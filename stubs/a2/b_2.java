// Stand-in for the TRTC SDK's call engine (R8 name a2.b_2): b = listeners, e = start the call with its params,
// j/k = bind/unbind the remote view, d = destroy. It records what it is told and fires no events.
package a2;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();
    public Object callParams;
    public TXCloudVideoView remoteView;
    public boolean destroyed;

    public final void e(Object params) {
        callParams = params;
    }

    public final void j(TXCloudVideoView view) {
        remoteView = view;
    }

    public final void k() {
        remoteView = null;
    }

    public final void d() {
        destroyed = true;
    }
}
