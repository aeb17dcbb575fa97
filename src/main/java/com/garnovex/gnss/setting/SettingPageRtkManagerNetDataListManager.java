/*
 * Manages the stored mobile network profiles read from the mobile table of SelfDbManager. The user
 * can add or edit a profile in SettingPageRtkManagerNetConfigApn, delete one after a confirm
 * dialog, and connect or disconnect with the selected row. selectedPosition links list taps to the
 * edit, delete and connect actions. mobileItems is reloaded from the database on each resume, so
 * changes made in the child screen show up here. Connection results arrive in the
 * onEventMainThread handlers, which close the loading dialog, show a tip and flip the Connect and
 * Disconnect buttons, while connectRequested marks that these events answer a Connect tap.
 */
package com.garnovex.gnss.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.customwidget.ConfirmCallback;
import com.garnovex.customwidget.ConfirmDialogFragment;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.c.ItemListEvent;
import com.garnovex.gnss.c.NetConfigEvent;
import com.garnovex.gnss.c.NetConnectEvent;
import com.garnovex.gnss.c.NetDisconnectEvent;
import com.garnovex.gnss.c.NetLoginEvent;
import com.garnovex.gnss.c.NetStatusEvent;
import com.garnovex.gnss.customwidget.AcceptPointListener;
import com.garnovex.gnss.customwidget.AcceptPointRefreshDialog;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.database.NetMobileItems;
import com.garnovex.gnss.database.SelfDbManager;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists stored mobile network profiles and connects or disconnects with the selected one. dataType
 * picks the backend: 1 uses SicClient and 3 uses NtripSession. With any other value, connect and
 * disconnect only change the buttons or do nothing. On the NtripSession path, connect fetches the
 * caster's source table and the mount point picked from it is logged in to.
 */
public class SettingPageRtkManagerNetDataListManager extends CustomActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener, ConfirmCallback, AcceptPointListener {
    private ListView listView;
    private NetDataListAdapter adapter;
    private List<String> itemNames = new ArrayList<String>();
    /**
     * Rows of the mobile table in query order; selectedPosition indexes into this list, so the
     * list is replaced as a whole whenever the table is read again.
     */
    List<NetMobileItems> mobileItems = new ArrayList<NetMobileItems>();
    private Map<String, Long> itemIds = new HashMap<String, Long>();
    private int dataType;
    /**
     * Index of the tapped row in mobileItems, or -1 when none is picked; edit and delete check it
     * before they use it.
     */
    protected int selectedPosition = -1;
    /**
     * Set by connect and cleared before the add or edit screen opens, so a later NetConfigEvent or
     * ItemListEvent opens the follow-up screen or the mount-point dialog only after a Connect tap.
     */
    private boolean connectRequested = false;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listViewBasicNetData);
        if (listView != null) {
            // Loaded before the adapter is built and before updateEmptyView, which reads its size.
            mobileItems = SelfDbManager.getInstance(this).getMobileDao().queryBuilder().list();

            adapter = new NetDataListAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);

            updateEmptyView();

            findViewById(R.id.buttonAdd).setOnClickListener(this);
            findViewById(R.id.buttonEdit).setOnClickListener(this);
            findViewById(R.id.buttonRemove).setOnClickListener(this);
            findViewById(R.id.buttonConnect).setOnClickListener(this);
            findViewById(R.id.buttonDisConnect).setOnClickListener(this);

            findViewById(R.id.buttonSure).setOnClickListener(this);
            findViewById(R.id.buttonCancel).setOnClickListener(this);

            // If the backend chosen by dataType already has a live connection, the screen starts
            // with Disconnect enabled; otherwise the buttons keep the state set in the layout.
            if ((SicClient.getInstance().isNtripConnected() && dataType == 1) || (NtripSession.getInstance().isConnected() && dataType == 3)) {
                setConnectedState(true);
            }
        }
    }

    /**
     * Keeps the two buttons opposite: exactly one of Connect and Disconnect is enabled after each
     * call.
     */
    private void setConnectedState(boolean connected) {
        findViewById(R.id.buttonDisConnect).setEnabled(connected);
        findViewById(R.id.buttonConnect).setEnabled(!connected);
    }

    private void updateEmptyView() {
        ImageView imageViewBasicNetData = (ImageView) findViewById(R.id.imageViewBasicNetData);
        TextView textViewBasicNetData = (TextView) findViewById(R.id.textViewBasicNetData);

        // The placeholder image and text appear only when there are no rows, for example after the
        // last profile is deleted.
        int visibility = mobileItems.size() == 0 ? View.VISIBLE : View.GONE;

        if (imageViewBasicNetData != null) {
            imageViewBasicNetData.setVisibility(visibility);
        }

        if (textViewBasicNetData != null) {
            textViewBasicNetData.setVisibility(visibility);
        }
    }

    /**
     * Request code 200 and the row's database id send the config screen an existing profile to
     * edit; with no row selected nothing happens.
     */
    private void startEditActivity() {
        if (selectedPosition > -1) {
            connectRequested = false;
            Intent intent = new Intent(SettingPageRtkManagerNetDataListManager.this, SettingPageRtkManagerNetConfigApn.class);
            intent.putExtra("ID", mobileItems.get(selectedPosition).getId());
            intent.putExtra("DataType", dataType);

            startActivityForResult(intent, 200);
        }
    }

    /**
     * Opens the same config screen with isAdd set and request code 100; the new row is picked up
     * by onResume on return.
     */
    private void startAddActivity() {
        connectRequested = false;
        Intent intent = new Intent(SettingPageRtkManagerNetDataListManager.this, SettingPageRtkManagerNetConfigApn.class);
        intent.putExtra("isAdd", true);
        intent.putExtra("DataType", dataType);
        startActivityForResult(intent, 100);
    }

    /**
     * The buttons switch to the disconnected state at once, without waiting for
     * NetDisconnectEvent, and only dataType 1 shows a loading dialog here.
     */
    private void disconnect() {
        if (dataType == 1) {
            ShowLoadingDialog(-1, 5000, getString(R.string.setting_rtk_net_disconnect_doing));
            SicClient.getInstance().setNtripConnect(false);
        } else if (dataType == 3) {
            NtripSession.getInstance().disconnect();
        }

        setConnectedState(false);
    }

    /**
     * Does nothing without a selected row. For dataType 1 the profile's parameters go to SicClient
     * and the NetConfigEvent handler reports the result. The port is parsed with Integer.valueOf,
     * so port text that is not a decimal integer throws NumberFormatException before anything is
     * sent.
     */
    private void connect() {
        if (selectedPosition >= 0) {
            connectRequested = true;

            if (dataType == 1 || dataType == 3) {
                ShowLoadingDialog(-1, -1, getString(R.string.setting_rtk_net_data_setting_para));
            }

            NetMobileItems item = mobileItems.get(selectedPosition);

            if (dataType == 1) {
                SicClient.getInstance().setNtripWorkPara(item.getIp(), item.getAccept_point(), Integer.valueOf(item.getPort()),
                        item.getUser_name(), item.getUser_passwd(), item.getMode());
            } else if (dataType == 3) {
                // NtripSession gets its server settings and fetches the caster's source table;
                // the ItemListEvent handler closes the loading dialog and offers its mount points.
                NtripSession.getInstance().setServerConfig(item.getIp(), Integer.valueOf(item.getPort()),
                        item.getUser_name(), item.getUser_passwd(), item.getAccept_point());

                NtripSession.getInstance().connect();
            }
        }
    }

    /**
     * Logs in to this mount point of the selected profile's caster; the connect and login events
     * report the result.
     */
    private void connectToMountPoint(String mountPoint) {
        // Takes the selected profile's host, port and credentials but passes the mount point just
        // chosen in place of the stored one; the database row is not updated here.
        NetMobileItems item = mobileItems.get(selectedPosition);
        NtripSession.getInstance().setServerConfig(item.getIp(), Integer.valueOf(item.getPort()),
                item.getUser_name(), item.getUser_passwd(), mountPoint);
        NtripSession.getInstance().connectToMountPoint();
    }

    /**
     * Running connect again fetches the source table anew, which brings a fresh ItemListEvent and
     * a new dialog.
     */
    @Override
    public void onRefresh() {
        connect();
    }

    /**
     * A mount point typed by hand goes straight to login; identifier is not checked.
     */
    @Override
    public void onInputConfirmed(int identifier, String text) {
        connectToMountPoint(text);
    }

    @Override
    public void onItemSelected(int identifier, int index, ArrayList<String> items) {
        // index points into items, the list the dialog showed.
        connectToMountPoint(items.get(index));
    }

    private void confirmDelete() {
        if (selectedPosition > -1) {
            ConfirmDialogFragment.newInstance(getString(R.string.global_tip), getString(R.string.AreYouDeleteThe), 2, "").show(getFragmentManager(), "DeleteItemDialog");
        }
    }

    @Override
    public void onConfirmed(int requestCode, String data) {
        // Request code 2 matches the one confirmDelete passes to the dialog. The database row is
        // removed first, then the list entry at the same index, so both stay in step before the
        // selection is cleared.
        if (requestCode == 2) {
            long itemID = mobileItems.get(selectedPosition).getId();

            SelfDbManager.getInstance(this).getMobileDao().deleteByKey(itemID);

            mobileItems.remove(selectedPosition);

            selectedPosition = -1;

            adapter.notifyDataSetChanged();

            updateEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonAdd) {
            startAddActivity();
        } else if (v.getId() == R.id.buttonEdit) {
            startEditActivity();
        } else if (v.getId() == R.id.buttonRemove) {
            confirmDelete();
        } else if (v.getId() == R.id.buttonConnect) {
            connect();
        } else if (v.getId() == R.id.buttonDisConnect) {
            disconnect();
        } else if (v.getId() == R.id.buttonSure) {
            // Sure and Cancel both only close the screen.
            finish();
        } else if (v.getId() == R.id.buttonCancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_setting_net_data_list_manager);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_item_net_data_manager);

        // Without a DataType extra the screen uses the SicClient backend (1).
        dataType = this.getIntent().getIntExtra("DataType", 1);

        initViews();

    }

    public void onEventMainThread(NetStatusEvent event) {
        if (event != null) {
            if (dataType != 3) {
                // The third status value is parsed as an integer, and only 4 leaves Disconnect
                // enabled; a non-numeric value throws NumberFormatException. NtripSession profiles
                // ignore this event and rely on the connect and login events.
                setConnectedState(Integer.valueOf(event.values[2]) == 4);
            }
        }
    }

    public void onEventMainThread(NetConnectEvent event) {
        if (event != null) {
            // Closes whichever loading dialog connect or disconnect opened before the outcome is
            // reported.
            HideLoadingDialog();

            if (event.isSuccess()) {
                this.ShowTipsInfo(R.string.setting_rtk_net_connect_success);
            } else {
                this.ShowTipsInfo(R.string.setting_rtk_net_connect_failed);
            }

            setConnectedState(event.isSuccess());
        }
    }

    public void onEventMainThread(NetDisconnectEvent event) {
        if (event != null) {
            HideLoadingDialog();

            if (event.isSuccess()) {
                this.ShowTipsInfo(R.string.setting_rtk_net_disconnect_success);
            } else {
                this.ShowTipsInfo(R.string.setting_rtk_net_disconnect_failed);
            }

            // Even a failed disconnect leaves Connect enabled.
            setConnectedState(false);
        }
    }

    public void onEventMainThread(NetLoginEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                this.ShowTipsInfo(R.string.setting_rtk_net_login_success);
            } else {
                this.ShowTipsInfo(R.string.setting_rtk_net_login_failed);
            }

            setConnectedState(event.isSuccess());
        }
    }

    /**
     * The source table fetched by connect (DataType 3): its mount points are offered, the
     * profile's own one checked.
     */
    public void onEventMainThread(ItemListEvent event) {
        // Responds only to a Connect tap on the NtripSession backend; source tables that arrive at
        // other times are ignored.
        if (dataType == 3 && connectRequested) {
            HideLoadingDialog();
            if (event.getEnabled()) {
                ArrayList<String> names = event.getItems();
                // The index passed is the position of the profile's mount point plus one. If it
                // sits at index 2, the dialog gets 3; a mount point missing from the table gives
                // -1 + 1 = 0.
                AcceptPointRefreshDialog.newInstance(getString(R.string.setting_rtk_net_config_mount_point), names,
                        names.indexOf(mobileItems.get(selectedPosition).getAccept_point()) + 1, 0)
                        .show(getSupportFragmentManager(), "AcceptPointDialog");
            } else {
                this.ShowTipsInfo(R.string.setting_rtk_net_connect_failed);
            }
        }
    }

    public void onEventMainThread(NetConfigEvent event) {
        if (event != null) {
            // Only non-NtripSession profiles are handled. A success after a Connect tap opens
            // SettingPageNetApnConnectActivity, and results that arrive while connectRequested is
            // false only close the dialog.
            if (dataType != 3) {
                HideLoadingDialog();

                if (event.isSuccess() && connectRequested) {
                    this.ShowTipsInfo(R.string.ParamSetSuccess);

                    startActivity(new Intent(this, SettingPageNetApnConnectActivity.class));
                } else if (connectRequested) {
                    this.ShowTipsInfo(R.string.ParamSetFail);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is told to redraw after the selection changes; no connection starts until
        // Connect is tapped.
        selectedPosition = position;

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    protected void onResume() {
        if (adapter != null) {
            // Reads the table again after the add or edit screen returns; the adapter null check
            // skips this when initViews found no list view. selectedPosition is kept, so it now
            // refers to the same index in the fresh list.
            mobileItems = SelfDbManager.getInstance(this).getMobileDao().queryBuilder().list();

            adapter.notifyDataSetChanged();

            updateEmptyView();
        }

        super.onResume();
    }

}
