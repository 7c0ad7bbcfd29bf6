/*
 * Shows one comment as a single coloured line of text. The constructor inflates
 * comment_custom_item, keeps its UserNickNameText view and adds the inner layout as this view's
 * only child; setComment then colours and fills that one text view.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.Comment;
import com.welvemex.xinladao.resource.R;

public final class CommentItemView extends LinearLayout{
	private Context                    context;
	private LayoutInflater             inflater;
	private String                     inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	
	private RelativeLayout             itemLayout;
	private TextView                   nickNameText;
	
	public CommentItemView(Context context) {
		super(context);
		this.context = context;
		inflater     = (LayoutInflater) context.getSystemService(inflaterServiceName);
		itemLayout   = (RelativeLayout) inflater.inflate(R.layout.comment_custom_item, null)
				.findViewById(R.id.RelativeLayout);
		
		initView(itemLayout);
		
		this.addView(itemLayout);
	}
	
	private void initView(RelativeLayout itemLayout) {
		nickNameText = (TextView) itemLayout.findViewById(R.id.UserNickNameText);
	}
	
	/**
	 * 设置用户评论信息
	 * @param comment 用户评论信息
	 */
	public final void setComment(Comment comment) {
		int   returnType;
		returnType = comment.getReturnUserType();
		// Only return types 0, 1 and 2 change the colour; any other value keeps whatever colour
		// the text already had from an earlier comment.
		if(returnType==0){
			nickNameText.setTextColor(context.getResources().getColor(R.color.f336600));//绿色
		}else if(returnType==1){
			nickNameText.setTextColor(context.getResources().getColor(R.color.f996633));//棕色
		}else if(returnType==2){
			nickNameText.setTextColor(context.getResources().getColor(R.color.f000000));//黑色
		}
		
		// The nick name is wrapped in brackets and followed by two spaces, so nick abc and content
		// hi show as "[abc]  hi".
		nickNameText.setText("[" + comment.getNickName() + "]" + "  " + comment.getContent());
		
	}
}
