/*
 * Paging is driven by the footer. A scroll that stops with the last row in view, or a tap on the
 * footer, runs loadMore(). That fires only from state 3 and moves to 4, so only one page is
 * requested at a time. Every public update first runs syncState() to pick up the public state
 * fields, then setState() copies the result back into all of them. A screen sets a field first and
 * calls an update method after.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * A list with a "load more" footer. When the user scrolls to the end, or taps the footer, while
 * more pages remain (state 3), the LoadMoreListener is told and the footer shows loading until
 * the screen sets the next state: 3 more pages remain, 5 everything is loaded.
 *
 * The screens write the state under several names (loadState, footerState, loadMoreState) and
 * then call one of the update methods; each update takes the name that changed and copies it to
 * the others, so all of them read the same state. The footer starts hidden; showFooter() shows
 * it, hideFooter() hides it, and state 3 or loading shows it too, as the user needs it then.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {
	/** Nothing loaded yet, or reset. */
	public static final int STATE_IDLE = 0;
	/** More pages remain. */
	public static final int STATE_MORE = 3;
	/** A page is being loaded. */
	public static final int STATE_LOADING = 4;
	/** Every page is loaded. */
	public static final int STATE_NO_MORE = 5;
	/** A refresh of the whole list is over. */
	public static final int REFRESH_DONE = 6;

	/**
	 * These are three public copies of one state; after any sync all three equal the private
	 * state.
	 */
	public int loadState;
	public int footerState;
	public int loadMoreState;
	/**
	 * This is not synced with the others. Only applyRefreshState reads it, and nothing here clears
	 * it, so once it is 6, every later applyRefreshState resets the list again.
	 */
	public int refreshState;

	private int state;
	private View footer;
	private ProgressBar footerProgress;
	private TextView footerText;
	private LoadMoreListener loadMoreListener;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer is inflated with the list as parent but not attached, so its root gets list
		// layout params before addFooterView takes it.
		View footerRoot = LayoutInflater.from(context).inflate(R.layout.pull_list_footer, this, false);
		footer = footerRoot.findViewById(R.id.PullListFooter);
		footerProgress = (ProgressBar) footerRoot.findViewById(R.id.PullListFooterProgress);
		footerText = (TextView) footerRoot.findViewById(R.id.PullListFooterText);
		footer.setOnClickListener(this);
		// The footer row is not selectable, so it never fires the list's item click; taps reach it
		// through the footer's own click listener.
		addFooterView(footerRoot, null, false);
		setOnScrollListener(this);
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setLoadListener(LoadMoreListener listener) {
		setLoadMoreListener(listener);
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		setLoadMoreListener(listener);
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setRefreshAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** Shows the footer with the current state. */
	public void showFooter() {
		syncState();
		footer.setVisibility(View.VISIBLE);
		applyFooter();
	}

	/** Shows the current state in the footer. */
	public void updateFooter() {
		syncState();
		applyFooter();
	}

	public void refreshFooter() {
		updateFooter();
	}

	public void hideFooter() {
		syncState();
		footer.setVisibility(View.GONE);
	}

	public void showEnd() {
		hideFooter();
	}

	/** A page has arrived: loading is over, more pages remain unless the screen says otherwise. */
	public void finishLoad() {
		syncState();
		// Only 4 becomes 3. If the screen set 5 before calling, syncState has already taken 5, and
		// it stays.
		if (state == STATE_LOADING) {
			setState(STATE_MORE);
		}
		applyFooter();
	}

	public void onLoadFinished() {
		finishLoad();
	}

	/** Back to the start for a list that is to be filled again: footer hidden, nothing loading. */
	public void reset() {
		// The state is set directly, without syncState, so a field a screen changed just before is
		// overwritten with 0.
		setState(STATE_IDLE);
		footer.setVisibility(View.GONE);
		applyFooter();
	}

	/** A refresh is over (refreshState 6): the list starts again from its first page. */
	public void applyRefreshState() {
		if (refreshState == REFRESH_DONE) {
			reset();
		}
	}

	public void onRefreshComplete() {
		refreshState = REFRESH_DONE;
		applyRefreshState();
	}

	/** Takes the state from whichever state field a screen changed, and copies it to the rest. */
	private void syncState() {
		// The order breaks ties. With state 4 and footerState set to 5, loadState still equals 4,
		// so footerState wins and 5 goes to every field. If two fields changed, loadState wins.
		if (loadState != state) {
			state = loadState;
		} else if (footerState != state) {
			state = footerState;
		} else if (loadMoreState != state) {
			state = loadMoreState;
		}
		setState(state);
	}

	private void setState(int newState) {
		state = newState;
		loadState = newState;
		footerState = newState;
		loadMoreState = newState;
	}

	private void applyFooter() {
		// The footer is only ever shown here, never hidden, so a footer hidden by hideFooter comes
		// back in state 3 or 4.
		if (state == STATE_MORE || state == STATE_LOADING) {
			footer.setVisibility(View.VISIBLE);
		}
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			footerText.setText("正在加载…");
		} else if (state == STATE_NO_MORE) {
			footerText.setText("已全部加载");
		} else {
			footerText.setText("点击加载更多");
		}
	}

	/** Asks the listener for the next page when more remain and none is loading. */
	private void loadMore() {
		syncState();
		// In state 4 or 5 this does nothing; without a listener the state stays 3.
		if (state == STATE_MORE && loadMoreListener != null) {
			setState(STATE_LOADING);
			applyFooter();
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount counts the footer row too, so the end is reached once the footer row is in
		// view. On an empty list that row is 0, so a stop in state 3 starts a load.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
