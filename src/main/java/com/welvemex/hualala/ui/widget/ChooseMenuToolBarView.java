/*
 * A horizontal bar that inflates choose_menu_toolbar into itself and hands out its buttons by id
 * for the screen to wire up.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvemex.xinladao.resource.R;

/**
 * The menu screen's bottom bar (choose_menu_toolbar). Of the two mode buttons only one shows, and
 * it leads to the other mode: listButton() is the one shown in list mode (btn_picture), and
 * pictureButton() the one shown in picture mode (btn_list). Picture mode comes first.
 */
public class ChooseMenuToolBarView extends LinearLayout {
	public ChooseMenuToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// attachToRoot true puts the layout's children straight into this bar, after the
		// orientation has been set.
		LayoutInflater.from(context).inflate(R.layout.choose_menu_toolbar, this, true);
	}

	/**
	 * Each getter runs findViewById on every call and gives null if the layout lacks that id.
	 */
	public View changeShopButton() {
		return findViewById(R.id.btn_changeshop);
	}

	public View searchButton() {
		return findViewById(R.id.btn_search);
	}

	public View sortButton() {
		return findViewById(R.id.btn_sort);
	}

	public View listButton() {
		return findViewById(R.id.btn_picture);
	}

	public View pictureButton() {
		return findViewById(R.id.btn_list);
	}

	public View likeButton() {
		return findViewById(R.id.btn_like);
	}
}
