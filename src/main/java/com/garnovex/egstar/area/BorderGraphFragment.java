/*
 * Shows one border from BorderManager, picked by the "Index" argument, in a CustomBorderGraphView.
 * The border is handed to the view in onResume rather than onCreateView, so each time the fragment
 * resumes the graph is given the border's current state, including changes made elsewhere while it
 * was paused.
 */
package com.garnovex.egstar.area;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnovex.customwidget.CustomBorderGraphView;
import com.garnovex.draw.PolygonDraw;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.BorderManager;

public class BorderGraphFragment extends Fragment {
    private int borderIndex;
    private View rootView;

    public static BorderGraphFragment newInstance(int borderIndex) {
        BorderGraphFragment fragment = new BorderGraphFragment();

        Bundle args = new Bundle();
        args.putInt("Index", borderIndex);
        fragment.setArguments(args);

        return fragment;
    }

    private PolygonDraw drawer = new PolygonDraw(-1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments borderIndex stays 0, so the first border is shown.
        if (getArguments() != null) {
            borderIndex = getArguments().getInt("Index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_border_graph, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // rootView is set in onCreateView, which runs before onResume.
        CustomBorderGraphView borderGraphView = (CustomBorderGraphView)rootView.findViewById(R.id.borderGraphView);
        borderGraphView.setData(BorderManager.getInstance().getBorder(borderIndex));
    }
}
