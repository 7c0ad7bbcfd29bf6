/*
 * Holds the outcome of one API call: a status flag, an error category, and the payload parts
 * (dataset, list, extra object, texts, redirect URL, error flag) that the task classes fill after
 * the transport returns. The private constructor and the factories withCode and fromHttpResult
 * make failed results (status 1). The public byte constructor makes a successful one (status 0),
 * and markFailed can later turn a result into a failure. isError reads only the status, while
 * getErrorMessage turns errorCode into a user-facing text.
 */
package com.welvemex.hualala.api;

import android.util.Log;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.http.HttpResult;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ApiResult {
    private String hint;
    private String message;
    private String detail;
    private String title;
    /**
     * 0 means success and 1 failure; isError tests only for 1.
     */
    private int status = 0;
    /**
     * Error category read by getErrorMessage. Codes 1, 16 and 256 have their own texts, and every
     * other value, 0 included, falls to the generic text.
     */
    private int errorCode = 0;
    private String note = null;
    private JSONObject json = null;
    private RequestParams params = null;
    private Object list;
    private Dataset dataSet = null;
    private Object extra = null;
    private String redirectUrl = null;
    private String errorFlag = null;

    private ApiResult() {
        this.status = 1;
    }

    public ApiResult(byte unused) {
        this.status = 0;
    }

    public static ApiResult withCode(int code) {
        ApiResult apiResult = new ApiResult();
        apiResult.errorCode = code;
        return apiResult;
    }

    // Maps the transport result code onto the error categories used by getErrorMessage().
    public static ApiResult fromHttpResult(HttpResult httpResult) {
        // Every result made here has status 1, so isError is true even when the code maps to 0.
        // Example: transport code 4096 becomes 1, so getErrorMessage gives the network-connection
        // text. A null HttpResult is treated as a client error (256).
        ApiResult apiResult = new ApiResult();
        if (httpResult == null) {
            apiResult.errorCode = 256;
        } else {
            int code = httpResult.getErrorCode();
            if (16 == code) {
                apiResult.errorCode = 1;
            } else if (256 == code) {
                apiResult.errorCode = 1;
            } else if (4096 == code) {
                apiResult.errorCode = 1;
            } else if (65536 == code) {
                apiResult.errorCode = 16;
            } else if (1114112 == code) {
                apiResult.errorCode = 256;
            } else {
                apiResult.errorCode = 0;
            }
        }
        return apiResult;
    }

    /**
     * A null result also counts as an error. A failure is logged under the tag EsApiResult with
     * its message text.
     */
    public static boolean isError(ApiResult apiResult) {
        if (apiResult == null) {
            Log.d("EsApiResult", "result is null");
            return true;
        } else if (1 == apiResult.status) {
            Log.d("EsApiResult", "result is error, errorCode = " + apiResult.getErrorMessage());
            return true;
        } else {
            return false;
        }
    }

    public final Dataset getDataSet() {
        return this.dataSet;
    }

    public final void setDataSet(Dataset dataset) {
        this.dataSet = dataset;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setList(ArrayList list) {
        this.list = list;
    }

    public final void setJson(JSONObject json) {
        this.json = json;
    }

    public final void markFailed() {
        this.status = 1;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Code 1 gives the network-connection text, 16 the service-error text, 256 the client-error
     * text, and any other code a generic please-wait text.
     */
    public final String getErrorMessage() {
        return this.errorCode == 1 ? "哎呦～网络连接有问题哦～" : this.errorCode == 16 ? "服务异常" : this.errorCode == 256 ? "客户端异常" : "客官请稍等";
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    /**
     * setList only accepts an ArrayList, so the cast holds. The value is null until a task sets a
     * list.
     */
    public final ArrayList getList() {
        return (ArrayList) this.list;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public final String getErrorFlag() {
        return this.errorFlag;
    }
}
