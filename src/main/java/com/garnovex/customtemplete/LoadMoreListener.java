/*
 * Load-more callback registered by ListTouchListener; it asks the fragment to load more only while
 * a page after currentPage exists, and stops load-more otherwise.
 */
package com.garnovex.customtemplete;

import com.garnovex.listview.OnDataChangedListener;

class LoadMoreListener implements OnDataChangedListener
{
	final ListTouchListener touchListener;
	LoadMoreListener(	ListTouchListener listViewTouchListener){
		touchListener = listViewTouchListener;
	}
	
    @Override
    public void onDataChanged() {
    	if(touchListener.fragment.pageCount>1&&(touchListener.fragment.currentPage+1)<=(touchListener.fragment.pageCount-1))
    	{
    		touchListener.fragment.postLoadMore(true);
    	}	
    	else
    		touchListener.fragment.listView.stopLoadMore();
    }
}
