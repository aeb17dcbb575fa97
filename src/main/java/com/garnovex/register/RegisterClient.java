/*
 * Handles software registration through one shared instance. On creation it takes a serial number
 * and hardware id from the SDK, or builds them from a hardware key. initModule then loads a stored
 * license code from RegConfig.xml, or from the SDK, and checks it with RegCrypto.verify; a valid
 * code sets the expiry date and auth info and rewrites the XML. connectAsync opens a socket to the
 * registration server, sends an encrypted login line with a checksum, and starts a reader thread
 * that parses replies into license updates, messageText and authText. getRemainingDays compares a
 * date with the stored expiry and sets the dateValid and expired flags that the getters return.
 */
package com.garnovex.register;

import android.content.Context;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.south.SDKMethod;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garnovex.prase.RegCrypto;
import com.garnovex.sdk.SdkRegisterManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Most state lives in instance fields that both the caller's thread and the socket reader thread
 * read and write, so the getters reflect whichever thread last touched a field.
 */
public class RegisterClient
{
    /**
     * Volatile so the double-checked test in getInstance sees a reference written by another
     * thread.
     */
    private static volatile   RegisterClient     instance;
    /**
     * Holds the last non-empty code passed to verifyLicenseCode, whether or not it verified.
     */
    private String              licenseKey   = "";
    /**
     * Holds RegCrypto.verify's result (1 and 2 take the success branches), or 3, 4 or 6 when
     * verifyLicenseCode rejects the input or fails to save.
     */
    private int                 regStatus    = 0;
    /**
     * Set only by getRemainingDays and cleared by verifyLicenseCode whenever the expiry date
     * changes.
     */
    private boolean             dateValid    = false;
    private boolean             expired      = false;
    /**
     * Becomes true once verify returns status 1 or 2 for the current code.
     */
    private boolean             verified     = false;
    /**
     * The three expiry fields are replaced with the yyyyMMdd digits that verify writes at the
     * start of responseBuffer.
     */
    private int                 expireYear   = 2012;
    private int                 expireMonth  = 1;
    private int                 expireDay    = 1;
    /**
     * Either the SDK serial (at least 15 chars) or "A80" plus 15 padded key chars;
     * verifyLicenseCode accepts only lengths 15 or 18.
     */
    private String              serialNumber = "";
    /**
     * Stays -1 until initModule; formatted as two digits after the serial, and getRemainingDays
     * needs it above zero.
     */
    private int                 moduleId     = -1;
    /**
     * verifyLicenseCode requires exactly 16 chars and passes the last 8 separately to verify.
     */
    private String              hardwareId   = "0000000000000000";
    byte [] responseBuffer = null;
    private SDKMethod    sdkMethod;
    /**
     * Directory holding RegConfig.xml, set through setConfigDir; initModule reads from it and
     * every successful verification rewrites it.
     */
    private String              configDir    = "";
    /**
     * Second RegConfig location on another storage volume, filled only for serials containing "NH"
     * when that volume exists.
     */
    private String              configPath    = "";
    private String              backupPath    = "";
    /**
     * Allows loadSerialNumber to sleep 5 s and retry once; cleared before the retry so it cannot
     * recurse again.
     */
    private boolean             canRetry     = true;
    /**
     * First 24 (status 2) or 16 (status 1) chars of verify's response, sent inside every login
     * request.
     */
    private String authInfo = "";
    private int authValue = 0;
    private OutputStream outputStream = null;
    private Socket socket = null;
    private InputStream inputStream;
    /**
     * Written into RegConfig.xml and replaced by the UpdateAddress element whenever
     * loadLicenseCode reads the file.
     */
    private String  updateAddress = "regserver.example:2012";
    private Context context;
    private String messageText = "";
    private String authText = "";
    /**
     * Cleared by the reader thread after it parses its first reply chunk.
     */
    private boolean needInit = true;

    /**
     * Returns null when no instance exists yet and context is null. The instance is assigned
     * before loadSerialNumber runs because that method writes through the static field; that call
     * may sleep 5 s while holding the class lock.
     */
    public static RegisterClient getInstance(Context context)
    {
        if (instance == null && context != null)
        {
            synchronized (RegisterClient.class)
            {
                if (instance == null)
                {
                    instance = new RegisterClient();
                    instance.context = context;
                    instance.loadSerialNumber(context);
                    instance.sdkMethod = new SDKMethod(context);
                }
            }
        }

        return instance;
    }

    /**
     * Writes RegConfig.xml with root RegIngo and the MID, PID, RegCode and UpdateAddress elements.
     * Returns false if the directory is missing and cannot be made, or if building or writing the
     * XML fails.
     */
    private boolean SaveSoftwareRegConfig(String regFilePath,String licenseKey)
    {
        File root = new File(regFilePath);

        // An empty path gives a File that never exists, so mkdir cannot create it and the method
        // returns false. mkdir creates only the last directory level, so a missing parent also
        // yields false.
        if(regFilePath.length() <= 0 || !root.exists())
        {
            if(!root.exists() )
            {
                root.mkdir();
            }

            if(!root.exists() )
                return false;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        try
        {
            builder = factory.newDocumentBuilder();
        }
        catch (Exception e)
        {
            return false;
        }

        Document document = builder.newDocument();
        Element root1 = document.createElement("RegIngo");
        document.appendChild(root1);
        Element midElement = document.createElement("MID");
        root1.appendChild(midElement);
        // MID is the serial followed by the module id in two digits, e.g. serial
        // "A80000001234567890" with module 5 gives "A8000000123456789005".
        Text mid = document.createTextNode(String.format(Locale.ENGLISH,"%s%02d",serialNumber,moduleId));
        midElement.appendChild(mid);
        midElement = document.createElement("PID");
        root1.appendChild(midElement);
        mid = document.createTextNode(hardwareId);
        midElement.appendChild(mid);
        midElement = document.createElement("RegCode");
        root1.appendChild(midElement);
        mid = document.createTextNode(licenseKey);
        midElement.appendChild(mid);
        midElement = document.createElement("UpdateAddress");
        root1.appendChild(midElement);
        mid = document.createTextNode(updateAddress);
        midElement.appendChild(mid);

        try
        {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            DOMSource source = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            File file = new File(regFilePath + "/" + "RegConfig.xml");

            FileOutputStream fos = new FileOutputStream(file);
            StreamResult result = new StreamResult(fos);
            transformer.transform(source, result);
            // Flushes and syncs the descriptor so the file is on storage before true is returned.
            fos.flush();
            fos.getFD().sync();
            fos.close();
        }
        catch (TransformerConfigurationException e)
        {
            e.printStackTrace();

            return false;
        }
        catch (TransformerFactoryConfigurationError e)
        {
            e.printStackTrace();

            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();

            return false;
        }
        catch (TransformerException e)
        {
            e.printStackTrace();
            return false;

        }
        return true;
    }

    /**
     * Connects with a 10 s timeout; on failure it logs and returns without sending anything. On
     * success it starts the reply reader thread and then sends the login request built from the
     * arguments.
     */
    private void connectServer(String tag, double lat, double lon, String appName, String appKey, String timeStamp, String signMethod)
    {
        boolean connected = false;

        try
        {
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress("regserver.example", 2012);
            socket.connect(socketAddress, 10000);
            connected = true;
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        }
        catch (Exception e)
        {
            Log.v("错误", "e:" + e);
            e.printStackTrace();
            connected = false;
        }
        if (connected)
        {
            if (socket.isConnected())
            {
                Runnable readerTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // isConnected stays true once a socket has connected, even after close, so
                        // the loop ends only through its break statements.
                        while (socket.isConnected())
                        {
                            byte buffer[] = new byte[1024];
                            int len;

                            try
                            {
                                len = 0;

                                if (inputStream != null)
                                {
                                    // Blocks until data arrives; -1 means the peer closed the
                                    // stream.
                                    len = inputStream.read(buffer);
                                }

                                // the server closed the stream
                                if (len < 0)
                                {
                                    closeConnection();
                                    break;
                                }

                                // Only chunks of 1 to 1023 bytes are parsed; a read that fills the
                                // whole buffer is passed over and the loop reads again.
                                if( len > 0 && len < 1024)
                                {
                                    // Replies are decoded as GB2312 and split into lines; the
                                    // first line carries the registration result.
                                    String receive = new String(buffer, 0, len,"GB2312");

                                    String [] lines = receive.split("\\n");

                                    if (lines != null && lines.length > 0  )
                                    {
                                        // Needs at least five comma fields. For
                                        // "@SIC,,ONLINE.REGI,OK,x|CODE" the fields give words[4] =
                                        // "x|CODE" and the license code "CODE"; trailing empty
                                        // fields are dropped by split and fail the length test.
                                        String [] words = lines[0].split(",");

                                        if(words != null && words.length > 4)
                                        {
                                            // @SIC,,ONLINE.REGI,OK,
                                            if(words[0].compareToIgnoreCase("@SIC") != 0)
                                            {
                                                // A wrong header ends the reader thread without
                                                // closing the socket.
                                                break;
                                            }

                                            if (words[2].compareToIgnoreCase("ONLINE.REGI") != 0)
                                            {
                                                break;
                                            }

                                            if (words[3].compareToIgnoreCase("OK") == 0)
                                            {
                                                String [] licenseParts = words[4].split("\\|");

                                                if(licenseParts.length < 2)
                                                {
                                                    break;
                                                }

                                                // loadLicenseCode also refreshes updateAddress.
                                                // Verification, which saves the code on success,
                                                // runs only when the server's code differs from the
                                                // stored one, ignoring case.
                                                if(loadLicenseCode(configDir).compareToIgnoreCase(licenseParts[1]) != 0 )
                                                {
                                                    verifyLicenseCode(licenseParts[1]);
                                                }
                                            }
                                        }
                                    }

                                    // A second line containing MSG fills messageText from up to
                                    // three pipe fields, each followed by a newline. Only a
                                    // non-empty first field replaces the old text; the later
                                    // fields append to it.
                                    if(lines != null && lines.length > 1 && lines[1].contains("MSG"))
                                    {
                                        String [] words = lines[1].split(",");

                                        if(words != null && words.length > 4)
                                        {
                                            if(words[3].equalsIgnoreCase("MSG"))
                                            {
                                                String [] infoParts = words[4].split("\\|");

                                                if(infoParts != null && infoParts.length > 0 )
                                                {
                                                    if(!TextUtils.isEmpty(infoParts[0]))
                                                    {
                                                        messageText = infoParts[0];
                                                        messageText += "\n";
                                                    }
                                                }

                                                if(infoParts != null && infoParts.length > 1 )
                                                {
                                                    if(!TextUtils.isEmpty(infoParts[1]))
                                                    {
                                                        messageText += infoParts[1];
                                                        messageText += "\n";
                                                    }
                                                }

                                                if(infoParts != null && infoParts.length > 2 )
                                                {
                                                    if(!TextUtils.isEmpty(infoParts[2]))
                                                    {
                                                        messageText += infoParts[2];
                                                        messageText += "\n";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if(lines != null && lines.length > 1 && lines[1].contains("AUTHORIZATION"))
                                    {
                                        String [] words = lines[1].split(",");

                                        if(words != null && words.length > 4)
                                        {
                                            if(words[3].equalsIgnoreCase("AUTHORIZATION"))
                                            {
                                                String [] infoParts = words[4].split("\\|");

                                                if(infoParts != null && infoParts.length > 0 )
                                                {
                                                    if(!TextUtils.isEmpty(infoParts[0]))
                                                    {
                                                        if(infoParts != null && infoParts.length > 3 )
                                                        {
                                                            if(!TextUtils.isEmpty(infoParts[3]))
                                                            {
                                                                authText = infoParts[3];
                                                                authText += "\n";
                                                            }
                                                        }

                                                        if(infoParts != null && infoParts.length > 4 )
                                                        {
                                                            if(!TextUtils.isEmpty(infoParts[4] ))
                                                            {
                                                                authText += infoParts[4];
                                                                authText += "\n";
                                                            }
                                                        }

                                                        if(infoParts != null && infoParts.length > 5 )
                                                        {
                                                            if(!TextUtils.isEmpty(infoParts[5]))
                                                            {
                                                                authText += infoParts[5];
                                                                authText += "\n";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The third line is checked on its own, so when both the
                                    // second and third lines carry AUTHORIZATION, the third line's
                                    // fields are applied last.
                                    if(lines != null && lines.length > 2 && lines[2].contains("AUTHORIZATION"))
                                    {
                                        String[] words = lines[2].split(",");

                                        if (words != null && words.length > 4)
                                        {
                                            if (words[3].equalsIgnoreCase("AUTHORIZATION"))
                                            {
                                                String[] infoParts = words[4].split("\\|");

                                                if (infoParts != null && infoParts.length > 0)
                                                {
                                                    if (!TextUtils.isEmpty(infoParts[0]))
                                                    {
                                                        if (infoParts != null && infoParts.length > 3)
                                                        {
                                                            if (!TextUtils.isEmpty(infoParts[3]))
                                                            {
                                                                authText = infoParts[3];
                                                                authText += "\n";
                                                            }
                                                        }

                                                        if (infoParts != null && infoParts.length > 4)
                                                        {
                                                            if (!TextUtils.isEmpty(infoParts[4]))
                                                            {
                                                                authText += infoParts[4];
                                                                authText += "\n";
                                                            }
                                                        }

                                                        if (infoParts != null && infoParts.length > 5)
                                                        {
                                                            if (!TextUtils.isEmpty(infoParts[5]))
                                                            {
                                                                authText += infoParts[5];
                                                                authText += "\n";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Cleared after any parsed chunk, whatever its content.
                                    needInit = false;
                                }
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                                closeConnection();
                                break;
                            }
                        }
                    }
                };

                // The reader thread is started before the login line is queued.
                new Thread(readerTask).start();
            }

            String buffer = buildLoginRequest(tag,lat,lon,appName, appKey,timeStamp,signMethod);
            sendData(buffer);
        }
    }

    /**
     * Replaces each char above 'F' with '0', so lowercase hex and letters G to Z are zeroed:
     * "0a1F" becomes "001F". replace swaps every copy of that char at once, and later positions
     * then pass the test.
     */
    private static String normalizeHex(String src)
    {
        int index = 0;
        String result = src;

        while(index < result.length())
        {
            if(result.charAt(index) > 'F')
            {
                result = result.replace(result.subSequence(index, index + 1),"0");
            }
            index++;
        }
        return  result;
    }

    /**
     * Builds the pipe-separated login record, with the hardware id appearing twice and longitude
     * written before latitude, each with 8 decimals. RegCrypto encrypts it into a 512-byte buffer,
     * and the text is sent as "#sic,,online.regi,<cipher>" followed by an XOR checksum.
     */
    private String buildLoginRequest(String tag, double lat, double lon, String appName, String appKey, String timeStamp, String signMethod)
    {
        String netPortText = String.format(Locale.ENGLISH,"%s%02d|%s|%.8f|%.8f|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s||||",getSerialNumber(),getModuleId(),tag, lon, lat, appName, getHardwareId(),appKey, getHardwareId(), timeStamp, authInfo,"0000", "",getSubscriberId2(), signMethod);
        byte encrpy[] = new byte[512];
        RegCrypto cryptoObj = new RegCrypto();
        cryptoObj.encrypt(netPortText,netPortText.length(),encrpy);
        int encrpyLen = 0;
        // The cipher length is found by scanning for the first zero byte, so encrypt must leave a
        // terminating zero inside the 512 bytes.
        while (encrpy[encrpyLen] != 0)
        {
            encrpyLen++;
        }
        String netPortEncrpyText = new String(encrpy,0,encrpyLen);
        String netPort = String.format("#sic,,online.regi,%s",netPortEncrpyText);
        byte []checkBuffer = netPort.getBytes();
        // XOR checksum over all bytes after the leading '#'
        byte check = checkBuffer[1];

        // The XOR starts at index 1 and skips '#'. For the bytes 's' (0x73) and 'i' (0x69) it
        // would be 0x1A.
        for(int index = 2; index < checkBuffer.length;index++)
        {
            check ^= checkBuffer[index];
        }

        // %02X on a negative byte adds 256, so the checksum is always two hex digits, e.g.
        // "*1A\r\n".
        netPort += String.format("*%02X\r\n",check);

        return netPort;
    }

    /**
     * Encodes with the platform default charset and writes on the TaskExecutor thread, so the
     * caller never blocks on the socket. Nothing is sent when no socket has been created, and the
     * write is skipped once the socket is closed.
     */
    private void sendData(final String strBuff)
    {
        if(socket != null)
        {
            final byte[] bytes = strBuff.getBytes();
            Runnable task = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if(!socket.isClosed())
                        {
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                    }
                    catch (Exception e)
                    {
                        Log.i("Show",e.toString());
                        e.printStackTrace();
                    }
                }
            };
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Returns the RegCode text only when exactly one RegCode element exists, otherwise "". As a
     * side effect it copies a single UpdateAddress element into updateAddress.
     */
    private String loadLicenseCode(String filePath)
    {
        File file = new File(filePath);

        // A missing directory returns "" before any file is created.
        if (!file.exists())
        {
            return "";
        }

        String licenseCode = "";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        try
        {
            builder = factory.newDocumentBuilder();
        }
        catch (Exception e)
        {
            return "";
        }

        File regFile = new File(filePath, "RegConfig.xml");
        Document document;

        try
        {
            // Creates an empty RegConfig.xml if none exists; parsing an empty file throws
            // SAXException, so the method returns "".
            regFile.createNewFile();
            document = builder.parse(regFile);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }

        Element configElement = document.getDocumentElement();
        NodeList items = configElement.getElementsByTagName("RegCode");

        if (items.getLength() == 1)
        {
            Element element = (Element) items.item(0);
            Text text = (Text) element.getFirstChild();
            licenseCode = text.getNodeValue();
        }

        items = configElement.getElementsByTagName("UpdateAddress");

        if (items.getLength() == 1)
        {
            Element element = (Element) items.item(0);
            Text text = (Text) element.getFirstChild();
            updateAddress = text.getNodeValue();
        }

        return licenseCode;
    }

    /**
     * Returns "" when there is no context, when the telephony service reports null, or when the
     * lookup throws.
     */
    private String getSubscriberId2()
    {
        if(context == null)
        {
            return "";
        }

        try
        {
            TelephonyManager tmi=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tmi.getSubscriberId();

            if(id == null)
            {
                id = "";
            }
            return id;
        }
        catch (Exception e)

        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Closes the socket and then both streams, nulling them so the reader loop's null check skips
     * further reads. It does nothing when the socket is null or already closed.
     */
    private void closeConnection()
    {
        if( socket != null && !socket.isClosed() )
        {
            try
            {
                socket.close();

                if (inputStream != null)
                {
                    inputStream.close();
                    inputStream = null;
                }

                if (outputStream != null)
                {
                    outputStream.close();
                    outputStream = null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -2 when no module is set or the year is outside 2009 to 2099, -1 when the date is
     * after expiry, and otherwise the whole days left. For example, 2024-03-01 against an expiry
     * of 2024-03-31 gives 30.
     */
    public int getRemainingDays(int year, int month, int day)
    {
        if (!(moduleId > 0) || !(year > 2008 && year < 2100))
        {
            dateValid = false;
            expired = false;
            return -2;
        }
        else
        {
            dateValid = true;
        }

        // Both dates go through the same deprecated constructor, which adds 1900 to the year and
        // takes a zero-based month, so the year offset cancels in the difference.
        Date date1 = new Date(year, month - 1, day);
        Date date2 = new Date(expireYear, expireMonth - 1, expireDay);

        if (date1.getTime() > date2.getTime())
        {
            expired = true;
            return -1;
        }
        else
        {
            expired = false;
        }

        long diff = date2.getTime() - date1.getTime();
        // Integer division truncates any partial day.
        long days = diff / 1000 / 3600 / 24;

        return (int) days;
    }

    /**
     * Calls StorageManager.getVolumePaths by reflection and returns the second volume path, or ""
     * when the call fails or fewer than two volumes are listed.
     */
    public String getStoragePath()
    {
        String path = "";

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        String[] volumePaths = null;
        try
        {
            volumePaths = (String[])storageManager.getClass().getMethod("getVolumePaths").invoke(storageManager);
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        if (volumePaths != null && volumePaths.length >= 2)
        {
            path = volumePaths[1];
        }

        return path;
    }

    /**
     * Tries the license stored in configDir first. If that fails, a serial containing "NH" with
     * module 23 tries configPath, and finally, when the SDK library is loaded, module 23 tries the
     * SDK's key. A success from a fallback source is saved back into configDir by
     * verifyLicenseCode.
     */
    public void initModule(int moduleId)
    {
        this.moduleId = moduleId;
        boolean registerOK = verifyLicenseCode(loadLicenseCode(configDir));

        if(!registerOK && !configPath.isEmpty())
        {
            if (serialNumber.contains("NH") && this.moduleId == 23)
            {
                registerOK = verifyLicenseCode(loadLicenseCode(configPath));
            }
        }

        if (sdkMethod.getloadLibrary() && !registerOK)
        {
            if (this.moduleId == 23)
            {
                verifyLicenseCode(sdkMethod.getRegisterKey(this.moduleId));
            }
        }
    }

    /**
     * Runs connectServer on a new thread because connecting can block for up to 10 s; each call
     * replaces the shared socket and stream fields.
     */
    public void connectAsync(final String tag, final double lat, final double lon, final String appName, final String appKey, final String timeStamp, final String signMethod)
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                connectServer(tag, lat, lon, appName, appKey, timeStamp, signMethod);
            }
        });

        thread.start();
    }

    /**
     * Sets regStatus to 4 for a serial that is not 15 or 18 chars and to 3 for a hardware id that
     * is not 16 chars. An empty code returns false and leaves regStatus as it was.
     */
    public boolean verifyLicenseCode(String licenseCode)
    {
        if (serialNumber.length() != 15 && serialNumber.length() != 18)
        {
            regStatus = 4;
            return false;
        }

        if (hardwareId.length() != 16)
        {
            regStatus = 3;
            return false;
        }

        if (licenseCode == null || licenseCode.isEmpty())
        {
            return false;
        }

        licenseKey = licenseCode;
        // verified is reset here, so the status 2 test below passes whenever verify returns 2.
        verified = false;
        RegCrypto cryptoObj = new RegCrypto();
        responseBuffer = new byte[128];
        // The pid code is the last 8 hardware id chars, e.g. "0123456789ABCDEF" gives "89ABCDEF".
        String pidCode = hardwareId.substring(hardwareId.length() - 8);
        regStatus = cryptoObj.verify(String.format(Locale.ENGLISH,"%s%02d", serialNumber, moduleId), pidCode, hardwareId, licenseCode, responseBuffer);

        if (2 == regStatus && (!verified || expired))
        {
            authInfo = new String(responseBuffer, 0, 24);
            // The first eight response chars are read as yyyyMMdd, e.g. "20250630" gives 2025, 6
            // and 30. Non-digit chars make Integer.valueOf throw.
            int year = Integer.valueOf(new String(responseBuffer, 0, 4));
            int month = Integer.valueOf(new String(responseBuffer, 4, 2));
            int day = Integer.valueOf(new String(responseBuffer, 6, 2));

            // A changed expiry clears dateValid and expired, so getRemainingDays must run again
            // before those flags mean anything.
            if (expireYear != year || expireMonth != month || expireDay != day)
            {
                expireYear = year;
                expireMonth = month;
                expireDay = day;
                dateValid = false;
                expired = false;
            }

            verified = true;
            int authSeries[] = new int[1],authVal[] = new int[1],dateBack[] = new int[1];

            // authValue is updated only when parseAuthInfo returns 0; otherwise the previous value
            // stays.
            if (cryptoObj.parseAuthInfo(authInfo,authSeries,authVal,dateBack) == 0)
            {
                authValue = authVal[0];
            }

            // A failed save sets regStatus to 6 and returns false, although verified is already
            // true. A failed copy to configPath is ignored.
            if( !SaveSoftwareRegConfig(configDir, licenseCode) )
            {
                regStatus = 6;
                return false;
            }
            else
            {
                if (!configPath.isEmpty())
                {
                    if (serialNumber.contains("NH") && moduleId == 23)
                    {
                        SaveSoftwareRegConfig(configPath, licenseCode);
                    }
                }
            }

            return true;
        }
        else if (1 == regStatus)
        {
            // Same as the status 2 branch, but authInfo keeps only 16 chars.
            authInfo = new String(responseBuffer, 0, 16);
            int year = Integer.valueOf(new String(responseBuffer, 0, 4));
            int month = Integer.valueOf(new String(responseBuffer, 4, 2));
            int day = Integer.valueOf(new String(responseBuffer, 6, 2));

            if (expireYear != year || expireMonth != month || expireDay != day)
            {
                expireYear = year;
                expireMonth = month;
                expireDay = day;
                dateValid = false;
                expired = false;
            }

            verified = true;
            int authSeries[] = new int[1],authVal[] = new int[1],dateBack[] = new int[1];

            if (cryptoObj.parseAuthInfo(authInfo,authSeries,authVal,dateBack) == 0)
            {
                authValue = authVal[0];
            }

            if( !SaveSoftwareRegConfig(configDir, licenseCode) )
            {
                regStatus = 6;
                return false;
            }
            else
            {
                if (!configPath.isEmpty())
                {
                    if (serialNumber.contains("NH") && moduleId == 23)
                    {
                        SaveSoftwareRegConfig(configPath, licenseCode);
                    }
                }
            }

            return true;
        }
        else
        {
            // Any other verify result is overwritten with 4.
            regStatus = 4;
        }

        return false;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setConfigDir(String configDir)
    {
        this.configDir = configDir;
    }

    /**
     * Prefers an SDK serial of at least 15 chars together with the SDK's PID. Otherwise it builds
     * both values from the hardware key and returns false. It writes through the static instance,
     * so that field must be assigned first.
     */
    public boolean loadSerialNumber(Context context)
    {
        SdkRegisterManage sdkRegisterManage = new SdkRegisterManage(context);
        String tempSN = sdkRegisterManage.getSN();

        if (tempSN == null || tempSN.length() < 15)
        {
            String hardKey = HardKeyReader.getHardKey(context);

            if(TextUtils.isEmpty(hardKey))
            {
                // With no hardware key, the serial becomes "A80" and the hardware id "0"; both
                // fail verifyLicenseCode's length checks.
                hardKey = "A80";
                instance.serialNumber = hardKey;
                hardKey = "0";
                instance.hardwareId = hardKey;
            }
            else
            {
                // A key of 10 or more chars is left-padded or trimmed to 15. For example
                // "1234567890" gives serial "A80000001234567890" (18 chars) and hardware id
                // "0000001234567890" (16 chars).
                if (hardKey.length() >= 10)
                {
                    while (hardKey.length() < 15)
                    {
                        hardKey = "0" + hardKey;
                    }

                    if (hardKey.length() > 15)
                    {
                        hardKey = hardKey.substring(hardKey.length() - 15);
                    }

                    instance.serialNumber = "A80" + hardKey;
                    instance.hardwareId = normalizeHex("0" + hardKey);
                }

                // A key shorter than 10 chars leaves the serial unchanged, so the method sleeps 5
                // s and retries once.
                if (instance.serialNumber.length() < 10 && canRetry)
                {
                    canRetry = false;
                    SystemClock.sleep(5000);
                    instance.loadSerialNumber(context);
                }
            }

            return false;
        }

        instance.serialNumber = tempSN;
        instance.hardwareId = sdkRegisterManage.getPID();

        // For "NH" serials, config and EGStarBackup directories are created on the second storage
        // volume, and their paths are recorded for the extra RegConfig copy and for getBackupPath.
        if (serialNumber.contains("NH"))
        {
            String path = getStoragePath();

            if(! path.isEmpty())
            {
                File configFile = new File(path,"config");
                configPath = path + "/config";

                if (!configFile.exists())
                {
                    configFile.mkdir();
                }

                configFile = new File(path,"EGStarBackup");
                backupPath = path + "/EGStarBackup";

                if (!configFile.exists())
                {
                    configFile.mkdir();
                }
            }

        }

        if (instance.serialNumber.length() < 10 && canRetry)
        {
            canRetry = false;
            SystemClock.sleep(5000);
            instance.loadSerialNumber(context);
        }

        return true;
    }

    public String getHardwareId()
    {
        return hardwareId;
    }

    public int getModuleId()
    {
        return moduleId;
    }

    public boolean isDateValid()
    {
        return dateValid;
    }

    public boolean isVerified()
    {
        return verified;
    }

    public boolean isExpired()
    {
        return expired;
    }

    public int getExpireYear()
    {
        return expireYear;
    }

    public int getExpireMonth()
    {
        return expireMonth;
    }

    public int getExpireDay()
    {
        return expireDay;
    }

    /**
     * True until the reader thread has parsed its first reply chunk.
     */
    public boolean isNeedInit()
    {
        return needInit;
    }

    public int getAuthValue()
    {
        return authValue;
    }

    /**
     * Built from AUTHORIZATION reply fields, with each part ending in a newline; "" until one
     * arrives.
     */
    public String getAuthText()
    {
        return authText;
    }

    public int getRegStatus()
    {
        return regStatus;
    }

    /**
     * "" unless loadSerialNumber found a second volume for an "NH" serial.
     */
    public String getBackupPath()
    {
        return backupPath;
    }
}
