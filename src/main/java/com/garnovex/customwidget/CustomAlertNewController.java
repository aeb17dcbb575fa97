/*
 * Turns the values a dialog was given into the views of the custom_alert_new_dialog layout.
 * Setters mostly store values; title, message and icon setters also update their views once those
 * exist. installContent must then run once: it inflates the layout and calls setupView, which
 * fills the content, buttons, title and custom panel and hides whatever is empty. setButton wraps
 * a listener in a message for ButtonHandler, which runs it on the main looper with the dialog and
 * the button code.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovex.egstar.R;

import java.lang.ref.WeakReference;

/**
 * Builds the content of a CustomAlertDialog from the custom_alert_new_dialog layout: title with
 * icon, message, list, custom view and up to three buttons. The button panel holds the positive,
 * neutral and negative buttons in that order.
 */
public class CustomAlertNewController {

    private final Context context;
    final DialogInterface dialogInterface;
    /** The same dialog as dialogInterface, for callers that dismiss through it. */
    public final DialogInterface dialog;
    /**
     * Every view is looked up in this window by id, after installContent sets its content.
     */
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    /**
     * When set, it replaces the built-in title row, and title and icon are then not applied.
     */
    private View customTitleView;
    private View view;
    /**
     * This padding is applied only when viewSpacingSpecified is true, which only the five-argument
     * setView sets.
     */
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    private boolean viewSpacingSpecified = false;
    /**
     * -1 means no resource was given; setupTitle uses a resource only when it is positive, and
     * otherwise falls back to the drawable or hides the icon.
     */
    private int iconId = -1;
    private Drawable icon;
    private boolean forceInverseBackground;

    /**
     * Package access, assigned outside this class; when non-null and there is no message,
     * setupContent moves the list into contentPanel.
     */
    ListView listView;
    ListAdapter adapter;
    /**
     * -1 means no row is checked; any value above -1 is checked and scrolled to after the adapter
     * is set.
     */
    int checkedItem = -1;

    /**
     * Each button with null or empty text is hidden by setupButtons; its message is what setButton
     * stored.
     */
    Button buttonPositive;
    CharSequence buttonPositiveText;
    Message buttonPositiveMessage;
    Button buttonNegative;
    CharSequence buttonNegativeText;
    Message buttonNegativeMessage;
    Button buttonNeutral;
    CharSequence buttonNeutralText;
    Message buttonNeutralMessage;

    /**
     * Set by setupContent; until then the key methods return false.
     */
    private ScrollView scrollView;
    private TextView messageView;
    private TextView titleView;
    private ImageView iconView;
    private ViewGroup buttonPanel;
    private ViewGroup contentPanel;
    private View customView;

    /**
     * Bound to the main looper, so button listeners run on the main thread whichever thread sends
     * the message.
     */
    final Handler handler;

    /**
     * One listener object shared by all three buttons; setupButtons sets it on each, hidden or
     * not.
     */
    private final View.OnClickListener buttonHandler = new AlertButtonClickListener(this);

    /** Runs button listeners (what = the button) and dismisses the dialog (what = 1). */
    private static final class ButtonHandler extends Handler {
        /**
         * The DialogInterface button codes are negative, so this value of 1 does not clash with
         * them.
         */
        private static final int MSG_DISMISS_DIALOG = 1;
        /**
         * Held weakly, so a pending message does not keep the dialog alive; a listener gets null
         * if the dialog has been collected.
         */
        private final WeakReference<DialogInterface> dialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // For a button code msg.obj must be the listener, and for a dismiss it must be the
            // dialog; other codes are ignored.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The handler is made here, so setButton works before installContent.
     */
    public CustomAlertNewController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogInterface = di;
        this.dialog = di;
        this.window = window;
        this.handler = new ButtonHandler(di);
    }

    /**
     * Call once, after all setters; setView, setCustomTitle and setButton take effect only through
     * the setupView call here.
     */
    public void installContent() {
        // requestFeature has to come before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The flag is set only when there is no view or the view holds no text editor; a dialog
        // with an editable view keeps the default input method behaviour.
        if (view == null || !canTextInput(view)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(R.layout.custom_alert_new_dialog);
        setupView();
    }

    /**
     * Depth-first search: true if the view or any descendant is a text editor, with children
     * scanned from last to first; a non-group view that is not an editor gives false.
     */
    static boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            if (canTextInput(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Clears any earlier spacing, so the frame keeps its layout padding.
     */
    public void setView(View view) {
        this.view = view;
        this.viewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * A listener is sent through the handler as a message; msg is sent as given. Both null
     * leaves a button that only dismisses the dialog.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // An explicit msg wins over the listener. Example: setButton(BUTTON_POSITIVE, text, l,
        // null) stores a message with what -1 and obj l.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                buttonPositiveText = text;
                buttonPositiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                buttonNegativeText = text;
                buttonNegativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                buttonNeutralText = text;
                buttonNeutralMessage = msg;
                break;
            default:
                // Only the three DialogInterface button codes are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * A positive id shows that resource and 0 hides the icon view; negative ids are only stored.
     */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (resId > 0) {
                iconView.setImageResource(iconId);
            } else if (resId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null drawable is stored but leaves an existing icon view unchanged.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Null before installContent and for any other code.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return buttonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return buttonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return buttonNeutral;
            default:
                return null;
        }
    }

    /** The row of buttons: child 0 is the positive button. */
    public ViewGroup getButtonPanel() {
        return buttonPanel;
    }

    public ViewGroup getButtonLayout() {
        return buttonPanel;
    }

    /** The message area: child 0 is the scrolling message, then the list when there is one. */
    public ViewGroup getContentPanel() {
        return contentPanel;
    }

    /** The view given with setView, as placed in the dialog. */
    public View getCustomView() {
        return customView;
    }

    public View getEditView() {
        return customView;
    }

    /**
     * Key events in both directions go to the message scroll view, so arrow keys scroll a long
     * message.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /**
     * Content goes first because setupContent may move the list into contentPanel; the title and
     * button results then decide which panels are hidden.
     */
    private void setupView() {
        contentPanel = (ViewGroup) window.findViewById(R.id.contentPanel);
        setupContent(contentPanel);
        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(R.id.topPanel);
        boolean hasTitle = setupTitle(topPanel);

        View buttonPanelView = window.findViewById(R.id.buttonPanel);
        // With every button text empty, the whole button row is hidden.
        if (!hasButtons) {
            buttonPanelView.setVisibility(View.GONE);
        }

        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        if (view != null) {
            FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
            custom.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            customView = view;
            // With both a list and a custom view, the custom panel gets weight 0, so the list
            // takes the spare height.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        // contentPanel is hidden only when there is no title, message, list or custom view.
        if (!hasTitle && message == null && listView == null && view == null) {
            contentPanel.setVisibility(View.GONE);
        }

        // The adapter is set last, once the list is placed; checkedItem 2 checks row 2 and scrolls
        // to it.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Returns whether a title is shown. A custom title goes in at index 0 of topPanel and hides
     * the text template, so iconView and titleView stay null in that case.
     */
    private boolean setupTitle(LinearLayout topPanel) {
        if (customTitleView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, 0, lp);
            window.findViewById(R.id.title_template).setVisibility(View.GONE);
            return true;
        }
        // TextUtils.isEmpty treats null and an empty title alike; both hide the whole top panel.
        boolean hasTextTitle = !TextUtils.isEmpty(title);
        iconView = (ImageView) window.findViewById(R.id.icon);
        titleView = (TextView) window.findViewById(R.id.alertTitle);
        if (hasTextTitle) {
            titleView.setText(title);
            // A positive resource id outranks the drawable; with neither, only the icon is hidden.
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            return true;
        }
        window.findViewById(R.id.title_template).setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        topPanel.setVisibility(View.GONE);
        return false;
    }

    /**
     * With a message, the message fills the scroll view and the list is not added here. Without
     * one, the message view is removed and the scroll view hidden; a list then fills contentPanel,
     * which gets weight 1 to take the free height.
     */
    private void setupContent(ViewGroup contentPanel) {
        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);
        messageView = (TextView) window.findViewById(R.id.message);
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
            if (listView != null) {
                scrollView.setVisibility(View.GONE);
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when at least one button has text. The buttons are found by android ids:
     * button1 is positive, button3 neutral and button2 negative.
     */
    private boolean setupButtons() {
        buttonPanel = (ViewGroup) window.findViewById(R.id.buttonPanel);
        int shown = 0;
        buttonPositive = (Button) window.findViewById(android.R.id.button1);
        buttonPositive.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(buttonPositiveText)) {
            buttonPositive.setVisibility(View.GONE);
        } else {
            buttonPositive.setText(buttonPositiveText);
            buttonPositive.setVisibility(View.VISIBLE);
            shown++;
        }
        buttonNeutral = (Button) window.findViewById(android.R.id.button3);
        buttonNeutral.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(buttonNeutralText)) {
            buttonNeutral.setVisibility(View.GONE);
        } else {
            buttonNeutral.setText(buttonNeutralText);
            buttonNeutral.setVisibility(View.VISIBLE);
            shown++;
        }
        buttonNegative = (Button) window.findViewById(android.R.id.button2);
        buttonNegative.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(buttonNegativeText)) {
            buttonNegative.setVisibility(View.GONE);
        } else {
            buttonNegative.setText(buttonNegativeText);
            buttonNegative.setVisibility(View.VISIBLE);
            shown++;
        }
        return shown != 0;
    }

    /** The list of a list dialog; it may drop its recycled views on scroll. */
    public static class RecycleListView extends ListView {
        boolean recycleOnScroll = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
    }
}
