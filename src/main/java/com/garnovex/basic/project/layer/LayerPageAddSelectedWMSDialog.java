/*
 * Lets the user pick layers of a WMS server. onCreateDialog builds the address field, the search
 * button and the layer list, and wires the OK and Cancel buttons to their listeners. fetchLayers
 * opens the address, streams the capabilities XML through a pull parser and keeps a stack of open
 * Layer elements, so Name and Title are taken only from the direct children of each Layer. Every
 * Layer with a non-empty Name becomes a LayerInfo, and the sorted array, the address and the root
 * element's version replace the dialog's state. refreshLayerList wraps the current array in a new
 * adapter and attaches it once the list view exists.
 */
package com.garnovex.basic.project.layer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garnovex.egstar.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks layers of a WMS server: the server's GetCapabilities address is entered (the "url"
 * argument is the first suggestion), the search button reads the named layers off the server in
 * the background, and OK hands the checked ones, the address and the server's WMS version to the
 * callback.
 */
public class LayerPageAddSelectedWMSDialog extends DialogFragment {
    /**
     * volatile, so a change made on one thread is seen by the others.
     */
    volatile Thread searchThread = null;
    LayerWmsAdapter layerAdapter = null;
    WmsLayersCallback callback = null;
    /**
     * Address of the last fetch; it is set even when that fetch failed.
     */
    String selectedUrl = "";
    /** The WMS version the server reports. */
    String selectedName = "";
    /**
     * Replaced as a whole array by fetchLayers; empty at first, so the first list shows no rows.
     */
    private LayerInfo[] layerInfos = new LayerInfo[0];
    /**
     * Null until onCreateDialog runs, which is why refreshLayerList checks it.
     */
    private ListView layerList;

    /** One named layer of the server; checked when picked in the list. */
    public static class LayerInfo implements Parcelable {
        public static final Parcelable.Creator<LayerInfo> CREATOR = new LayerInfoCreator();

        private String name;
        private String title;
        /**
         * Picking state; carried through the parcel as the int 1 or 0.
         */
        boolean checked = false;

        LayerInfo(String name, String title) {
            this.name = name;
            this.title = title;
        }

        /**
         * Reads the fields in the order writeToParcel writes them (name, title, checked); changing
         * one order without the other mixes the values up.
         */
        LayerInfo(Parcel source) {
            name = source.readString();
            title = source.readString();
            checked = source.readInt() != 0;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(title);
            dest.writeInt(checked ? 1 : 0);
        }
    }

    /**
     * The address is kept in the fragment arguments, which the framework restores when the
     * fragment is recreated.
     */
    public static LayerPageAddSelectedWMSDialog newInstance(String url) {
        LayerPageAddSelectedWMSDialog dialog = new LayerPageAddSelectedWMSDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(WmsLayersCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_layer_wms_dialog, null);
        EditText urlEdit = (EditText) view.findViewById(R.id.edtWmsUrl);
        ImageButton searchButton = (ImageButton) view.findViewById(R.id.btnWmsSearch);
        layerList = (ListView) view.findViewById(R.id.listViewWms);
        // A dialog created without newInstance has no arguments, and the field is left empty.
        if (getArguments() != null) {
            urlEdit.setText(getArguments().getString("url", ""));
        }
        searchButton.setOnClickListener(new SearchClickListener(this, urlEdit, searchButton));
        // Shows whatever layers are held now; none before the first search.
        refreshLayerList(getActivity());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.LayerAddWmsTitle)
                .setView(view)
                .setPositiveButton(R.string.global_sure, new WmsSelectConfirmListener(this))
                .setNegativeButton(R.string.global_cancel, new CancelClickListener(this))
                .create();
    }

    /** Reads the named layers and the version from the server's capabilities document. */
    void fetchLayers(String url) {
        ArrayList<LayerInfo> found = new ArrayList<LayerInfo>();
        String version = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds; a timeout throws and is caught
            // below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // One entry (name, title, depth) for each Layer element that is open.
            ArrayList<Object[]> open = new ArrayList<Object[]>();
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Depth 1 is the root element, whose version attribute gives the WMS version;
                    // a missing attribute gives "".
                    if (parser.getDepth() == 1) {
                        String v = parser.getAttributeValue(null, "version");
                        version = v == null ? "" : v;
                    }
                    if ("Layer".equals(parser.getName())) {
                        // Name and title start null; the depth is kept so that only direct
                        // children are taken later.
                        open.add(new Object[]{null, null, parser.getDepth()});
                    }
                    // Reset on each start tag, so an element with no text does not take over the
                    // text of an earlier one.
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    // The last text before an end tag wins, trimmed of surrounding whitespace.
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && !open.isEmpty()) {
                    String tag = parser.getName();
                    Object[] layer = open.get(open.size() - 1);
                    // Name and Title directly inside the innermost open Layer.
                    if ("Layer".equals(tag)) {
                        open.remove(open.size() - 1);
                        String name = (String) layer[0];
                        // A Layer with no Name is not listed, while named Layers nested inside it
                        // still are, since each has its own stack entry.
                        if (name != null && !name.isEmpty()) {
                            // The title falls back to the name when the Layer has no Title child.
                            found.add(new LayerInfo(name, layer[1] == null ? name : (String) layer[1]));
                        }
                    } else if (parser.getDepth() == (Integer) layer[2] + 1 && "Name".equals(tag)) {
                        layer[0] = text;
                    } else if (parser.getDepth() == (Integer) layer[2] + 1 && "Title".equals(tag)) {
                        layer[1] = text;
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Runs after success or failure alike, so a failed search replaces the old layers with
        // whatever was read, possibly none.
        LayerInfo[] infos = found.toArray(new LayerInfo[0]);
        // The order comes from LayerInfoComparator.
        Arrays.sort(infos, new LayerInfoComparator(this));
        layerInfos = infos;
        selectedUrl = url;
        selectedName = version;
    }

    void refreshLayerList(Activity activity) {
        // A new adapter over the current array on each call; the list shows it only if
        // onCreateDialog has run.
        layerAdapter = new LayerWmsAdapter(this, activity, layerInfos);
        if (layerList != null) {
            layerList.setAdapter(layerAdapter);
        }
    }
}
