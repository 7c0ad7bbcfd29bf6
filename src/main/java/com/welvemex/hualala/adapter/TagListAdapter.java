/*
 * Supplies titles and tag icons to BaseTagAdapter from one of two arrays chosen by mode. In names
 * mode each entry is the title. In tags mode each row's column 0 holds "title;type" and column 3
 * holds a sale state. getView lets the base class build the row, then sets the Tag image and the
 * TagName padding.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvemex.hualala.util.NumberParser;
import com.welvemex.xinladao.resource.R;

/**
 * 标签list适配器
 * 
 */
public final class TagListAdapter extends BaseTagAdapter {

	private String[] names;
	private String[][] tags;
	/**
	 * Any value other than 1 behaves as names mode.
	 */
	private int mode;

	public TagListAdapter(Context context) {
		super(context);
		init();
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public void setTags(String[][] tags) {
		this.tags = tags;
	}

	// mode : 0 names 1 tags
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mode == 1) {
			count = tags == null ? 0 : tags.length;
		} else {
			count = names == null ? 0 : names.length;
		}
		return count;
	}

	@Override
	protected CharSequence getTitle(int position) {
		// Returns null when the array or the row's column 0 is missing; for example, "Special;3"
		// gives "Special".
		String title = null;
		if (mode == 1) {
			if (tags != null) {
				if (position < tags.length) {
					String tagNames = tags[position][0];
					if (tagNames != null) {
						title = tagNames.split(";")[0];
					}
				}
			}
		} else {
			if (names != null) {
				title = names[position];
			}

		}
		return title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertedView = super.getView(position, convertView, parent);
		ImageView tag = (ImageView) convertedView.findViewById(R.id.Tag);
		TextView tagName = (TextView) convertedView.findViewById(R.id.TagName);
		if (mode == 1) {
			// Tag rows need at least four columns, since column 3 is read whenever column 0
			// contains a ";".
			if (tags != null && tags[position][0] != null) {
				String[] temp = tags[position][0].split(";");
				if (temp.length > 1) {
					String tagValue = temp[1];
					String saleState = tags[position][3];
					// A sale state of "0" shows the man icon whatever the type is.
					if (saleState != null && saleState.equals("0")) {
						tag.setVisibility(View.VISIBLE);
						tag.setBackgroundResource(R.drawable.man);
					} else {
						if (tagValue != null && !tagValue.equals("null")) {
							int value = NumberParser.parseIntSafe(tagValue);
							// Types 1 to 4 map to quan, mian, song and zhe; for example, "Lunch;3"
							// shows song. Any other type hides the icon and gives the name 15
							// pixels of left padding.
							if (value > 0 && value < 5) {
								int result = R.drawable.quan;
								switch (value) {
								case 1:
									result = R.drawable.quan;
									break;
								case 2:
									result = R.drawable.mian;
									break;
								case 3:
									result = R.drawable.song;
									break;
								case 4:
									result = R.drawable.zhe;
									break;
								}

								tag.setVisibility(View.VISIBLE);
								tag.setBackgroundResource(result);
							} else {
								tag.setVisibility(View.GONE);
								tagName.setPadding(15, 0, 0, 0);
							}
						} else {
							tag.setVisibility(View.GONE);
							tagName.setPadding(15, 0, 0, 0);
						}
					}
				} else {
					tag.setVisibility(View.GONE);
					tagName.setPadding(15, 0, 0, 0);
				}
			} else {
				tag.setVisibility(View.GONE);
				tagName.setPadding(15, 0, 0, 0);
			}
		} else {
			// Names mode hides the icon and leaves the padding as it is.
			tag.setVisibility(View.GONE);
		}

		return (convertedView);
	}
}
