/*
 * Runnable that moves the fragment back one page, reloads it and reports success when showSuccess
 * is set, and reports failure otherwise.
 */
package com.garnovex.customtemplete;

import com.garnovex.egstar.R;

class RefreshTask implements Runnable {
	final CommonFeatureListFragment fragment;
	final boolean showSuccess;
	RefreshTask(CommonFeatureListFragment cmnFtrListFragment, boolean success) {
		fragment = cmnFtrListFragment;
		showSuccess = success;
	}

	@Override
	public void run() {
		// Page 0 has no earlier page and fails. Example: from page 2 with pageCount 3, it moves to
		// 1 and reloads. The decrement stays even when showSuccess is false.
		if(fragment.currentPage>=1)
		{
			fragment.currentPage--;
			if((fragment.currentPage)>=0 && (fragment.currentPage)<fragment.pageCount){
				if(showSuccess)
				{
					fragment.reloadPage(true);				
					fragment.listView.setRefreshSuccess(fragment.getString(R.string.CustomDataLoadSucceed));
				}
				else
					fragment.listView.setRefreshFail(fragment.getString(R.string.CustomDataLoadFaile));
			}
			else
			{
				fragment.listView.setRefreshFail(fragment.getString(R.string.CustomDataLoadFaile));
			}
		}
		else
			fragment.listView.setRefreshFail(fragment.getString(R.string.CustomDataLoadFaile));	
	}
}
