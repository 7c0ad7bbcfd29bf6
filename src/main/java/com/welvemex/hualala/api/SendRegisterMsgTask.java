/*
 * Requests a registration SMS verification code. The params are built into a dataset named
 * user_sendMsgForRegister and posted to the pay URL, and the transport result is returned as is.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * 发送注册短信验证码.
 */
final class SendRegisterMsgTask extends BaseTask {

	private UserApi userApi;
	
	public SendRegisterMsgTask(UserApi userApi, RequestParams params, ResultCallback resultCallback) {
		super(params, resultCallback);
		this.userApi = userApi;
	}
	
	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		resultDataset.setDataset(RequestParamsBuilder.build(params));
		resultDataset.setName("user_sendMsgForRegister");
		ApiResult result = ApiTransport.request(AppConfig.getPayUrl(), resultDataset, false);
		
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Ignores its arguments and runs fetch on the params given to the constructor.
		return fetch();
	}
}
