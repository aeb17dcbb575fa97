/*
 * Reacts to link events for a TopDevice. A lost link calls owner.disconnect(false). A connect
 * result is broadcast through DeviceStateNotifier and, on success, drives per-link setup of
 * SicClient and the receiver. The outcome is stored in the static TopDevice.commanderStatus as
 * SUCCESS or FAIL.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garnovex.gnss.config.ConnectionFlags;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.register.RegisterManager;

class ConnectStatusListener extends ConnectListener {

    final TopDevice owner;

    ConnectStatusListener(TopDevice topDevice) {
        owner = topDevice;
    }

    @Override
    public void onDisconnected() {
        owner.disconnect(false);
    }

    @Override
    public void onConnected(boolean isConnected) {
        DeviceStateNotifier.notifyConnectState(isConnected, "");

        if (isConnected) {
            // Parse type -1 is set on every successful connect, before any link-specific command
            // is sent.
            owner.parseManager.SetParseTpye(-1);

            String serialNumber = RegisterManager.getInstance(null).getMachineId();
            switch (owner.getLinkerType()) {
                case WIFI:
                case BLUETOOTH:
                    SicClient.getInstance().initializeSic();
                    break;
                case SERIALPORT:
                    ConnectionFlags.connected = true;
                    String command = ProtocolCommands.powerUpCommand();
                    // Sends the UBX message configuration instead of the power-up command only for
                    // a 15-character id with "78" at indexes 7 and 8. A 14-character id, or one
                    // with "78" elsewhere, keeps the power-up command.
                    if ((15 == serialNumber.length()) && (serialNumber.indexOf("78", 7) == 7)) {
                        command = UbxCommands.getMessageConfigCommands();
                    }
                    owner.sendRaw(command);
                    SicClient.getInstance().setSerialNumber(serialNumber);
                    // Feeds a fixed SIC reply to SicClient as if the receiver had sent it, so
                    // SicClient sees the link options NO_DATALINK, BLUETOOTH and SBAS. The data
                    // link saved in ConfigStore is then applied.
                    SicClient.getInstance().parseResponse("@SIC,,GET,DEVICE.AVAILABLE_DATALINK,OK,NO_DATALINK|BLUETOOTH|SBAS");
                    SicClient.getInstance().setDatalink(ConfigStore.getInstance(null).getDataLink());
                    break;
                case LOCAL:
                    SicClient.getInstance().setSerialNumber(serialNumber);
                    ConnectionFlags.connected = true;
                    // Ids starting with A80 skip the injected data-link reply. Any other id gets
                    // it, including one that has A80 later in it.
                    if (serialNumber.indexOf("A80") != 0) {
                        SicClient.getInstance().parseResponse("@SIC,,GET,DEVICE.AVAILABLE_DATALINK,OK,NO_DATALINK|BLUETOOTH|SBAS");
                        SicClient.getInstance().setDatalink(ConfigStore.getInstance(null).getDataLink());
                    }
                    break;
                case CLOUD:
                    // Builds the cloud login line: a JSON object with the device code, token and
                    // user name, ended by CRLF. It is sent before SIC initialisation.
                    String cloudCmd = "{\"identify_code\":\"" + ConfigStore.getInstance(null).getDevice() + "\"," +
                            "\"token\":\"" + ConfigStore.getInstance(null).getLoginToken() + "\"," +
                            "\"user_name\":\"" + ConfigStore.getInstance(null).getLoginUser() + "\"}\r\n";
                    owner.sendRaw(cloudCmd);
                    SicClient.getInstance().initializeSic();
                    break;
                default:
                    // Other link types take their serial number from the telephony device id.
                    TelephonyManager manager = (TelephonyManager) owner.context.getSystemService(Context.TELEPHONY_SERVICE);
                    SicClient.getInstance().setSerialNumber(manager.getDeviceId());
                    break;
            }
            TopDevice.commanderStatus = CommanderStatus.SUCCESS;
        } else {
            TopDevice.commanderStatus = CommanderStatus.FAIL;
        }
    }
}
