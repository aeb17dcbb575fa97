/*
 * Fluent builder that records every dialog setting in its own AlertParams and builds a
 * CustomAlertDialog from them in create(). Each AlertDialog.Builder setter is overridden to
 * forward to a same-package method that writes params and returns this builder. Code holding it as
 * a plain AlertDialog.Builder therefore still configures the custom dialog. Setters overwrite only
 * the fields they name, so choice flags and listeners from one call stay set when another list
 * setter runs later. Each create() call builds a new dialog from the current params.
 */
package com.garnovex.customwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {
	/**
	 * All setters write here and create() reads it; it is built from the same context given to
	 * super.
	 */
	private final AlertParams params;

	public CustomAlertDialogBuilder(Context context) {
		super(context);
		params = new AlertParams(context);
	}

	public CustomAlertDialogBuilder setTitleRes(int titleId) {
		// getText resolves the resource at call time and keeps any styled spans.
		params.title = params.context.getText(titleId);
		return this;
	}

	public CustomAlertDialogBuilder setSingleChoiceRes(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		// The array is loaded at once. isSingleChoice selects the single-choice row layout and
		// keeps the dialog open after an item is clicked.
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	public CustomAlertDialogBuilder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
		params.positiveText = params.context.getText(textId);
		params.positiveListener = listener;
		return this;
	}

	public CustomAlertDialogBuilder setMultiChoiceRes(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.multiChoiceListener = listener;
		// The caller's array is stored by reference and updated as rows are toggled, so the caller
		// can read the final selection from it.
		params.checkedItems = checkedItems;
		params.isMultiChoice = true;
		return this;
	}

	/**
	 * Passed to dialog.setOnCancelListener in create(), even when null.
	 */
	public CustomAlertDialogBuilder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		params.cancelListener = onCancelListener;
		return this;
	}

	public CustomAlertDialogBuilder setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		params.keyListener = onKeyListener;
		return this;
	}

	/**
	 * labelColumn names the cursor column shown in each row through SimpleCursorAdapter.
	 */
	public CustomAlertDialogBuilder setSingleChoiceCursor(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
		params.cursor = cursor;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.labelColumn = labelColumn;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Without a choice flag, the list uses the plain item layout, and
	 * SingleChoiceItemClickListener dismisses the dialog after each click.
	 */
	public CustomAlertDialogBuilder setCursorWithLabel(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
		params.cursor = cursor;
		params.labelColumn = labelColumn;
		params.itemListener = listener;
		return this;
	}

	/**
	 * Both column names must exist in the cursor, because CheckedCursorAdapter looks them up with
	 * getColumnIndexOrThrow; checked rows must hold 1 in isCheckedColumn.
	 */
	public CustomAlertDialogBuilder setMultiChoiceCursor(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
		params.cursor = cursor;
		params.multiChoiceListener = listener;
		params.isCheckedColumn = isCheckedColumn;
		params.labelColumn = labelColumn;
		params.isMultiChoice = true;
		return this;
	}

	public CustomAlertDialogBuilder setIconDrawable(Drawable icon) {
		// If setIconRes is also called, both icons are applied, the resource one last.
		params.icon = icon;
		return this;
	}

	/**
	 * Sets customTitleView; when it is present, apply() skips title and icon.
	 */
	public CustomAlertDialogBuilder setCustomView(View customTitleView) {
		params.customTitleView = customTitleView;
		return this;
	}

	public CustomAlertDialogBuilder setItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		params.itemSelectedListener = listener;
		return this;
	}

	/**
	 * The adapter is used as-is for single choice unless a cursor is also set, which takes
	 * precedence.
	 */
	public CustomAlertDialogBuilder setSingleChoiceAdapter(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * The adapter is shown only when neither a cursor nor isMultiChoice is set.
	 */
	public CustomAlertDialogBuilder setAdapterWithListener(ListAdapter adapter, DialogInterface.OnClickListener listener) {
		params.adapter = adapter;
		params.itemListener = listener;
		return this;
	}

	public CustomAlertDialogBuilder setTitleText(CharSequence title) {
		params.title = title;
		return this;
	}

	public CustomAlertDialogBuilder setPositiveText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.positiveText = text;
		params.positiveListener = listener;
		return this;
	}

	/**
	 * The default is true, from the AlertParams constructor; create() applies it to the dialog.
	 */
	public CustomAlertDialogBuilder setCancelableFlag(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	public CustomAlertDialogBuilder setSingleChoiceArray(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemListener = listener;
		params.checkedItem = checkedItem;
		params.isSingleChoice = true;
		return this;
	}

	/**
	 * Called after a single-choice setter, this leaves isSingleChoice true, so the dialog still
	 * stays open on clicks.
	 */
	public CustomAlertDialogBuilder setItemsArray(CharSequence[] items, DialogInterface.OnClickListener listener) {
		params.items = items;
		params.itemListener = listener;
		return this;
	}

	/**
	 * checkedItems may be null; rows then start unchecked and no flags are recorded.
	 */
	public CustomAlertDialogBuilder setMultiChoiceArray(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		params.items = items;
		params.multiChoiceListener = listener;
		params.checkedItems = checkedItems;
		params.isMultiChoice = true;
		return this;
	}

	/**
	 * The message is resolved with getText at call time.
	 */
	public CustomAlertDialogBuilder setMessageRes(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	public CustomAlertDialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(textId);
		params.negativeListener = listener;
		return this;
	}

	/**
	 * Clears hasViewSpacing, so apply() calls setView without spacing values.
	 */
	public CustomAlertDialogBuilder setViewNoSpacing(View view) {
		params.view = view;
		params.hasViewSpacing = false;
		return this;
	}

	public CustomAlertDialogBuilder setMessageText(CharSequence message) {
		params.message = message;
		return this;
	}

	public CustomAlertDialogBuilder setNegativeText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.negativeText = text;
		params.negativeListener = listener;
		return this;
	}

	public CustomAlertDialogBuilder setInverseBackground(boolean useInverseBackground) {
		params.inverseBackground = useInverseBackground;
		return this;
	}

	/**
	 * Stored in titleId, which apply() passes to setIcon(int) whenever it is 0 or more.
	 */
	public CustomAlertDialogBuilder setIconRes(int iconId) {
		params.titleId = iconId;
		return this;
	}

	public CustomAlertDialogBuilder setNeutralButtonRes(int textId, DialogInterface.OnClickListener listener) {
		params.neutralText = params.context.getText(textId);
		params.neutralListener = listener;
		return this;
	}

	public CustomAlertDialogBuilder setNeutralText(CharSequence text, DialogInterface.OnClickListener listener) {
		params.neutralText = text;
		params.neutralListener = listener;
		return this;
	}

	/**
	 * Params reach the controller before cancel settings are set on the dialog; the content itself
	 * is installed later, by the dialog's onCreate.
	 */
	public AlertDialog create() {
		final CustomAlertDialog dialog = new CustomAlertDialog(params.context);
		params.apply(dialog.controller);
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		// The key listener is installed only if one was given, so a null here leaves the dialog's
		// default.
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		return dialog;
	}

	public CustomAlertDialogBuilder setItemsRes(int itemsId, DialogInterface.OnClickListener listener) {
		params.items = params.context.getResources().getTextArray(itemsId);
		params.itemListener = listener;
		return this;
	}

	/**
	 * Each override returns this builder, so chained calls still write params and can be assigned
	 * to a CustomAlertDialogBuilder.
	 */
	@Override
	public CustomAlertDialogBuilder setAdapter(ListAdapter adapter,
			DialogInterface.OnClickListener listener) {
		return setAdapterWithListener(adapter, listener);
	}

	@Override
	public CustomAlertDialogBuilder setCancelable(boolean b) {
		return setCancelableFlag(b);
	}

	@Override
	public CustomAlertDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
		return setCursorWithLabel(cursor, listener, labelColumn);
	}

	@Override
	public CustomAlertDialogBuilder setCustomTitle(View view) {
		return setCustomView(view);
	}

	@Override
	public CustomAlertDialogBuilder setIcon(int i) {
		// The int overload lands in titleId, not in icon.
		return setIconRes(i);
	}

	@Override
	public CustomAlertDialogBuilder setIcon(Drawable drawable) {
		return setIconDrawable(drawable);
	}

	@Override
	public CustomAlertDialogBuilder setInverseBackgroundForced(boolean flag) {
		return setInverseBackground(flag);
	}

	@Override
	public CustomAlertDialogBuilder setItems(int i, DialogInterface.OnClickListener listener) {
		return setItemsRes(i ,listener);
	}

	@Override
	public CustomAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		return setItemsArray(items, listener);
	}

	@Override
	public CustomAlertDialogBuilder setMessage(int i) {
		return setMessageRes(i);
	}

	@Override
	public CustomAlertDialogBuilder setMessage(CharSequence message) {
		return setMessageText(message);
	}

	@Override
	public CustomAlertDialogBuilder setMultiChoiceItems(int i,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		// Routes to the resource variant, which loads the array with getTextArray.
		return setMultiChoiceRes(i,checkedItems,listener);
	}

	@Override
	public CustomAlertDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn,
			DialogInterface.OnMultiChoiceClickListener listener) {
		return setMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, listener);
	}

	@Override
	public CustomAlertDialogBuilder setMultiChoiceItems(CharSequence[] items,
			boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener listener) {
		// The caller's boolean array is stored as-is and written back on toggles.
		return setMultiChoiceArray(items, checkedItems, listener);
	}

	@Override
	public CustomAlertDialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener listener) {
		return setNegativeButtonRes(i, listener);
	}

	@Override
	public CustomAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setNegativeText(text, listener);
	}

	@Override
	public CustomAlertDialogBuilder setNeutralButton(int i, DialogInterface.OnClickListener listener) {
		return setNeutralButtonRes(i, listener);
	}

	@Override
	public CustomAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setNeutralText(text, listener);
	}

	@Override
	public CustomAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		return setCancelListener(listener);
	}

	@Override
	public CustomAlertDialogBuilder setOnItemSelectedListener(
			android.widget.AdapterView.OnItemSelectedListener listener) {
		return setItemSelectedListener(listener);
	}

	@Override
	public CustomAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
		return setKeyListener(listener);
	}

	@Override
	public CustomAlertDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener listener) {
		return setPositiveButtonRes(i, listener);
	}

	@Override
	public CustomAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		return setPositiveText(text, listener);
	}

	@Override
	public CustomAlertDialogBuilder setSingleChoiceItems(int i, int checkedItem, DialogInterface.OnClickListener listener) {
		return setSingleChoiceRes(i ,checkedItem, listener);
	}

	@Override
	public CustomAlertDialogBuilder setSingleChoiceItems(Cursor cursor, int i, String labelColumn, DialogInterface.OnClickListener listener) {
		// The int here is the checked position, stored as params.checkedItem.
		return setSingleChoiceCursor(cursor, i, labelColumn, listener);
	}

	@Override
	public CustomAlertDialogBuilder setSingleChoiceItems(ListAdapter listadapter,	int i, DialogInterface.OnClickListener listener) {
		// With a cursor also set, the cursor's SimpleCursorAdapter is shown instead of this
		// adapter.
		return setSingleChoiceAdapter(listadapter, i ,listener);
	}

	@Override
	public CustomAlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int i, DialogInterface.OnClickListener listener) {
		return setSingleChoiceArray(items, i, listener);
	}

	@Override
	public CustomAlertDialogBuilder setTitle(int i) {
		return setTitleRes(i);
	}

	@Override
	public CustomAlertDialogBuilder setTitle(CharSequence title) {
		return setTitleText(title);
	}

	@Override
	public CustomAlertDialogBuilder setView(View view) {
		// Goes through setViewNoSpacing, which also resets hasViewSpacing.
		return setViewNoSpacing(view);
	}

	@Override
	public AlertDialog show() {
		// Builds a fresh dialog on each call and returns it after showing it.
		AlertDialog dialog = create();
		dialog.show();
		return dialog;
	}
}
