/*
 * Mutable bag of dialog settings that the builder fills and apply() pushes into a
 * CustomAlertNewController. apply() passes on the title, icon, message, buttons and custom view.
 * When items, a cursor or an adapter is present, it also inflates a RecycleListView, picks an
 * adapter and wires click listeners. Those adapters and listeners keep a reference to this object,
 * so checkedItems and the listeners are read at draw and click time rather than at apply time.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class AlertParams {
	/**
	 * Resource id that apply() passes to setIcon(int); -1, set by the constructor, means none, and
	 * any value of 0 or more is applied.
	 */
	public int titleId;
	public final Context context;
	public final LayoutInflater inflater;

	public Drawable icon;

	public CharSequence title;
	public View customTitleView;
	public CharSequence message;
	public CharSequence positiveText;
	public CharSequence negativeText;
	public CharSequence neutralText;
	public boolean cancelable;
	public DialogInterface.OnCancelListener cancelListener;
	public DialogInterface.OnClickListener positiveListener;
	public DialogInterface.OnClickListener negativeListener;
	public DialogInterface.OnClickListener neutralListener;
	public CharSequence[] items;
	public ListAdapter adapter;
	public DialogInterface.OnClickListener itemListener;
	public boolean recycleOnScroll;
	public boolean isSingleChoice;
	public boolean isMultiChoice;
	/**
	 * Per-position flags for array multi-choice lists; it needs at least as many entries as items,
	 * and rows write their new state back into it as they are toggled.
	 */
	public boolean[] checkedItems;
	public String labelColumn;
	public String isCheckedColumn;
	public Cursor cursor;
	public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	public int checkedItem = -1;
	public AdapterView.OnItemSelectedListener itemSelectedListener;
	public DialogInterface.OnKeyListener keyListener;
	public boolean inverseBackground;
	public View view;
	public int viewLeft;
	public int viewTop;
	public int viewRight;
	public int viewBottom;
	public boolean hasViewSpacing = false;

	public AlertParams(Context context) {
		this.context = context;
		recycleOnScroll = true;
		cancelable = true;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleId = -1;
	}

	public void apply(final CustomAlertNewController dialog) {
		// A custom title view replaces title and icon entirely: neither is applied while it is
		// set.
		if (customTitleView != null)
			dialog.setCustomTitle(customTitleView);
		else {

			if (title != null)
				dialog.setTitle(title);
			if (icon != null)
				dialog.setIcon(icon);
			// When both a drawable and a resource icon are set, both calls are made and the
			// resource call comes second.
			if (titleId >= 0)
				dialog.setIcon(titleId);
		}

		if (message != null)
			dialog.setMessage(message);

		if (positiveText != null)
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);

		if (negativeText != null)
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);

		if (neutralText != null)
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);

		if (inverseBackground) {
			dialog.setInverseBackgroundForced(inverseBackground);
		}

		if (items != null || cursor != null || adapter != null) {
			createListView(dialog);
		}

		// Spacing values are passed only when hasViewSpacing is true.
		if (this.view != null) {
			if (hasViewSpacing) {
				dialog.setView(this.view, viewLeft, viewTop, viewRight, viewBottom);
			} else {
				dialog.setView(this.view);
			}
		}
	}

	/**
	 * Adapter choice, in order: multi-choice uses the cursor when set, else the items array, and
	 * ignores adapter. Otherwise a cursor wins over adapter, which wins over items. Example:
	 * adapter and items set with no cursor shows the adapter.
	 */
	private void createListView(final CustomAlertNewController dialog) {
		int layout;
		// The inflated layout root must be a RecycleListView, or this cast throws.
		final CustomAlertNewController.RecycleListView listView = (CustomAlertNewController.RecycleListView) inflater.inflate(R.layout.custom_select_new_dialog, null);
		ListAdapter listAdapter;
		if (isMultiChoice) {
			if (cursor == null) {
				listAdapter = new CheckedArrayAdapter(this, context, R.layout.custom_select_dialog_multichoice, android.R.id.text1, items, listView);
			} else {
				listAdapter = new CheckedCursorAdapter(this, context, cursor, false, listView);
			}
		} else {
			layout = isSingleChoice ? R.layout.custom_select_dialog_singlechoice_new : R.layout.custom_select_dialog_item;

			if (cursor == null) {
				if (adapter != null) {
					listAdapter = adapter;
				} else {
					listAdapter = new DrawableArrayAdapter(context, layout, android.R.id.text1, items);
				}
			} else {
				listAdapter = new SimpleCursorAdapter(context, layout, cursor, new String[] { labelColumn }, new int[] { android.R.id.text1 });
			}
		}
		
		// The callback sees the list before listeners and choice mode are set, so a choice mode it
		// sets is overwritten below whenever a choice flag is on.
		if (listViewCallback != null) {
			listViewCallback.prepare(listView);
		}


		// The adapter is stored on the controller, not attached to the list here.
		dialog.adapter = listAdapter;
		dialog.checkedItem = checkedItem;
		
		// itemListener takes precedence: if both listeners are set, clicks go to
		// SingleChoiceItemClickListener.
		if(itemListener != null)
		{
			listView.setOnItemClickListener(new SingleChoiceItemClickListener(this, dialog));
		}else if(multiChoiceListener != null){
			listView.setOnItemClickListener(new MultiChoiceItemClickListener(this, listView, dialog));
		}

		if (itemSelectedListener != null) {
			listView.setOnItemSelectedListener(itemSelectedListener);
		}

		// If both choice flags are set, single choice wins here.
		if (isSingleChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} else if (isMultiChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}

		listView.recycleOnScroll = recycleOnScroll;
		dialog.listView = listView;
	}

	public ListViewCallback listViewCallback;


}
