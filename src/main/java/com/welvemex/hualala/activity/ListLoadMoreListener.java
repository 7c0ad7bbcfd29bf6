package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class ListLoadMoreListener
  implements LoadMoreListener
{
  private UserCommentResultCallback holder;

  ListLoadMoreListener(UserCommentResultCallback paramUserCommentResultCallback)
  {
    this.holder = paramUserCommentResultCallback;
  }

  @Override
  public final void onLoadMore()
  {
    // State 5 marks that every page has been loaded
    if (holder.activity.listView.loadState != 5)
    {
      // The page number is advanced before loadComments runs, so the request asks for the following
      // page.
      holder.activity.pageNo = (1 + holder.activity.pageNo);
      holder.activity.loadComments();
    }
  }
}
