// Stand-in for okio's ByteString (R8 name K2.i_2); hands on to real okio.ByteString.
package K2;

import okio.ByteString;

public final class i_2 {
    public final ByteString real;

    public i_2(ByteString real) {
        this.real = real;
    }
}
