/*
 * The constructor registers the view as its own scroll listener, so any later setOnScrollListener
 * replaces it and load-more stops.
 */
package com.obvatix.kszs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that tells its ScrollEdgeListener once when it is scrolled to its end, and again only after
 * stopLoadMore.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private ScrollEdgeListener loadMoreListener;
	private boolean loading = false;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(ScrollEdgeListener listener) {
		loadMoreListener = listener;
	}

	public void stopLoadMore() {
		loading = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is at least partly visible. The totalItemCount check keeps an
		// empty list, where 0 + 0 >= 0, from firing.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loading
				&& loadMoreListener != null) {
			// Set before calling the listener, so repeated scroll events at the end don't fire
			// again until stopLoadMore.
			loading = true;
			loadMoreListener.onEdgeReached();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
