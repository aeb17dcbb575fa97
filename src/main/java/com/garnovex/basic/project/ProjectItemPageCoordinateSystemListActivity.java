/*
 * Lists the coordinate-system files in the project's coordinate-system folder and lets the user
 * open, add, share and delete them, with optional cloud sync. The file names live in the session's
 * CoordSystemManager code list. reloadFileList fills it, and item views, the item count, deletion
 * and sharing all index into it by list position. What opening a file does depends on listFlag
 * from the intent. View-only opens the edit screen. Exchange loads the parameters into settings
 * and returns RESULT_OK; if the file is encrypted, it first asks for a password and finishes in
 * onItemSelected. CloudSyncManager is set up for the folder and reports back through
 * CoordinateSystemListCallback.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordSystemManager;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ImportRecord;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.could.CloudSyncManager;
import com.garnovex.customtemplete.CustomListviewAdapterActivity;
import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.register.RegisterManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class ProjectItemPageCoordinateSystemListActivity extends CustomListviewAdapterActivity implements OnItemSelectedListener
{
	/**
	 * Stays -1 when the intent has no extras, in which case neither branch in openCoordinateSystem
	 * matches and opening an item does nothing.
	 */
	private int listFlag = -1;
	/**
	 * Name of the encrypted file waiting for a password. It is set before the dialog is shown and
	 * read back in onItemSelected.
	 */
	private String EncryptFileName = "";

	ImageView cloudSyncImage;
	Animation syncAnimation;
	
	/**
	 * Kept as a field so the encrypted file loaded in openCoordinateSystem is still held when the
	 * password arrives in onItemSelected.
	 */
	private final CoordinateSystemManager coordSystemParser = new CoordinateSystemManager();

	/**
	 * Values compared against listFlag.
	 */
	private static final int SELECTED_COORDINATE_SYSTEM_EXCHANGE = 0;
	private static final int SELECTED_COORDINATE_SYSTEM_VIEW_ONLY = 1;

	@Override
	protected void removeSelectedItems()
	{
		// Stored in the field because deleteSelected reads the positions from there.
		selectedPositions = getSelectedPositions();
		if (selectedPositions.size() > 0)
		{
			LinkedList<String> listData = AppSession.getInstance().getCodeListManager().getCodes();
			// Without sync, files are deleted from disk and the list is refreshed. With sync, each
			// selected name is matched against the cached records by code, and the names of all
			// matching records are sent to deleteFiles.
			if (!CloudSyncManager.getInstance(this).canSync())
			{
				deleteSelected(listData);
			}
			else
			{
				ArrayList<ImportRecord> cachedRecords = CloudSyncManager.getInstance(this).loadCachedRecords();
				ArrayList<String> deleteNames = new ArrayList<>();
				for (int i = 0; i < selectedPositions.size(); i++)
				{
					String selectedFileName = listData.get(selectedPositions.get(i));
					if (cachedRecords.size() == 0)
					{
						continue;
					}
					for (int j = 0; j < cachedRecords.size(); j++)
					{
						// Case-sensitive match. For example, selecting "a.sys" when two records
						// have code "a.sys" adds both of their names.
						if (!selectedFileName.equals(cachedRecords.get(j).code))
						{
							continue;
						}
						deleteNames.add(String.valueOf(cachedRecords.get(j).name));
					}
				}
				if (deleteNames.size() > 0)
				{
					CloudSyncManager.getInstance(this).deleteFiles(deleteNames);
				}
			}
		}
	}

	ArrayList<Integer> selectedPositions;

	private void deleteSelected(LinkedList<String> listData)
	{
		for (int i = 0; i < selectedPositions.size(); i++)
		{
			String fileName = listData.get(selectedPositions.get(i));
			// Files are deleted first, using positions into the unmodified list. removeCodes then
			// drops the same positions, so the two steps must stay in this order.
			FileUtils.deleteRecursively(new File(ProjectManager.getInstance().getCoordSysPath(), fileName));
		}
		AppSession appSession = AppSession.getInstance();
		appSession.getCodeListManager().removeCodes(selectedPositions);
		// Returns to browse mode and leaves edit mode before the list is redrawn.
		setMode(0);
		setEditMode(false);
		refreshList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		noDataTip = getString(R.string.CoordinateNoListTips);
		removeTipFormat = getString(R.string.SettingItemCoordinateSystemDialogRemoveTipContent);

		// The tip texts and the code list are prepared before super.onCreate runs.
		reloadFileList();

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Bundle.getInt returns 0 for a missing key, which selects the exchange behaviour.
			listFlag = bundle.getInt("CoordinateSystemListFlag");
		}

		getActionBar().setTitle(R.string.titleProgramCoordinateSystemSelect);

		// Shows the folder relative to the storage directory.
		setControlTxt(R.id.textviewPath, stripRootPath(ProjectManager.getInstance().getCoordSysPath()));
		setControlTxt(R.id.textViewButtonNewFile, getString(R.string.AddNewCoorSys));
		
		onRemoveConfirmed();

		refreshList();
	}
	
	private void onRemoveConfirmed()
	{
		// Configures the shared sync manager for this folder and the ".sys" suffix. Only when sync
		// is possible are records fetched, the rotating cloud icon shown and the cached cloud
		// names loaded for the row icons.
		CloudSyncManager.getInstance(this).setConfig(ProjectManager.getInstance().getCoordSysPath(), ".sys", "2");
		CloudSyncManager.getInstance(this).setMode(0);
		CloudSyncManager.getInstance(this).setListener(new CoordinateSystemListCallback(this));
		if (CloudSyncManager.getInstance(this).canSync())
		{
			CloudSyncManager.getInstance(this).fetchRecords(true);
			cloudSyncImage = (ImageView) findViewById(R.id.imageViewCloudsync);
			cloudSyncImage.setVisibility(View.VISIBLE);
			cloudSyncImage.setOnClickListener(this);
			syncAnimation = AnimationUtils.loadAnimation(this, R.anim.image_syn_rotate);
			LinearInterpolator lin = new LinearInterpolator();
			syncAnimation.setInterpolator(lin);
			cloudFiles = CloudSyncManager.getInstance(this).getCachedFileNames();
		}
	}

	@Override
	public void finish()
	{
		// Back while in a non-zero mode only leaves selection mode. The code-list settings are
		// cleared and the screen closes only in mode 0.
		if (mode != 0)
		{
			setMode(0);
			setEditMode(false);
		}
		else
		{
			AppSession appSession = AppSession.getInstance();
			appSession.getCodeListManager().setSettings(null);
			super.finish();
		}
	}

	@Override
	public int getItemCount()
	{
		// Reads the list size each time, so it reflects the latest reload or removal.
		return AppSession.getInstance().getCodeListManager().getCodes().size();
	}

	final void reloadFileList()
	{
		AppSession appSession = AppSession.getInstance();
		CoordSystemManager codeListManager = appSession.getCodeListManager(); 
		// Cleared first so that a reload does not duplicate entries. All ".sys" names come before
		// all ".er" names, which fixes the list positions.
		codeListManager.clearCodes();

		File[] files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".sys");

		for (int i = 0; i < files.length; ++i)
		{
			codeListManager.addCode(files[i].getName());
		}

		files = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getCoordSysPath(), ".er");

		for (int i = 0 ; i < files.length; ++i)
		{
			codeListManager.addCode(files[i].getName());
		}
	}

	private String stripRootPath(String path)
	{
		// replaceAll treats the storage directory string as a regular expression.
		return path.replaceAll(AppConfig.getInstance(this).getSoftwareStorageDirectory(), "");
	}

	@Override
	public View createItemView(int position, View listItemView, ViewGroup parent, LayoutInflater layoutInflater)
	{
		AppSession appSession = AppSession.getInstance();
		
		CoordinateSystemListViewHolder viewHolder;
		// Inflates a row and its holder only when no view is being recycled; otherwise it reuses
		// the holder stored in the tag.
		if (listItemView == null)
		{
			listItemView = layoutInflater.inflate(R.layout.layout_selector_item4, null);

			viewHolder = new CoordinateSystemListViewHolder(this);
			
			viewHolder.textView = (TextView) listItemView.findViewById(R.id.textViewMainTitle);
			viewHolder.imageView = (ImageView) (listItemView.findViewById(R.id.imageViewFlag));
			listItemView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CoordinateSystemListViewHolder) listItemView.getTag();
		}

		String strTxt = appSession.getCodeListManager().getCodes().get(position);

		viewHolder.textView.setText(strTxt);

		// With sync in use, a row gets the server icon if its name matches a cached cloud name
		// ignoring case, for example "A.SYS" against "a.sys", and the local icon otherwise.
		if (AppConfig.getInstance(this).isUseSyn())
		{
			boolean isFindCloudFile = false;
			viewHolder.imageView.setVisibility(View.VISIBLE);
			
			if (cloudFiles != null)
			{
				for (int i = 0; i < cloudFiles.size(); i++)
				{
					if (strTxt.compareToIgnoreCase(cloudFiles.get(i)) == 0)
					{
						viewHolder.imageView.setBackgroundResource(R.drawable.syn_server);
						isFindCloudFile = true;
						break;
					}
				}
			}
			
			if (!isFindCloudFile)
			{
				viewHolder.imageView.setBackgroundResource(R.drawable.syn_local);
			}
		}
		return listItemView;
	}

	@Override
	public CheckBox getItemCheckBox(View itemView)
	{
		return (CheckBox) itemView.findViewById(R.id.checkTemplateIsSelected);
	}

	@Override
	public void onNewFileClick()
	{
		openAddCoordinateSystem();
	}

	/**
	 * Does nothing; deletion goes through removeSelectedItems.
	 */
	@Override
	public void removeItemAt(int position)
	{
	}

	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When the child returns no data, the list is only refreshed and super is not called.
		if (data == null)
		{
			refreshList();
		}
		else
		{
			if (requestCode == ControlDataSourceGlobalUtil.coordSystemAddOrEditRequestCode)
			{
				// The list is rescanned only when the child reports a change, and the cloud names
				// are reread so the row icons stay current.
				boolean isNeeExFlush =  data.getExtras().getBoolean(ControlDataSourceGlobalUtil.coordSystemAddOrEditBackStatusKey);
				if (isNeeExFlush)
				{
					reloadFileList();
					cloudFiles = CloudSyncManager.getInstance(this).getCachedFileNames();
					refreshList();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v.getId() == R.id.imageViewCloudsync)
		{
			// Works only in mode 0: it rescans the folder, reconfigures sync and shows the sync
			// confirmation.
			if (mode == 0)
			{
				reloadFileList();
				CloudSyncManager.getInstance(this).setConfig(ProjectManager.getInstance().getCoordSysPath(), ".sys", "2");
				CloudSyncManager.getInstance((Context) null).setListener(new CoordinateSystemListCallback(this));
				CloudSyncManager.getInstance((Context) null).showSyncConfirm(this);
			}
		}
	}

	private void openCoordinateSystem(String fileName)
	{
		// A null or empty name is ignored.
		if (fileName == null || fileName.isEmpty())
		{
			return;
		}    	

		CoordinateSystemManager parser = new CoordinateSystemManager();

		// View-only: encrypted files are refused with a tip. Otherwise their parameters are copied
		// into the settings and the edit screen is opened for a result.
		if (listFlag == SELECTED_COORDINATE_SYSTEM_VIEW_ONLY)
		{
			String path = ProjectManager.getInstance().getCoordSysPath() + "/" + fileName;
			if (parser.loadFromFile(path)) {
				if (parser.isEncrypted()) {
					ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterNoDisposal));
				} else {
					CoordSystemManager.fillSettingsFromCoordSystem(fileName, parser.getCoordinateSystemPar());
					Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
					startActivityForResult(intent, ControlDataSourceGlobalUtil.coordSystemAddOrEditRequestCode);
					overridePendingTransition(R.anim.push_left_100_0,R.anim.push_left_0_n100);
				}
			}
		}
		else if (listFlag == SELECTED_COORDINATE_SYSTEM_EXCHANGE)
		{
			// Exchange: uses the field parser so the encrypted state survives. super.finish skips
			// this class's finish, so the settings just filled are not cleared.
			if (coordSystemParser.loadFromFile(ProjectManager.getInstance().getCoordSysPath() + "/" + fileName))
			{
				if (coordSystemParser.isEncrypted()) {
					this.EncryptFileName = fileName;
					// Masked text input of up to 100 characters.
					int maxPassWordLen = 100;
					InputDialog inputDlg7 = InputDialog.newInstance(getString(R.string.EncryptCoordSystemParameterPassword), maxPassWordLen,InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,getString(R.string.EncryptCoordSystemParameterInputPassword));
					inputDlg7.show(getFragmentManager(), "InputAddDialog");
				} else {
					CoordSystemManager.fillSettingsFromCoordSystem(fileName, coordSystemParser.getCoordinateSystemPar());
					setResult(RESULT_OK, new Intent());
					super.finish();
				}
			}
		}
	}

	@Override
	public void onItemOpen()
	{
		CoordSystemManager codeListManager = AppSession.getInstance().getCodeListManager();
		openCoordinateSystem(codeListManager.getCodes().get(clickedPosition));
	}

	@Override
	public void onItemSelected(int which, String value)
	{
		switch (which)
		{
		// Only which == 100 is handled. Empty input, or a parser that is not encrypted, does
		// nothing.
		case 100:
		{
			if (!value.isEmpty())
			{
				if (coordSystemParser.isEncrypted())
				{
					// The password must decrypt the file and the file must be usable for this
					// product ID. Then the password is saved and the file name is returned with
					// isEncrypt set to true. Each failure shows its own message.
					if (coordSystemParser.unEncrypt(value))
					{
						if(coordSystemParser.isUseable(RegisterManager.getInstance(ProjectItemPageCoordinateSystemListActivity.this).getProductId()))
						{
							AppConfig.getInstance(this).setCoordSystemPassword(value);
							// If no file name was recorded, nothing is returned and the screen
							// stays open.
							if(!EncryptFileName.isEmpty())
							{
								Intent intent = new Intent();
								intent.putExtra("isEncrypt", true);
								intent.putExtra("Encrypt", EncryptFileName);
								setResult(RESULT_OK, intent);
								super.finish();
							}
						}
						else
						{
							String errorTips = getString(R.string.EncryptCoordSystemParameterFaile);
			        		DialogTipMessage(errorTips);
						}
					}
					else
					{
						String errorMessage = getString(R.string.EncryptCoordSystemParameterPasswordError);
						DialogTipMessage(errorMessage);
					}
				}
			}
		}
		break;
		}
	}
	
	ArrayList<String> cloudFiles;

	void setSelectedIndex(int index)
	{
		// onItemOpen reads this position.
		clickedPosition = index;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);

		// The share action is added only in mode 1 with exactly one item selected.
		if (mode == 1 && hasSelection && getSelectedPositions().size() == 1) {
			getMenuInflater().inflate(R.menu.template_title_menu_share, menu);

			ShareActionProvider actionProvider = (ShareActionProvider) menu.findItem(R.id.menu_item_share_action_provider_action_bar).getActionProvider();
			actionProvider.setShareHistoryFileName("share_history.xml");
			actionProvider.setShareIntent(createShareIntent());
		}

		return true;
	}
	
	private Intent createShareIntent() {
		Intent shareIntent = null;
		// Returns null when nothing is selected.
		if(getSelectedPositions().size() == 0)
		{
			return null;
		}
		
		AppSession appSession = AppSession.getInstance();
		CoordSystemManager codeListManager = appSession.getCodeListManager();

		ArrayList<Uri> imageUris = new ArrayList<Uri>();

		{
			for (int i = 0;i < getSelectedPositions().size() ; i++) {

				String name = codeListManager.getCodes().get(getSelectedPositions().get(i));
				String fileName = ProjectManager.getInstance().getCoordSysPath() + "/" + name;
				
				File file = new File(fileName);

				// Names with no file on disk are skipped, and only the first existing file is
				// attached, with a wildcard MIME type.
				if(file.exists())
				{
					imageUris.add(Uri.fromFile(file));
				}
			}

			if (0 < imageUris.size()) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shareIntent.setType("*/*");
			}
		}

		return shareIntent;
	}
	
	private void openAddCoordinateSystem()
	{
		// Fills the settings with blank parameters and an empty name. The editor is then opened in
		// operation 4 with the same request code, so onActivityResult handles its return.
		CoordSystemManager.fillSettingsFromCoordSystem("", new CoordinateSystemManager().getCoordinateSystemPar());
		
		Intent intent = new Intent(this, ProjectItemPageCoordinateSystemAddModifyActivity.class);
		intent.putExtra("CurrentOperation", 4);
		startActivityForResult(intent, ControlDataSourceGlobalUtil.coordSystemAddOrEditRequestCode);
		overridePendingTransition(R.anim.push_left_100_0,R.anim.push_left_0_n100);
	}
}
