/*
 * Sends and receives UDP datagrams for finding receivers on the local network. send opens a
 * short-lived socket, broadcasts one message to the limited broadcast address on the given port
 * and closes the socket. listen binds a socket to a port and loops, passing each datagram's length
 * and bytes to the RawDataListener. Both methods log any exception and close their socket.
 */
package com.garnovex.gnss.network;

import android.util.Log;

import com.garnovex.gnss.topdevice.RawDataListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP side of receiver discovery: send broadcasts a request, listen hands every datagram that
 * arrives on a port to the listener.
 */
public class NetworkMessenger {
    private final RawDataListener listener;

    public NetworkMessenger(RawDataListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks, receiving until the socket fails.
     */
    public void listen(int port) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(port);
            // One 1024-byte buffer is reused for every datagram: longer datagrams are cut to 1024
            // bytes, and the array the listener gets is overwritten by the next receive, so only
            // the first length bytes are current and must be copied if kept.
            byte[] buffer = new byte[1024];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (listener != null) {
                    listener.onReceive(packet.getLength(), packet.getData());
                }
            }
        } catch (Exception e) {
            Log.e("NetworkMessenger", e.toString());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public static void send(int port, String message) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Broadcast must be enabled on the socket before it may send to 255.255.255.255.
            socket.setBroadcast(true);
            // Encoded with the platform default charset.
            byte[] data = message.getBytes();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("255.255.255.255"), port));
        } catch (Exception e) {
            Log.e("NetworkMessenger", e.toString());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
