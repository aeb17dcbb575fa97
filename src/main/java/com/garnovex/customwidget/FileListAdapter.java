/*
 * Supplies the rows of a file browser list from two parallel lists, display names and paths, that
 * share positions. Each row shows a label and one of four icons decoded once in the constructor.
 * Names equal to the markers "b1" and "b2" turn a row into the return-to-root or
 * return-to-previous entry with a localized label; any other row shows the last component of its
 * path, with a folder or file icon depending on whether that path is a directory on disk.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.egstar.R;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private List<String> names = null;
    private List<String> paths = null;
    private Bitmap rootIcon;
    private Bitmap parentIcon;
    private Bitmap fileIcon;
    private Bitmap folderIcon;
    private LayoutInflater inflater;
    private Context context;


    /**
     * Both lists are kept by reference, so changes the caller makes to them appear after
     * notifyDataSetChanged.
     */
    public FileListAdapter(Context context, List<String> name, List<String> path) {
        inflater = LayoutInflater.from (context);
        names = name;
        paths = path;
        this.context = context;

        rootIcon = BitmapFactory.decodeResource (context.getResources (), R.drawable.ic_stake_file_import_return_root);
        parentIcon = BitmapFactory.decodeResource (context.getResources (), R.drawable.ic_stake_file_import_return_pre);
        fileIcon = BitmapFactory.decodeResource (context.getResources (), R.drawable.ic_stake_file_import_file);
        folderIcon = BitmapFactory.decodeResource (context.getResources (), R.drawable.ic_stake_file_import_fodler);
    }

    @Override
    public int getCount() {
        // Row count comes from names alone, so paths needs an entry at every such position or
        // getView fails when it reads it.
        return names.size ();
    }

    @Override
    public Object getItem(int position) {
        return names.get (position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate (R.layout.layout_stake_file_import_item, null);
            holder = new FileListViewHolder (this);
            holder.nameView = (TextView) convertView.findViewById (R.id.stake_file_import_item_text);
            holder.iconView = (ImageView) convertView.findViewById (R.id.stake_file_import_item_icon);

            convertView.setTag (holder);
        } else {
            holder = (FileListViewHolder) convertView.getTag();
        }

        File f = new File (paths.get (position).toString ());
        // Marker rows ignore their path for display: "b1" shows the root label and icon, "b2" the
        // previous-directory label and icon.
        if (names.get (position).toString ().equals ("b1")) {
            holder.nameView.setText (context.getString (R.string.ReturnRootDir));
            holder.iconView.setImageBitmap (rootIcon);
        } else if (names.get (position).toString ().equals ("b2")) {
            holder.nameView.setText (context.getString (R.string.ReturnPreDir));
            holder.iconView.setImageBitmap (parentIcon);
        } else {
            // Example: the path /sdcard/data/a.txt shows as a.txt with the file icon, and
            // /sdcard/data shows as data with the folder icon.
            holder.nameView.setText (f.getName ());
            // File.isDirectory returns false for a path that no longer exists, so such a row gets
            // the file icon.
            if (f.isDirectory ())
            {
                holder.iconView.setImageBitmap (folderIcon);
            }
            else
            {
                holder.iconView.setImageBitmap (fileIcon);
            }

        }

        return convertView;
    }
}
