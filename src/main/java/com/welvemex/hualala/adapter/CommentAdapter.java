/*
 * Binds each Comment into a user_comment_item row, using a RatingHolder built on first inflation
 * and kept in the view's tag. Five text views sit in a fixed-index array, and the rating bar shows
 * the parsed total score. The replies container is rebuilt on every bind, with one CommentItemView
 * per reply. Until setData is called the list is empty.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvemex.hualala.bean.Comment;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.xinladao.resource.R;

import java.util.List;

/**
 * A shop's comments: nickname, time, score, the three part scores, text and the dishes ordered,
 * with the comment's replies below it.
 */
public final class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List items;

	public CommentAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept as given, not copied.
	 */
	public final void setData(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// With no data set yet the list is empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RatingHolder holder;
		if (view == null) {
			// Inflated with no parent, so the layout root's own layout parameters are not applied.
			view = inflater.inflate(R.layout.user_comment_item, null);
			holder = new RatingHolder(this);
			// The array order is fixed: 0 nickname, 1 time, 2 scores, 3 content, 4 ordered dishes.
			// The bindings below depend on these indexes.
			holder.labels = new TextView[] { (TextView) view.findViewById(R.id.CommentNickName),
					(TextView) view.findViewById(R.id.CommentTime), (TextView) view.findViewById(R.id.CommentScores),
					(TextView) view.findViewById(R.id.CommentContent), (TextView) view.findViewById(R.id.CommentFoods) };
			holder.ratingBar = (RatingBar) view.findViewById(R.id.CommentRating);
			holder.layout = (LinearLayout) view.findViewById(R.id.CommentReplies);
			view.setTag(holder);
		} else {
			holder = (RatingHolder) view.getTag();
		}
		Comment comment = (Comment) items.get(position);
		holder.labels[0].setText(comment.getNickName());
		holder.labels[1].setText(comment.getCreateTime());
		// Builds one line with the three part scores, each after its label and separated by two
		// spaces. For example, scores 4, 3 and 5 show as the first label and 4, the second label
		// and 3, then the third label and 5.
		holder.labels[2].setText("口味 " + comment.getFoodValue() + "  环境 " + comment.getEnvironmentalValue()
				+ "  服务 " + comment.getServiceValue());
		holder.labels[3].setText(comment.getContent());
		holder.labels[4].setText(comment.getOrderFoodDetail());
		// The total score arrives as text and is parsed before it sets the rating.
		holder.ratingBar.setRating(NumberParser.parseFloatSafe(comment.getTotalScore()));
		// A reused row first drops the replies of the comment it showed before.
		holder.layout.removeAllViews();
		// Each reply is itself a Comment shown by a new CommentItemView; a null replies list would
		// throw here.
		for (Object reply : comment.getReplies()) {
			CommentItemView item = new CommentItemView(context);
			item.setComment((Comment) reply);
			holder.layout.addView(item);
		}
		return view;
	}
}
