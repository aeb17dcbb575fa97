/*
 * Keeps one registration state per process for the device: an identity (machine id and a
 * 16-character product id) set up when the instance is created, a registration code checked
 * locally through Decrypt2013, and the status and expiry date that check yields. Accepted codes
 * are saved as RegConfig.xml in configPath. For ids starting with SNH they are also saved in a
 * config folder on external storage. setMachineSequence replays those saved codes and then the SDK
 * key. sendRegistrationRequest, usually run on a thread through sendRegisterAsync, reports to a
 * server over TCP and may take a new server address and code from its reply. setConfigPath must be
 * called before any code can be saved.
 */
package com.garnovex.register;

import android.content.Context;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.south.SDKMethod;
import android.util.Log;

import com.garnovex.sdk.SdkRegisterManage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class RegisterManager {
    private Context context;
    /**
     * Set once in getInstance; the unlocked first null check there relies on it being volatile.
     */
    private static volatile RegisterManager instance = null;
    private SDKMethod sdk;

    private String regCode = "";
    /**
     * Result of the last registerWithCode: 1 or 2 from the decrypt step when a code is accepted, 2
     * also for a badly sized machine id, 3 for a bad product id, 4 for a rejected code, 6 when the
     * config could not be written; 0 before any attempt.
     */
    private int status = 0;
    private boolean dateChecked = false;                   // 是否已校验授权有效期
    private boolean expired = false;
    private boolean timeUpdated = false;

    /**
     * Expiry date as plain year, month (1-12) and day, starting at 2012-01-01; replaced from the
     * first eight bytes of responseBuffer when a code is accepted.
     */
    private int expireYear = 2012;
    private int expireMonth = 1;
    private int expireDay = 1;

    private String machineId = "";
    /**
     * Two-digit suffix added to machineId in every id string sent or stored; stays -1 until
     * setMachineSequence, and daysUntilExpiry treats 0 or less as unregistered.
     */
    private int machineSequence = -1;

    /**
     * Must be exactly 16 characters for registerWithCode to go on; its last 8 characters are the
     * decrypt key. RegisterTask2 reads it directly.
     */
    String productId = "0000000000000000";

    /**
     * Given 64 bytes by each decrypt in registerWithCode; the first 8 are parsed as yyyyMMdd and
     * the first 16 are echoed in the server message.
     */
    byte[] responseBuffer = null;   // 授权数据返回结果

    /**
     * A host:port string, overwritten by readRegConfig from UpdateAddress and by a server reply,
     * and written back into RegConfig.xml.
     */
    private String serverAddress = "update.register.example:2012";

    private String configPath = "";
    private String externalConfigPath = "";

    /**
     * Cleared once any reply of 1 to 1023 bytes arrives from the server, whether or not it parses.
     */
    private boolean pendingUpdate=true;

    /**
     * Starts true and is cleared before the one delayed retry in initDeviceId, so that retry runs
     * at most once per instance.
     */
    private boolean sleptOnce=true;

    public static RegisterManager getInstance(Context context) {

        // Returns null when no instance exists yet and context is null; once an instance exists,
        // later contexts are ignored.
        if (instance == null&& context!=null) {
            synchronized (RegisterManager.class) {
                // 内层依然需要判空：防止出现两个线程各持有独立的锁，等待时间一到同时去竞争时引起不必要的麻烦
                if (instance == null) {
                    instance = new RegisterManager();
                    instance.context=context;
                    // initDeviceId runs before sdk is assigned and writes through the static
                    // instance field, which is already set at this point.
                    instance.initDeviceId(context);
                    instance.sdk=new SDKMethod(context);
                }
            }
        }
        return instance;
    }

    private String buildRegisterMessage(String regCode, double longitude, double latitude, String remark, int accuracy, String owner, String auth) {

        String res = "";
        // The 16-byte prefix is added only when the buffer holds more than 16 bytes, i.e. after
        // registerWithCode has allocated it; otherwise that field stays empty.
        if(responseBuffer!=null && responseBuffer.length > 16){
            try{
                res = new String(responseBuffer,0,16,"UTF-8");
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }

        // Pipe-separated fields, latitude before longitude, both doubles printed with 8 decimals;
        // the last two fields are empty. The id is machineId followed by the sequence as two
        // digits, e.g. sequence 3 gives the suffix 03.
        String srcMsg = String.format(Locale.ENGLISH,"%s%02d|%s|%.8f|%.8f|%s|%s|%d|%s|%s|%s|%s|%s", getMachineId(), getMachineSequence(), regCode,
                latitude, longitude, remark, getProductId(), accuracy, owner, auth, res, "", "");

        byte[] dstMsg = new byte[256];

        com.garnovex.prase.Decrypt2013 dcp = new com.garnovex.prase.Decrypt2013();
        dcp.encodeBase64Msg(srcMsg, srcMsg.length(), dstMsg);
        int len = 0;
        // The encoder output is read as zero-terminated within the 256-byte buffer, so its length
        // is the index of the first zero byte.
        while(dstMsg[len] !=0 ){len++;}
        srcMsg = String.format("#sic,,online.regi,%s",new String(dstMsg,0,len));

        byte[] bytes = srcMsg.getBytes();
        // The checksum is the XOR of every byte after the leading '#'; for '#','a','b' it is
        // 'a'^'b'. It is appended as two uppercase hex digits, then CR LF.
        byte n = bytes[1];
        for (int i = 2; i < bytes.length; i++)
            n ^= bytes[i];

        srcMsg += String.format("*%02X\r\n", n);
        return srcMsg;
    }

    private boolean writeRegConfig(String configPath,String regCode) {

        File file = new File(configPath);
        // Writes nothing unless the folder already exists; the file inside it is created or
        // overwritten below.
        if(configPath.length() <= 0 || !file.exists())return false;

        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
        DocumentBuilder dombuilder;
        try {
            dombuilder = domfac.newDocumentBuilder();
        } catch (Exception e) {
            return false;
        }

        org.w3c.dom.Document doc = dombuilder.newDocument();
        // The child element names must match what readRegConfig looks up (RegCode, UpdateAddress).
        Element root = doc.createElement("RegIngo");

        doc.appendChild(root);

        Element mid = doc.createElement("MID");
        root.appendChild(mid);
        // MID is machineId plus the two-digit sequence, the same id string used in
        // registerWithCode and in the server message.
        Text textMid = doc.createTextNode(String.format(Locale.ENGLISH,"%s%02d", machineId, machineSequence));
        mid.appendChild(textMid);

        Element pid = doc.createElement("PID");
        root.appendChild(pid);
        Text textPid = doc.createTextNode(productId);
        pid.appendChild(textPid);

        Element code = doc.createElement("RegCode");
        root.appendChild(code);
        Text textCode = doc.createTextNode(regCode);
        code.appendChild(textCode);

        Element address = doc.createElement("UpdateAddress");
        root.appendChild(address);
        Text textAddress = doc.createTextNode(serverAddress);
        address.appendChild(textAddress);

        try {
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.INDENT, "yes");
            tf.transform(new DOMSource(doc), new StreamResult(new FileOutputStream(configPath + "/RegConfig.xml")));
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (TransformerException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    final void sendRegistrationRequest(String host, int port, String regCode, double longitude, double latitude, String remark, int accuracy, String owner, String auth) {

        // 发送注册信息
        boolean success = false;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 10000);
            success = true;
        } catch (Exception e) {
            Log.v("错误", "e:" + e);
            e.printStackTrace();
        }

        if (!success) {
            return;
        }

        String registMsg = buildRegisterMessage(regCode, longitude, latitude, remark, accuracy, owner, auth);//建立注册信息

        try {
            OutputStream out = socket.getOutputStream();
            out.write(registMsg.getBytes());
            byte[] buffer = new byte[1024];

            // Only one read is made, so a reply split across packets is parsed from its first part
            // only, and a read of exactly 1024 bytes is ignored.
            int len = socket.getInputStream().read(buffer);
            if (len > 0 && len < 1024) {
                pendingUpdate = false;
                String responseText = new String(buffer, 0, len);
                String[] parts = responseText.split(",");
                // parts[1] is not checked; parts[4] is the pipe-separated payload.
                if (parts.length > 4 && parts[0].compareToIgnoreCase("@SIC") == 0 &&
                        parts[2].compareToIgnoreCase("ONLINE.REGI") == 0) {
                    if (parts[3].compareToIgnoreCase("OK") == 0) {

                        String[] subParts = parts[4].split("\\|");
                        if (subParts.length >= 6) {
                            // 存在服务器地址
                            if (subParts[5].length() > 0) {
                                String[] ad = subParts[5].split(":");
                                // A host without a port gets port 2012; more than one colon leaves
                                // serverAddress unchanged.
                                if (ad.length == 1) {
                                    serverAddress = ad[0] + ":2012";
                                } else if (ad.length == 2) {
                                    serverAddress = ad[0] + ":" + ad[1];
                                }
                            }
                            // readRegConfig also reloads serverAddress from the file, so an
                            // UpdateAddress stored there replaces the address just taken from the
                            // reply.
                            if (readRegConfig(configPath).compareToIgnoreCase(subParts[1]) != 0) {
                                registerWithCode(subParts[1]);
                            }
                        }
                    }
                }
            }
        }catch (IOException e) {
        e.printStackTrace();
    }
    }


    /**
     * Replaces every character above 'F' with '0', lowercase letters included, and replace acts on
     * all copies of that character at once: '0A1G3g' becomes '0A1030' with its length kept.
     */
    private static String normalizeHex(String hex) {
        for (int i = 0; i<hex.length(); i++){
            if(hex.charAt(i)>'F'){
                hex = hex.replace((String)hex.subSequence(i,i+1),"0");
            }
        }
        return hex;
    }

    /**
     * Returns the stored RegCode, or '' when the folder is missing, the file is empty or
     * unparsable, or RegCode does not appear exactly once. As a side effect it sets serverAddress
     * from UpdateAddress when that element appears exactly once.
     */
    private String readRegConfig(String configPath) {

        File externalDir = new File(configPath);
        if(!externalDir.exists())
        {
            return "";
        }

        String regCode = "";

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            db = factory.newDocumentBuilder();
        } catch (Exception e) {
            return regCode;
        }

        org.w3c.dom.Document doc = null;

        // 加载指定地址XML配置文件
        File file = new File(configPath, "RegConfig.xml");
        try {
            // On first use createNewFile leaves an empty file; parsing it throws SAXException, so
            // '' is returned.
            file.createNewFile();
            doc = db.parse(file);
        } catch (SAXException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        org.w3c.dom.Element root = doc.getDocumentElement();

        // 获取注册密钥
        NodeList list = root.getElementsByTagName("RegCode");
        if (list.getLength() == 1) {
            Node node = list.item(0).getFirstChild();
            Text text = (Text)node;
            regCode = text.getNodeValue();
        }

        // 获取授权服务器地址
        list = root.getElementsByTagName("UpdateAddress");
        if(list.getLength() == 1){
            Node node = list.item(0).getFirstChild();
            Text text = (Text)node;
            serverAddress = text.getNodeValue();
        }

        return  regCode;
    }

    //计算授权剩余天数
    public int daysUntilExpiry(int expireYear, int expireMonth, int expireDay) {
        // The arguments are the date to measure from, compared against the stored expiry fields.
        // The result is -2 (dateChecked cleared) when machineSequence is 0 or less or the year is
        // outside 2009-2099. It is -1 (expired set) when that date is past expiry, and otherwise
        // the whole days left: stored 2024-03-10 with argument 2024-03-01 gives 9.
        int remainNumber = 0 ;
        if(machineSequence<=0 || expireYear<=2008 || expireYear>=2100)
        {
            //时间验证失败，设备未注册
            dateChecked = false;
            expired = false;
            remainNumber = -2;
        }
        else
        {
            dateChecked = true;
            // Both dates go through the same Date(year, month, day) constructor, with month made
            // 0-based, so the offset it applies to the year cancels out in the difference.
            Date currentDate = new Date(expireYear,expireMonth-1,expireDay);
            Date expiredDate = new Date(this.expireYear,this.expireMonth-1,this.expireDay);
            long diff = (expiredDate.getTime() - currentDate.getTime()) / 1000;

            if(currentDate.getTime() > expiredDate.getTime())
            {
                remainNumber = -1;   //设备已过有效期
                expired = true;
            }
            else
            {
                expired =false;
                // Integer division drops any partial day.
                diff = diff / 3600 / 24;
                remainNumber = (int)diff;
            }
        }

        return remainNumber;
    }

    public String getExternalStoragePath(){
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        //获取sdcard的路径：外置和内置
        String[] paths = null;
        try {
            // getVolumePaths is reached by reflection; any reflection failure leaves paths null
            // and the method returns ''.
            paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Needs at least three volume paths and returns the second.
        if((paths == null)||(paths.length < 3)){
            // 没有扩展存储卡
            return "";
        }
        else{
            return paths[1];
        }
    }

    /**
     * Order matters. The code in configPath is tried first, then the external copy for SNH ids.
     * Only if both fail and the SDK library loaded is the key the SDK derives from the sequence
     * tried. registerWithCode saves each accepted code back.
     */
    public void setMachineSequence(int machineSequence) {
        this.machineSequence = machineSequence;
        // 读取本地配置的注册码进行验证
        boolean registerSuccess = registerWithCode(readRegConfig(configPath));
        if(!registerSuccess && !externalConfigPath.isEmpty() && machineId.startsWith("SNH")){
            registerSuccess = registerWithCode(readRegConfig(externalConfigPath));
        }
        // 软加密验证
        if (sdk.getloadLibrary()&&!registerSuccess) {
            registerWithCode(sdk.getRegisterKey( this.machineSequence));
        }
    }

    public void sendRegisterAsync(String host, int port, String regCode, double longitude, double latitude, String remark, int accuracy, String owner, String auth) {
        // The owner argument is not passed on: RegisterTask2 fills that slot with productId, and
        // auth travels as its tag.
        Thread t = new Thread(new RegisterTask2(this,host,port,regCode,longitude,latitude,remark,accuracy,auth));
        t.start();
    }

    /**
     * 根据输入的注册码进行本地注册
     */
    public boolean registerWithCode(String regCode) {
        // 设备码格式错误
        if(machineId.length()!=15 && machineId.length()!=18) {
            // Here status 2 marks a badly sized machine id, the same value the decrypt step
            // returns for a time-limited code.
            status = 2;
            return false;
        }
        //PID格式错误
        if(this.productId.length()!=16) {
            status = 3;
            return false;
        }
        //进行注册尝试
        if(regCode == null || regCode.isEmpty()) {
            // A null or empty code returns false without touching status, regCode or the expiry
            // fields.
            return false;
        }

        this.regCode = regCode;
        // Reset before the decrypt, so the time-limited branch below runs whenever status is 2.
        this.timeUpdated = false;

        com.garnovex.prase.Decrypt2013 dcp = new com.garnovex.prase.Decrypt2013();
        responseBuffer = new byte[64];

        // 使用PID的最后8位
        String authKey = productId.substring(productId.length() - 8);
        // The decrypt fills responseBuffer and returns the new status; 1 and 2 are accepted below,
        // and any other value becomes 4.
        status = dcp.decryptAuthSN(String.format(Locale.ENGLISH,"%s%02d", machineId, machineSequence), authKey, productId, regCode, responseBuffer);

        if(2 == status && (!timeUpdated || expired))
        {
            //授权注册码有效期验证成功
            int year = Integer.valueOf(new String(responseBuffer, 0, 4));
            int  month = Integer.valueOf(new String(responseBuffer, 4, 2));
            int  day = Integer.valueOf(new String(responseBuffer, 6, 2));

            // Only a changed date sets timeUpdated and resets dateChecked and expired, so
            // daysUntilExpiry must run again to refresh them.
            if(this.expireYear != year || this.expireMonth != month || this.expireDay != day)
            {
                this.expireYear = year;
                this.expireMonth = month;
                this.expireDay = day;
                this.timeUpdated = true;
                // 未进行过期检查
                this.dateChecked = false;
                this.expired = false;
            }

            //注册成功，写入配置表
            if(!writeRegConfig(configPath, regCode)) {
                status = 6;
                return false;
            }

            // 软加密进行存储
            if(!externalConfigPath.isEmpty() && machineId.startsWith("SNH")){
                writeRegConfig(externalConfigPath, regCode);
            }

        }
        else if(1 == status)
        {
            //授权验证成功
            int year = Integer.valueOf(new String(responseBuffer, 0, 4));
            int month = Integer.valueOf(new String(responseBuffer, 4, 2));
            int day = Integer.valueOf(new String(responseBuffer, 6, 2));

            if(this.expireYear != year || this.expireMonth != month || this.expireDay != day) {
                this.expireYear = year;
                this.expireMonth = month;
                this.expireDay = day;
                this.timeUpdated = true;
                // 未进行过期检查
                this.dateChecked = false;
                this.expired = false;
            }

            if(!writeRegConfig(configPath, regCode)) {
                status = 6 ;
                return false;
            }

            // 软加密进行存储
            if(!externalConfigPath.isEmpty() && machineId.startsWith("SNH")){
                writeRegConfig(externalConfigPath, regCode);
            }

        }
        else
        {
            status = 4;
            return false;
        }

        return true;
    }

    public String getMachineId() {
        return machineId;
    }


    public void updateExpiryDate(int year, int month, int day)
    {
        // Years outside 1980-2100 are ignored. Year, month and day are each raised on their own,
        // e.g. stored 2012-05-01 and given 2011-09-10 give 2012-09-10.
        if(year < 1980 || year > 2100)
            return;

        this.expireYear = Math.max(this.expireYear, year);
        this.expireMonth = Math.max(this.expireMonth, month);
        this.expireDay = Math.max(this.expireDay, day);
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public boolean initDeviceId(Context context) {
        SdkRegisterManage sdkRegisterManage=new SdkRegisterManage(context);
        String SN=sdkRegisterManage.getSN();
        // An SDK serial of 15 or more characters wins; its PID becomes productId unchanged, and
        // this branch returns true.
        if (SN!=null&&SN.length()>=15)
        {
            instance.machineId=SN;
            instance.productId=sdkRegisterManage.getPID();
            // 创建软加密配置文件地址
            if(machineId.startsWith("SNH")){
                // SNH ids keep a second copy of RegConfig.xml under the second volume's config
                // folder, created here if missing. With no such volume externalConfigPath stays ''
                // and that copy is skipped.
                externalConfigPath = getExternalStoragePath();
                if(!externalConfigPath.isEmpty()){
                    externalConfigPath = externalConfigPath + "/config";

                    File externalDir = new File(externalConfigPath);
                    if(!externalDir.exists())
                    {
                        externalDir.mkdir();
                    }
                }
            }
            if (instance.machineId.length()<10&&sleptOnce) {
                sleptOnce=false;
                SystemClock.sleep(5000);//延时5s
                instance.initDeviceId(context);
            }
            return true;
        }
        else
        {
            // Fallback path: uses the first comma-separated id from DeviceIds, and this branch
            // returns false.
            String deviceIds = DeviceIds.collectDeviceIds(context);
            String [] ids = deviceIds.split(",");

            if(ids.length > 0) {
                // Ids of 14 or more characters are fitted to exactly 15, so machineId is 18 and
                // productId 16 characters long: '35812345678901' becomes '035812345678901',
                // machineId 'A80035812345678901', productId '0035812345678901'.
                if(ids[0].length() >= 14){

                    // 长度为14的情况先进行补齐
                    while(ids[0].length() < 15){
                        ids[0] = "0" + ids[0];
                    }

                    // 长度大于15的进行裁切
                    if(ids[0].length() > 15){
                        ids[0] = ids[0].substring(ids[0].length() - 15);
                    }

                    instance.machineId = "A80" + ids[0];
                    instance.productId = normalizeHex("0" + ids[0]);
                }
                else{
                    // Shorter ids serve as both machine and product id; registerWithCode then
                    // stops with status 2, since such an id cannot be 15 or 18 long.
                    instance.machineId = ids[0];
                    instance.productId = normalizeHex(ids[0]);
                }
                // An id under 10 characters triggers one retry after 5 seconds, blocking the
                // calling thread.
                if (instance.machineId.length()<10&&sleptOnce) {
                    sleptOnce=false;
                    SystemClock.sleep(5000);//延时5s
                    instance.initDeviceId(context);
                }
            }
        }
        return false;
    }

    public String getProductId(){
        return productId;
    }

    public int getMachineSequence() {
        return machineSequence;
    }

    public boolean isDateChecked(){
        return dateChecked;
    }

    public boolean isTimeUpdated() {
        return  timeUpdated;
    }

    public boolean isExpired(){
        return expired;
    }

    public int getExpireYear(){
        return expireYear;
    }

    public int getExpireMonth(){
        return expireMonth;
    }

    public int getExpireDay(){
        return expireDay;
    }

    public boolean isPendingUpdate() {
        return  pendingUpdate;
    }

    public int getStatus(){
        return status;
    }

    /**
     * True once the configuration folder (where RegConfig.xml is kept) has been set.
     */
    public boolean isInitialized() {
        return !configPath.isEmpty();
    }

    /**
     * True after a code was accepted (status 1, or 2 for a time-limited code) and has not expired.
     * registerWithCode also leaves status 2 for a malformed machine code, which accepts nothing.
     */
    public boolean isRegistered() {
        return (status == 1 || status == 2) && !expired && (machineId.length() == 15 || machineId.length() == 18);
    }

    public boolean needRegister() {
        return !isRegistered();
    }

    public String getRegisterCode() {
        return regCode;
    }
}
