/*
 * Shows an export screen that lists every registered export format, suggests a time-stamped file
 * name and starts an export when the user confirms. onCreate registers with EventBus and marks the
 * screen ready through initialized. It then builds the list and buttons and shows the measure and
 * export folders. The Sure button goes through exportFile, which takes the typed name or the hint
 * and hands the work to ExportTask. A type-1 CalculateEvent rebuilds the format rows on the main
 * thread.
 */
package com.garnovex.egstar.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.project.SurveyPointManagerPageCustomsFileTypeActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.events.CalculateEvent;
import com.garnovex.exportformat.ExportFormat;
import com.garnovex.exportformat.ExportFormatManager;
import com.garnovex.project.ProjectManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileExportActivity extends CustomActivity implements View.OnClickListener {
	
	TextView fileNameText;
	String fileName;
	ExportTypeAdapter exportTypeAdapter;
	ImageView  editButton;
	/**
	 * Stays -1 until onCreate sets it to 0, and exportFile does nothing while it is negative.
	 */
	int initialized = -1;
	
	TextView exportPathView;
	private void showFilePaths() {
		TextView texViewMeasurePath = (TextView) this .findViewById(R.id.tvMeasureFilePath);
		exportPathView = (TextView) this .findViewById(R.id.tvExportFilePath);
		
		// Paths are shown relative to external storage: with storage at /storage/emulated/0,
		// "/storage/emulated/0/Proj/Export" becomes "Proj/Export".
		String measureFilePath = ProjectManager.getInstance().getMeasureFilePath().replace(Environment.getExternalStorageDirectory() + File.separator, "");
		String exportFilePath = ProjectManager.getInstance().getExportFilePath().replace(Environment.getExternalStorageDirectory() + File.separator, "");
		
		texViewMeasurePath.setText(measureFilePath);
		exportPathView.setText(exportFilePath);
	}

	private void initViews()
	{
		ImageView leftImage = (ImageView)findViewById(R.id.imageviewEdit);
		leftImage.setVisibility(View.VISIBLE);

		exportTypeAdapter = new ExportTypeAdapter(this, this);
		
		ListView exportTypeListView = (ListView)findViewById(R.id.listViewTrajectoryExportType);
		if(exportTypeListView != null)
		{
			exportTypeListView.setAdapter(exportTypeAdapter);
			
			editButton =  (ImageView)findViewById(R.id.imageviewEdit);
			editButton.setOnClickListener(this);
			// leftImage and editButton both resolve R.id.imageviewEdit, so this GONE overrides the
			// VISIBLE set above and the edit icon ends hidden.
			editButton.setVisibility(View.GONE);
			
			loadExportTypes();
			
			// Called after loadExportTypes, so the list already holds its rows when its height is
			// fitted.
			ControlDataSourceGlobalUtil.fitListViewHeight(exportTypeListView);
		
			fileNameText = (TextView)findViewById(R.id.editTextTrajectoryExportFileName);	
			if(fileNameText != null)
			{
				// The default name is a 14-digit year-month-day-hour-minute-second stamp, so two
				// exports started in the same second get the same default name.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = new Date(System.currentTimeMillis());
				String textNow = simpleDateFormat.format(date);
				fileNameText.setText(textNow);
				
				// The watcher is added after the default text is set, so setting the default does
				// not reach it.
				fileNameText.addTextChangedListener(new FileNameWatcher(this));
			}
			
			findViewById(R.id.btnSure).setOnClickListener(this);
			findViewById(R.id.btnCancel).setOnClickListener(this);
		}
	}
	
	/**
	 * Rebuilds the adapter rows from scratch, one per format in manager order, so row i matches
	 * ExportFormatManager index i. A format named CSV with suffix csv shows as "CSV(*.csv)".
	 * Callers must call notifyDataSetChanged afterwards if the list is already on screen.
	 */
	private void loadExportTypes()
	{
		int count = ExportFormatManager.getInstance().getFormatCount();
		
		exportTypeAdapter.getItems().clear();
		
		for(int i = 0 ; i < count; ++i){
			ExportFormat exportFormat =  ExportFormatManager.getInstance().getFormat(i);
			exportTypeAdapter.getItems().add(String.format("%s(*.%s)", exportFormat.formatName, exportFormat.suffixName));
		}
	}
		
	private void exportFile()
	{
		// Without the name field, which only exists when the list view was found, nothing can be
		// exported.
		if(fileNameText == null)
		{
			return;
		}
		
		fileName = fileNameText.getText().toString();
		if(initialized < 0)
		{
			return;
		}
		
		// An empty entry falls back to the field's hint, and if the hint is also empty the export
		// is dropped without notice.
		if(fileName.isEmpty())
		{
			fileName = fileNameText.getHint().toString();
			if(fileName.isEmpty())
			{
				return;
			}
		}

		new ExportTask(this).execute();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.imageviewEdit)
		{		
			// Always opens the custom-type editor for the format at index 3, copying its name,
			// suffix, description, angle format and separator into the extras under these keys.
			ExportFormat exportFormat =  ExportFormatManager.getInstance().getFormat(3);
			
			String formatName = exportFormat.formatName;
			String suffixName = exportFormat.suffixName;
			String describeName = exportFormat.description;
			int angleFormat = exportFormat.angleFormat;
			int separator = exportFormat.separator;
			
			Intent intent = new Intent();			
			intent.setClass(this, SurveyPointManagerPageCustomsFileTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("FormatName", formatName);
			bundle.putString("SuffixName", suffixName);
			bundle.putString("Description", describeName);		
			bundle.putInt("AngleFormat", angleFormat);			
			bundle.putInt("Separator", separator);
			intent.putExtras(bundle);

			startActivity(intent);	
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
			
		}
		else if(v.getId() == R.id.btnSure)
		{
			exportFile();
		}
		else if(v.getId() == R.id.btnCancel)
		{
			this.finish();
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_export);
		
		getActionBar().setTitle(getString(R.string.PopupMenuItemExport));

		EventBus.getDefault().register(this);

		// Set before initViews, so exportFile accepts exports from this point on.
		initialized = 0;
		this.initViews();
		showFilePaths();
	}
    
	@Override
    protected void onDestroy() {
        // Matches the register in onCreate; otherwise the bus keeps a reference to the destroyed
        // activity and goes on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	/**
	 * EventBus delivers this on the main thread. Only type-1 events rebuild the rows, and
	 * notifyDataSetChanged is needed because loadExportTypes edits the adapter's list directly.
	 */
	public void onEventMainThread(CalculateEvent event) {
        if (null != event && event.getType() == 1) {
            loadExportTypes();
            exportTypeAdapter.notifyDataSetChanged();
        }
    }
	
}
