/*
 * Shows the road design graph page: it inflates the layout, finds the coordinate view and a centre
 * button, and makes the button refit the view to its points. Saving state only defers to the
 * superclass.
 */
package com.garnovex.road;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garnovex.customwidget.CustomFragment;
import com.garnovex.egstar.R;

public class RoadDesignGraphFragment extends CustomFragment {

    private View rootView;

    /**
     * Kept as a field so the click listener can reach the view after onCreateView has returned.
     */
    private RoadDesignPageCoordView coordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_setting_road_design_item_graph, container, false);
        Button btnCenter = (Button) rootView.findViewById(R.id.btnCenter);
        coordView = (RoadDesignPageCoordView) rootView.findViewById(R.id.coordView);

        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap refits the view, so the user can recover the full layout after panning
                // or zooming.
                coordView.fitToPoints();
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
