package com.welvemex.hualala.api;

/**
 * 当BaseTask完成。 根据失败或成功有不同的回调。
 * 
 */
public interface ResultCallback {

    /**
     * 
     * @param resLayout 控件
     * @param apiResult Api的返回对象
     */
	void onFailure(int resLayout, ApiResult apiResult);

	/**
	 * Success counterpart of onFailure, taking the same arguments.
	 */
	void onSuccess(int resLayout, ApiResult apiResult);
}
