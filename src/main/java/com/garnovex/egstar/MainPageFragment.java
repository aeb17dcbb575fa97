/*
 * Shows one toolbar group's menu as a grid of strings and passes each tap to the hosting activity.
 * newInstance stores the page index in the fragment's arguments, onAttach takes the host context
 * as the listener, and onCreateView reads the page back and loads its string array. The host must
 * implement MenuActionListener, or the cast in onAttach throws ClassCastException.
 */
package com.garnovex.egstar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * One page of the main screen's pager: the menu of one toolbar group (0 project, 1 configure,
 * 2 measure, 3 tools). A pick is handed to the activity as dispatchMenuAction(page, position).
 */
public class MainPageFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Indexed by page, so a page outside 0 to 3 throws ArrayIndexOutOfBoundsException in
     * onCreateView.
     */
    private static final int[] PAGE_MENUS = { R.array.main_page_project, R.array.main_page_configure,
            R.array.main_page_measure, R.array.main_page_tool };

    public interface MenuActionListener {
        void dispatchMenuAction(int page, int menuId);
    }

    private int page;
    private MenuActionListener listener;

    public static MainPageFragment newInstance(int page) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        // Kept in the arguments because the framework restores them when it recreates the
        // fragment.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (MenuActionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here before any click can arrive, so onItemClick always reports the page this grid
        // shows.
        page = getArguments().getInt("page");
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        GridView grid = (GridView) view.findViewById(R.id.gridViewMainPage);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.layout_main_page_item,
                getResources().getStringArray(PAGE_MENUS[page])));
        grid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is the item's index in the page's string array, so reordering that array
        // changes which action each menu item triggers.
        listener.dispatchMenuAction(page, position);
    }
}
