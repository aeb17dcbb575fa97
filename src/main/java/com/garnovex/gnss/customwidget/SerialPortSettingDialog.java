/*
 * Lets the user pick a serial device and a baud rate on two WheelView pickers and returns both to
 * the host activity through SerialSettingListener. newInstance packs the title, identifier,
 * current port name and baud rate into arguments; onCreateDialog unpacks them into fields, lists
 * device file names from SerialPortFinder, and preselects the entries matching the current values.
 * SerialNameChangeListener and BaudRateChangeListener overwrite serialName and baudRate as the
 * wheels move, and ConfirmClickListener reports those fields on OK. If no device is found, the
 * fragment dismisses itself.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.customs.SerialPortFinder;
import com.garnovex.egstar.R;

import java.util.Arrays;

//串口设置对话框
public class SerialPortSettingDialog extends DialogFragment {
    private WheelView namePicker;
    private WheelView portPicker;

    //选定的串口名
    String serialName;
    //选定的波特率
    int baudRate;
    /**
     * Wheel entries; a current rate not among them preselects index 0, 9600.
     */
    String[] baudRates = new String[]{"9600", "19200", "38400", "57600", "115200"};

    //对话框标识，确认时回传给宿主
    int identifier = -1;
    //事件监听器（宿主需要实现）
    SerialSettingListener listener;

    public static SerialPortSettingDialog newInstance(String title, int identifier, String SerialName, int SerialBuand) {
        SerialPortSettingDialog f = new SerialPortSettingDialog();

        //保存需要用到的参数
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putString("SerialName", SerialName);
        args.putInt("SerialBuand", SerialBuand);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        try {
            // listener stays null if the host doesn't implement SerialSettingListener;
            // ConfirmClickListener checks for that.
            listener = (SerialSettingListener) act;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        identifier = getArguments().getInt("MultipleTemplateIdentifier");
        serialName = getArguments().getString("SerialName");
        // Until a wheel moves, OK reports these values unchanged.
        baudRate = getArguments().getInt("SerialBuand");

        //配置对话框
        CustomAlertDialogBuilder alertDialogBuilder =
                new CustomAlertDialogBuilder(getActivity()).setTitleText(title).setPositiveButtonRes(R.string.global_sure,
                        new ConfirmClickListener(this)).setNegativeButtonRes(R.string.global_cancel, null);

        //真正的内容视图，串口名称和波特率的滚轮选择控件
        String[] serialPortArray = (new SerialPortFinder()).getDevicePaths();
        if (serialPortArray != null && serialPortArray.length > 0) {
            String[] spArray = new String[serialPortArray.length];
            int spI = 0;
            for (int i = 0; i < serialPortArray.length; i++) {
                // Only the last path segment is shown: /dev/ttyS1 becomes ttyS1.
                String[] splitArray = serialPortArray[i].split("\\/");
                spArray[i] = splitArray[splitArray.length - 1];
                // Case is ignored and there is no break, so the last matching entry wins; with no
                // match, index 0 is preselected.
                if (spArray[i].compareToIgnoreCase(this.serialName) == 0) {
                    spI = i;
                }
            }
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v = inflater.inflate(R.layout.custom_select_dialog_serial, null);

            //选择串口名称的滚轮选择控件
            namePicker = (WheelView) v.findViewById(R.id.serialNamePicker);
            namePicker.setSeletion(spI);
            namePicker.setItems(Arrays.asList(spArray));
            namePicker.setOnWheelViewListener(new SerialNameChangeListener(this));

            //选择波特率的滚轮选择控件
            portPicker = (WheelView) v.findViewById(R.id.serialPortPicker);
            int bi = 0;
            for (int i = 0; i < baudRates.length; i++) {
                // Compared as text: baudRate 115200 matches "115200" and preselects index 4.
                if (baudRates[i].compareToIgnoreCase(String.valueOf(this.baudRate)) == 0) {
                    bi = i;
                    break;
                }
            }
            portPicker.setSeletion(bi);
            portPicker.setItems(Arrays.asList(baudRates));
            portPicker.setOnWheelViewListener(new BaudRateChangeListener(this));

            alertDialogBuilder.setViewNoSpacing(v);

            return alertDialogBuilder.create();
        } else {
            // Without devices there is nothing to pick; the fragment dismisses itself and still
            // returns a dialog with no content view.
            dismiss();
            return alertDialogBuilder.create();
        }
    }
}
