/*
 * Loads a shop's reviews through shop_queryShopAssessmentDetail and nests them. A record whose
 * item id matches the last top-level comment becomes one of its replies; otherwise it starts a new
 * top-level comment.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.Comment;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

final class ShopCommentTask extends BaseTask{
	private UserApi listener;
	
	public ShopCommentTask(UserApi listener,RequestParams requestParams, ResultCallback resultCallback) {
		super(requestParams, resultCallback);
		this.listener = listener;
	}
	
	@Override
	protected final ApiResult runRequest() {
		NamedDataset ds = new NamedDatasetImpl();
		ds.setDataset(RequestParamsBuilder.build(requestParams));
		ds.setName("shop_queryShopAssessmentDetail");
		ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);
		if(r.getDataSet() != null){
			ArrayList<Record> list = (ArrayList<Record>) r.getDataSet().getRecords();
			if(list != null){
				int len = list.size();
				ArrayList<Comment> comments = new ArrayList<Comment>();
				int lastItemId = 0;
				for(int i=0; i<len; i++){
					Comment c = new Comment();
					c.loadFrom(list.get(i));
					String itemId = list.get(i).findElement("itemID").toString();
					// An empty itemID falls back to ADItemID. The chosen value must parse as an
					// int, or parseInt throws.
					if(itemId == null || itemId.equals("")){
						itemId = list.get(i).findElement("ADItemID").toString();
					}
					int _itemId = Integer.parseInt(itemId);
					int commentsLen = comments.size();
					// Only the most recent top-level comment is compared, so replies must directly
					// follow their parent. E.g. item ids 5, 5, 7, 5 give comment 5 with one reply,
					// then 7, then a second 5.
					if(i > 0){
						lastItemId = comments.get(commentsLen - 1).getItemId();
					}
					if(_itemId == lastItemId){ // 子评论
						comments.get(commentsLen - 1).getReplies().add(c);
					} else { // 主评论
						comments.add(c);
					}
				}
				
				r.setList(comments);
			}
		}
		return r;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runRequest();
	}
};
