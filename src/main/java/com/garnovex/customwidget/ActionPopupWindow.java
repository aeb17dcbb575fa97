/*
 * Builds a popup menu of action items, laid out horizontally or vertically according to the
 * orientation passed at construction. The constructor inflates the matching layout and caches its
 * tracks container. Each addAction call then inflates one item view of the same orientation, wires
 * it to an ActionItemClickListener carrying its position and action id, and appends it to that
 * container. Item clicks go to the listener set through setOnItemSelectedListener, while onDismiss
 * notifies the dismiss listener unless the click path has set the suppress flag.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupWindow extends BasePopupWindow implements PopupWindow.OnDismissListener {
    ActionItemSelectListener itemSelectedListener;
    private PopupDismissListener dismissListener;
    /**
     * Child position in the tracks container where the next item view goes; it starts at 0 and
     * grows by one per addition, so items appear in the order added.
     */
    private int insertIndex;
    /**
     * Number of items added so far; its value at the moment of addition becomes that item's index,
     * which ActionItemClickListener later passes to getItem, so it matches the item's position in
     * actions.
     */
    private int itemCount;
    private LayoutInflater inflater;
    private View rootView;
    private ViewGroup tracksLayout;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private ScrollView scrollView;
    private int maxItems;
    private List<ActionItem> actions = new ArrayList<>();
    private int selectedIndex = 0;
    private int orientation;
    /**
     * Set by ActionItemClickListener just before it closes the popup, so that onDismiss skips the
     * dismiss listener for item clicks.
     */
    boolean suppressDismissCallback;

    public ActionPopupWindow(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
        this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Orientation 0 selects the horizontal layouts; any other value selects the vertical ones,
        // both here and in addAction.
        if (this.orientation == 0) {
            inflateLayout(R.layout.popup_horizontal);
        } else {
            inflateLayout(R.layout.popup_vertical);
        }
        this.maxItems = 5;
        this.itemCount = 0;
    }

    public ActionItem getItem(int position) {
        return this.actions.get(position);
    }

    /**
     * Relies on the constructor having inflated a layout, since the item view goes into
     * tracksLayout. Example: with two items already added, the third call records index 2 for its
     * click listener and inserts its view as child 2.
     */
    public void addAction(ActionItem item) {
        View container;
        this.actions.add(item);
        String title = item.getTitle();
        Drawable icon = item.getIcon();
        if (this.orientation == 0) {
            container = this.inflater.inflate(R.layout.action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            // A missing icon or title takes no space.
            img.setVisibility(View.GONE);
        }
        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }
        // The index is captured before the counters advance, so the first item gets 0.
        final int index = this.itemCount;
        final int actionId = item.getActionId();
        container.setOnClickListener(new ActionItemClickListener(this, index, actionId));
        container.setFocusable(true);
        container.setClickable(true);
        this.tracksLayout.addView(container, this.insertIndex);
        this.itemCount++;
        this.insertIndex++;
    }

    public void setOnItemSelectedListener(ActionItemSelectListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setPopupDismissListener(PopupDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Called from the constructor; the tracks container cached here is the one addAction writes
     * into, and WRAP_CONTENT lets the popup size itself to its items.
     */
    public void inflateLayout(int resource) {
        this.rootView = (ViewGroup) this.inflater.inflate(resource, null);
        this.tracksLayout = (ViewGroup) this.rootView.findViewById(R.id.tracks);
        this.arrowDown = (ImageView) this.rootView.findViewById(R.id.arrow_down);
        this.arrowUp = (ImageView) this.rootView.findViewById(R.id.arrow_up);
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.scroller);
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(this.rootView);
    }

    @Override // com.garnovex.customwidget.BasePopupWindow
    public void onDismiss() {
        // Forwards only when a dismiss listener is set and the dismissal did not come from an item
        // click that set suppressDismissCallback.
        if (!this.suppressDismissCallback && this.dismissListener != null) {
            this.dismissListener.onDismissed();
        }
    }
}
