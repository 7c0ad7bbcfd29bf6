/*
 * Runs one server request per task instance on AsyncTask's background thread and hands the
 * ApiResult to a ResultCallback on the UI thread. A subclass overrides fetch, or runRequest, which
 * the default fetch calls, and its doInBackground returns fetch(). Callers start a task either at
 * once with start(String) or through ApiTestDialog with start(String, Context), whose onDone runs
 * execute. An AsyncTask instance can run only once, so every call site creates a new task.
 */
package com.welvemex.hualala.api;

import android.content.Context;
import android.os.AsyncTask;

import com.welvemex.hualala.util.ActionCallback;
import com.welvemex.hualala.util.ApiTestDialog;

/**
 * Base of the request tasks: a subclass sends its request in the background (fetch or
 * runRequest), and the result goes to the callback on the UI thread, under the request code given
 * to its RequestParams.
 */
public abstract class BaseTask extends AsyncTask {
    /**
     * params and requestParams both hold the one object passed in; the tasks here read params.
     */
    protected RequestParams params;
    protected RequestParams requestParams;
    private ResultCallback callback;

    public BaseTask(RequestParams requestParams, ResultCallback resultCallback) {
        this.params = requestParams;
        this.requestParams = requestParams;
        this.callback = resultCallback;
    }

    protected ApiResult fetch() {
        return runRequest();
    }

    protected ApiResult runRequest() {
        return null;
    }

    public final void start(String url) {
        // Executes at once, with no dialog step.
        execute();
    }

    /**
     * With the debug data setting on, first offers the saved test replies of the service; then
     * sends.
     */
    public final void start(String apiKey, Context context) {
        ApiTestDialog.show(apiKey, new ActionCallback() {
            @Override
            public void onDone() {
                execute();
            }
        }, context);
    }

    @Override
    protected void onPostExecute(Object result) {
        ApiResult apiResult = (ApiResult) result;
        // With no callback the result is dropped, although the request has already been sent.
        if (callback == null) {
            return;
        }
        // Only ApiResult.isError picks the branch; both branches pass the request code from
        // params, so one callback can tell several tasks apart.
        if (ApiResult.isError(apiResult)) {
            callback.onFailure(params.getRequestCode(), apiResult);
        } else {
            callback.onSuccess(params.getRequestCode(), apiResult);
        }
    }
}
