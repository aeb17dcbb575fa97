/*
 * Runnable that advances the fragment by one page when loadMore is set and a next page exists,
 * reloading the page and scrolling to the top; otherwise it stops load-more.
 */
package com.garnovex.customtemplete;

class LoadMoreTask implements Runnable {
	final CommonFeatureListFragment fragment;
	final boolean loadMore;
	LoadMoreTask(	CommonFeatureListFragment cmnFtrListFragment,boolean more){
		fragment = cmnFtrListFragment;
		loadMore = more;
	}

	@Override
	public void run() {
		if(loadMore)
		{
			// With pageCount 3, currentPage 1 moves to 2, while currentPage 2 stops load-more.
			if((fragment.currentPage+1)<=(fragment.pageCount-1))
			{
					fragment.currentPage++;							
					fragment.listView.setLoadMoreSuccess();
					fragment.reloadPage(true);
					if(fragment.listView!=null){
						
						fragment.listView.setSelection(0);
					}
			}
			else
				fragment.listView.stopLoadMore();
		}
		else
		{
			fragment.listView.stopLoadMore();
		}
	}
}
