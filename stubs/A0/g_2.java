// Stand-in for a class R8 merged from several small classes, told apart by kind.
// As ActionMenuView's item-click listener (i.m_2) it holds its Toolbar in e.
// Kind 21: the okhttp3.Callback of MainActivity's "index/betaVersion" post (the answer is only logged).
// Kind 19: Play Billing's QueryProductDetailsParams.Builder (u sets the product list, kept in e).
package A0;

import java.io.IOException;

import com.common.tool.DlogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class g_2 implements Callback, i.m_2 {
    public final int kind;
    public Object e;

    public g_2(int kind) {
        this.kind = kind;
    }

    public g_2(int kind, Object e) {
        this.kind = kind;
        this.e = e;
    }

    /** kind 19: setProductList */
    public void u(java.util.List productList) {
        this.e = productList;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        DlogUtil.log("onFailure:" + exception);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DlogUtil.log("onResponse:" + response.body().string());
    }
}
