package helpers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.BaseActivity;

import logging.DebugLogger;

/**
 * Starts the activity's page setup (setupLayout) once the page has finished loading.
 */
public final class BaseWebViewClient extends WebViewClient {
    public final BaseActivity activity;

    public BaseWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DebugLogger.log("page finished:" + url);
        activity.setupLayout();
    }
}
