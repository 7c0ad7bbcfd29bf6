/*
 * The static calls need no instance and start their task with an empty name. The instance calls
 * pass a service name and the stored Context to start. query and requestHomeInfo both run the city
 * list task with the same service name. Results reach the caller only through the given
 * ResultCallback.
 */
package com.welvemex.hualala.api;

import android.content.Context;

/**
 * Entry points for the home screen, city, version and feedback calls. Each one wraps its arguments
 * in a task and starts it.
 */
public final class ApiClient {
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public static void checkVersion(RequestParams requestParams, ResultCallback resultCallback) {
        new CheckVersionTask(requestParams, resultCallback).start("");
    }

    public static void syncClientRecord(RequestParams requestParams, ResultCallback resultCallback) {
        new ClientRecordTask(requestParams, resultCallback).start("");
    }

    public static void submitFeedback(RequestParams requestParams, ResultCallback resultCallback) {
        // Feedback goes through the general ServiceTask under the service name sys_feedback.
        new ServiceTask("sys_feedback", requestParams, resultCallback).start("");
    }

    /** The city of the location in the params (property.longitude, property.latitude). */
    public final void getNearbyList(RequestParams requestParams, ResultCallback resultCallback) {
        // The client passes itself to the task as well as the context.
        new GpsCityTask(this, requestParams, resultCallback).start("gps_city", this.context);
    }

    public final void query(RequestParams requestParams, ResultCallback resultCallback) {
        new CityListTask(requestParams, resultCallback).start("sys_queryCityList", this.context);
    }

    public final void requestHomeInfo(RequestParams requestParams, ResultCallback resultCallback) {
        new CityListTask(requestParams, resultCallback).start("sys_queryCityList", this.context);
    }
}
