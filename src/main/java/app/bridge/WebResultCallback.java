/*
 * Receives the outcomes of several asynchronous operations and reports each one as a message
 * string passed to MainActivity.postToWeb. It covers an OkHttp upload (onResponse, onFailure), a
 * file save (onFileSelected, onSelectFailed), an in-app product query (onSkuDetailsResponse) and a
 * location failure (reportLocationError). Messages that the page must match to a request carry
 * callbackId as requestId. Both fields are final, so the object holds no state that changes
 * between calls.
 */
package app.bridge;

import app.billing.FileSelectCallback;
import logging.DebugLogger;

import com.common.tool.JsonUtil;
import com.ixvevio.whisper.MainActivity;

import app.purchase.BillingResult;
import app.purchase.ProductDetails;
import app.purchase.SkuDetailsListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebResultCallback implements Callback, FileSelectCallback, SkuDetailsListener {
    public final MainActivity activity;
    public final String callbackId;
    public WebResultCallback(MainActivity activity, String reqId){
        super();
        this.activity = activity;
        this.callbackId = reqId;
    }


    public void reportLocationError(String msg) {
        DebugLogger.debug("Error getting location: " + msg);
        // JSONObject.quote escapes the message, so quotes or backslashes in it cannot break the
        // surrounding script string.
        String jsStr = "{method:'onGetUserLocationFail',params:{msg:" + JSONObject.quote(msg) + "}}";
        this.activity.postToWeb(jsStr);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DebugLogger.debug("onUploadFile done" + response.toString());
        // The body is read once as a string, and a null from JsonUtil.newJson counts as a failed
        // upload, sending both a generic alert and onHttpUploadFail with the request id.
        JSONObject data = JsonUtil.newJson(response.body().string());
        if (data == null) {
            String jsStr = "{method:'onAlert',params:{msg:'upload fail'}}";
            this.activity.postToWeb(jsStr);
            jsStr = "{method:'onHttpUploadFail',params:{msg:'upload fail',requestId:" + JSONObject.quote(this.callbackId) + "}}";
            this.activity.postToWeb(jsStr);
            return;
        }
        // Only status 1 posts onHttpUploadDone with data.url, and any other status posts nothing,
        // so the page then gets neither a done nor a fail message.
        if (JsonUtil.getInt(data, "status") == 1) {
            JSONObject innerData = JsonUtil.getObject(data, "data");
            String str = JsonUtil.getString(innerData, "url");
            String jsStr = "{method:'onHttpUploadDone',params:{requestId:" + JSONObject.quote(this.callbackId) + ",url:" + JSONObject.quote(str) + "}}";
            this.activity.postToWeb(jsStr);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, ArrayList skus) {
        // A null result is only logged and nothing is posted, so the page receives no
        // onIapItemsDone for this request.
        if (billingResult == null) {
            MainActivity.logIapEvent("onGetVipItems", "No result");
            DebugLogger.error("获取内购商品列表失败: 没有结果");
            return;
        }
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        DebugLogger.error("获取内购商品列表回调:" + responseCode + " msg:" + debugMessage);
        // Only response code 0 builds the list, and each product becomes an object with item,
        // item_name, item_price and item_intro, where the price comes from its one-time purchase
        // offer.
        if (responseCode == 0) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < skus.size(); i++) {
                ProductDetails sku = (ProductDetails) skus.get(i);
                JSONObject object = new JSONObject();
                JsonUtil.addObject(object, "item", sku.productId);
                JsonUtil.addObject(object, "item_name", sku.title);
                JsonUtil.addObject(object, "item_price", sku.getOneTimePurchaseOffer().price);
                JsonUtil.addObject(object, "item_intro", sku.description);
                list.put(object);
            }
            JSONObject data = new JSONObject();
            try {
                data.put("items", list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonUtil.addObject(data, "requestId", this.callbackId);
            String jsonStr = data.toString();
            String jsStr = "{method:'onIapItemsDone',params:" + jsonStr + "}";
            this.activity.postToWeb(jsStr);
            MainActivity.logIapEvent("onGetVipItems", "{items:{" + jsonStr + "}");
        }
        // This summary is logged for every non-null result, so a successful query logs two
        // onGetVipItems events.
        String logString = "responseCode:" + responseCode + " message:" + debugMessage + " skus:" + skus.toString();
        MainActivity.logIapEvent("onGetVipItems", logString);
    }

    @Override
    public void onFileSelected(File fileName) {
        DebugLogger.debug("onSaveFile success:" + fileName.getPath());
        // The success message carries the request id, whereas the failure path below posts only an
        // alert with the failure text and no request id.
        String jsStr = "{method:'onSaveFileDone',params:{requestId:" + JSONObject.quote(this.callbackId) + ",msg:'success'}}";
        this.activity.postToWeb(jsStr);
    }

    @Override
    public void onSelectFailed(String fileName) {
        DebugLogger.debug("onSaveFile fail:" + fileName);
        String jsStr = "{method:'onAlert',params:{msg:" + JSONObject.quote(fileName) + "}}";
        this.activity.postToWeb(jsStr);
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        DebugLogger.error("onUploadFile error:" + exception.toString());
        // Here the fail message is posted before the alert, which is the reverse of the null-body
        // path in onResponse.
        String jsStr = "{method:'onHttpUploadFail',params:{msg:'upload fail',requestId:" + JSONObject.quote(this.callbackId) + "}}";
        this.activity.postToWeb(jsStr);
        String jsStr2 = "{method:'onAlert',params:{msg:'upload fail'}}";
        this.activity.postToWeb(jsStr2);
    }
}
