/*
 * Owns a keyword list view, which it adds to the caller's layout. initialize must run before any
 * other call, because it creates the adapter and the list that the rest use. Suggestions and
 * history both fill the shared items list through show, which opens the pop-up, or closes it when
 * there are no rows. pendingQuery ties each request to its reply: a new query replaces it, and the
 * history or dismiss clears it, so only the latest request's answer is shown. Several public
 * methods are plain aliases of these.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvemex.hualala.adapter.ShopSearchKeywordAdapter;
import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.SearchShopKeywordItem;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.CacheFileUtil;

import java.util.ArrayList;

/**
 * The keyword box's pop-up: a list dropped below the anchor bar over the dimmed mask. Typed text
 * lists the server's keyword suggestions (with their hits); an empty box lists the keyword history
 * (newest first, no hits). Picking a row puts its keyword in the box and tells the listener
 * (onRefresh), which runs the search; every refill of the list is reported with
 * onRefreshComplete. A tap on the mask closes the pop-up.
 */
public final class SearchController implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	private EditText input;
	private ListRefreshListener listener;
	private RelativeLayout mainLayout;
	private RelativeLayout anchor;
	private FrameLayout mask;

	private ListView keywordList;
	private ShopSearchKeywordAdapter adapter;
	/**
	 * The same list object is given to the adapter, and the code here only changes it in place.
	 */
	private ArrayList items = new ArrayList();
	/** The text whose suggestions are awaited; null when none are (a late answer is dropped). */
	private String pendingQuery;

	/**
	 * @param anchor the bar under which the list drops down; a child of mainLayout
	 * @param mask the dimmed layer below the anchor, shown behind the list
	 */
	public SearchController(Context context, EditText input, ListRefreshListener listener,
			RelativeLayout mainLayout, RelativeLayout anchor, FrameLayout mask) {
		this.context = context;
		this.input = input;
		this.listener = listener;
		this.mainLayout = mainLayout;
		this.anchor = anchor;
		this.mask = mask;
	}

	/** Adds the (hidden) keyword list to mainLayout below the anchor. */
	public void initialize() {
		adapter = new ShopSearchKeywordAdapter(context);
		adapter.setItems(items);
		keywordList = new ListView(context);
		keywordList.setAdapter(adapter);
		keywordList.setOnItemClickListener(this);
		keywordList.setVisibility(View.GONE);
		// The list is full width, as tall as its rows, and placed under the anchor by the anchor's
		// id.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, anchor.getId());
		mainLayout.addView(keywordList, params);
		mask.setOnClickListener(this);
		// a tap in the empty box shows the keyword history
		input.setOnClickListener(this);
	}

	public void init() {
		initialize();
	}

	/** Lists the suggestions for text (all spaces removed); an empty text lists the history. */
	public void querySuggestions(String text) {
		// Every space is removed, so " ab c" becomes "abc", and text of only spaces counts as
		// empty.
		String keyword = text.replaceAll(" ", "");
		if (keyword.length() == 0) {
			showHistory();
			return;
		}
		// Set before the request, so that KeywordCallback can match its reply against it.
		pendingQuery = keyword;
		RequestParams params = new RequestParams(1);
		params.put("record.keyword", keyword);
		params.put("record.cityID", AppPrefs.getCurrentCityId());
		params.put("pageNo", Integer.valueOf(1));
		// Asks for at most 10 suggestions in the current city.
		params.put("pageSize", Integer.valueOf(10));
		FoodListRequester.queryKeywords(params, new KeywordCallback(keyword));
	}

	public void search(String text) {
		querySuggestions(text);
	}

	/** The box was emptied: the suggestions give way to the keyword history. */
	public void clearSuggestions() {
		showHistory();
	}

	public void clearSearch() {
		clearSuggestions();
	}

	public void onInputCleared() {
		clearSuggestions();
	}

	/** Closes the pop-up; suggestions still on their way are dropped. */
	public void dismiss() {
		// Clearing pendingQuery makes any reply still on its way be ignored.
		pendingQuery = null;
		keywordList.setVisibility(View.GONE);
		mask.setVisibility(View.GONE);
	}

	public void dismissSuggestions() {
		dismiss();
	}

	public void release() {
		dismiss();
	}

	/** Closes the pop-up and empties its list. */
	public void reset() {
		dismiss();
		// The items are emptied after dismiss, so the next show starts from an empty list.
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public String getSearchText() {
		return input.getText().toString();
	}

	/** The saved keywords as rows without hits; no history closes the pop-up. */
	private void showHistory() {
		// The history replaces the suggestions, so any awaited suggestions are dropped.
		pendingQuery = null;
		ArrayList history = CacheFileUtil.readKeywordHistory(context);
		ArrayList rows = new ArrayList();
		// No saved history gives an empty row list, which closes the pop-up.
		if (history != null) {
			for (Object keyword : history) {
				SearchShopKeywordItem item = new SearchShopKeywordItem();
				item.setKeyword((String) keyword);
				rows.add(item);
			}
		}
		show(rows);
	}

	private void show(ArrayList rows) {
		items.clear();
		if (rows != null) {
			items.addAll(rows);
		}
		adapter.notifyDataSetChanged();
		// An empty result closes the pop-up, and onRefreshComplete is not called for it.
		if (items.isEmpty()) {
			dismiss();
			return;
		}
		mask.setVisibility(View.VISIBLE);
		keywordList.setVisibility(View.VISIBLE);
		listener.onRefreshComplete();
	}

	/** Shows the suggestions for its keyword only while that keyword is still awaited. */
	private final class KeywordCallback implements ResultCallback {
		private String keyword;

		KeywordCallback(String keyword) {
			this.keyword = keyword;
		}

		public void onSuccess(int requestCode, ApiResult result) {
			// A reply to an older text, or one that arrives after dismiss or the history, leaves
			// the list as it is.
			if (keyword.equals(pendingQuery)) {
				show(result.getList());
			}
		}

		public void onFailure(int requestCode, ApiResult result) {
			if (keyword.equals(pendingQuery)) {
				// A failure closes the pop-up only while this keyword is still awaited.
				dismiss();
			}
		}
	}

	/** A picked keyword goes into the box and is searched. */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String keyword = ((SearchShopKeywordItem) items.get(position)).getKeyword();
		input.setText(keyword);
		// The pop-up closes before the listener runs the search with the new text.
		dismiss();
		listener.onRefresh();
	}

	public void onClick(View view) {
		// A tap on the mask closes the pop-up. A tap on the box shows the history only while the
		// box is empty, and leaves shown suggestions alone.
		if (view == mask) {
			dismiss();
		} else if (input.getText().length() == 0) {
			showHistory();
		}
	}
}
