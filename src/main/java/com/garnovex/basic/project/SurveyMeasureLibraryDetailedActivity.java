/*
 * Counts every survey point in the project database by coordinate type and by how it was created,
 * and shows the totals with the database file path. countRecords fills the count fields, and
 * showCounts only displays them, so onCreate calls them in that order after the layout is set. A
 * point with mode 5 counts as input, and any other mode counts as measured. Mode 4 also counts as
 * calculated.
 */
package com.garnovex.basic.project;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;

import java.util.List;

public class SurveyMeasureLibraryDetailedActivity extends CustomActivity
{
    private int typeZeroCount, typeOneCount, inputCount, calculatedCount, measuredCount, otherCount;

    private void countRecords()
    {
        // Reset first so that a repeated call does not add to earlier totals.
        typeZeroCount = typeOneCount = inputCount = calculatedCount = measuredCount = otherCount = 0;
        DatabaseManager dbm = DatabaseManager.getInstance(null);
        List<SurveyBaseItem> items = dbm.getSurveyItems();
        for (SurveyBaseItem item : items)
        {
            int typeOfCoor = item.getTypeOfCoor();
            int modeOfCoor = item.getModeOfCoor();
            item.getTypeOfSave();
            // Type 0 goes to one bucket and any other type to the other. For example, a point with
            // type 1 and mode 4 adds one each to typeOneCount, measuredCount and calculatedCount.
            if(typeOfCoor == 0)
                typeZeroCount++;
            else
                typeOneCount++;

            if (modeOfCoor == 5)
                inputCount++;
            else
            {
                measuredCount++;
                if(modeOfCoor == 4)
                    calculatedCount++;
            }
        }
    }

    private void showCounts()
    {
        // textView1 shows the count of non-zero types and textView2 the count of type 0.
        TextView typeOneCountText = (TextView) findViewById(R.id.textView1);
        TextView typeZeroCountText = (TextView) findViewById(R.id.textView2);
        TextView inputCountText = (TextView) findViewById(R.id.textView3);
        TextView calculatedCountText = (TextView) findViewById(R.id.textView4);
        TextView measuredCountText = (TextView) findViewById(R.id.textView5);
        TextView otherCountText = (TextView) findViewById(R.id.textView6);
        TextView databasePathText = (TextView) findViewById(R.id.textView7);

        typeOneCountText.setText(String.valueOf(typeOneCount));
        typeZeroCountText.setText(String.valueOf(typeZeroCount));
        inputCountText.setText(String.valueOf(inputCount));
        calculatedCountText.setText(String.valueOf(calculatedCount));
        measuredCountText.setText(String.valueOf(measuredCount));
        otherCountText.setText(String.valueOf(otherCount));

        String filePath = ProjectManager.getInstance().getProjectDir();
        // Removes the external storage prefix so that the path is shown relative to it.
        filePath = filePath.replace(Environment.getExternalStorageDirectory().toString(), "");

        // The file name is the project name plus ".db".
        databasePathText.setText(filePath + "/" + ProjectManager.getInstance().getProjectName() + ".db");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActionBar().setTitle(getString(R.string.title_lib_detail));
        setContentView(R.layout.layout_project_manage_measuring_library_detail);

        // The layout must be set before showCounts looks up its text views.
        countRecords();
        showCounts();
    }
}
