// Stand-in for the TRTC SDK's TXBeautyManagerImpl: a is the native handle, which the call screen clears.
package com.tencent.liteav.beauty;

public final class TXBeautyManagerImpl {
    public long a;
}
