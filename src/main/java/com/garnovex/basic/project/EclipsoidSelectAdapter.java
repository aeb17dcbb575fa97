/*
 * Supplies the rows of the destination ellipsoid page: one per entry in the activity's ellipsoids
 * list, plus a final "User Define" row. Each row shows a name, two numbers read as major semi-axis
 * and oblateness, and a radio image. The image is in the selected state only on the row whose
 * index equals the activity's selectedIndex. A new row view is inflated on every call.
 */
package com.garnovex.basic.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordPoint;
import com.garnovex.egstar.R;

class EclipsoidSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    final ProjectItemPageDestEclipsoidSettingActivity activity;

    public EclipsoidSelectAdapter(ProjectItemPageDestEclipsoidSettingActivity owner,  Context c )
    {
        activity=owner;
        context=c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // The extra row is added only when the list exists. For example, 3 ellipsoids give 4 rows,
        // with indices 0 to 2 for entries and 3 for User Define, while a null list gives no rows.
        if (activity.ellipsoids != null)
            return activity.ellipsoids.size() + 1;
        return 0;

    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // convertView is not reused, so each call builds a fresh row and no state carries over
        // between rows.
        LinearLayout itemBox = (LinearLayout) inflater.inflate(R.layout.layout_selector_eclipsoid_item, null);

        String mainTitle;
        // Both values stay 0 for the User Define row, which therefore shows "0.0" in each field.
        double majorSemiAxis = 0;
        double oblateness = 0;

        // The extra last row is the user-defined ellipsoid
        if (i != activity.ellipsoids.size()) {
            CoordPoint ellipsoid = activity.ellipsoids.get(i);
            mainTitle = ellipsoid.getName();

            // The semi-axis is held in the CoordPoint's X coordinate and the oblateness in its Y
            // coordinate.
            majorSemiAxis = ellipsoid.getXCoord();
            oblateness = ellipsoid.getYCoord();
        } else {
            mainTitle = "User Define";
        }

        TextView mainTitleTextView = (TextView) itemBox
                .findViewById(R.id.textViewMainTitle);
        // Text views are checked for null, so a layout lacking one of them still produces a row.
        if (mainTitleTextView != null)
            mainTitleTextView.setText(mainTitle);

        TextView majorSemiAxisTextView = (TextView) itemBox
                .findViewById(R.id.textViewMajorSemiAxis);
        if (majorSemiAxisTextView != null)
            majorSemiAxisTextView.setText(majorSemiAxis + "");

        TextView oblatenessTextView = (TextView) itemBox
                .findViewById(R.id.textViewOblateness);
        if (oblatenessTextView != null)
            oblatenessTextView.setText(oblateness + "");

        ImageView isShowSelectImageView = (ImageView) itemBox
                .findViewById(R.id.imageViewIsShowSelect);
        // selectedIndex equal to ellipsoids.size() marks the User Define row as chosen.
        if (i == activity.selectedIndex) {
            isShowSelectImageView.setImageResource(R.drawable.single_select_radio_selected);
        }
        else {
            isShowSelectImageView.setImageResource(R.drawable.single_select_radio_nomal);
        }

        return itemBox;
    }
}
