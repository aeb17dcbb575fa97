/*
 * Prepares the app's working directory on external storage and hosts the callbacks that the native
 * drawing library reaches through MxDrawmcrxEntryPoint. The constructor sets the static work
 * directory and publishes the instance. onCreate then builds the directory tree and copies the
 * bundled font and bin assets into it. It also ties the image picker and audio recorder to this
 * activity and hands the directory to MxFunction, all before the parent activity is created. Most
 * callback methods here are empty or return a fixed value, so overriding them in a subclass is how
 * an app reacts to native events.
 */
package com.LandaRex;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MainRecordActivity;
import org.cocos2dx.cpp.MxAudioRecord;
import org.cocos2dx.cpp.MxImagePicker;

public class LandaRexActivity extends AppActivity {

    /**
     * Static, so every path helper reads the same value; it stays null until the constructor or
     * initWorkDir sets it.
     */
    private static String m_sWorkDir;   //工作目录
    private static String m_sPackageName = "com.mxcad.mxdrawlibrary";      //包名

    public LandaRexActivity(){

        // The constructor resets the static work directory to the external storage root plus
        // "/LandaRex" each time an instance is built. A path set through initWorkDir before
        // construction is therefore overwritten. To change the path, call initWorkDir after
        // construction and before onCreate runs InitAppMsg.
        m_sWorkDir = Environment.getExternalStorageDirectory() + "/LandaRex";
        instance = this;
    }

    public static String PackageName()
    {
        return m_sPackageName;
    }

    public static String getWorkDir(){
        return m_sWorkDir;
    }

    /**
     * 初始化工作目录 (如无特殊需要不要使用,默认是sdcard下)
     * @param workDir
     */
    public static void initWorkDir(String workDir){
        m_sWorkDir = workDir;
    }

    /**
     * 设置PackageName  (如无特殊需要不要使用)
     * @param packageName
     */
    public static void setPackageName(String packageName){
        m_sPackageName = packageName;
    }

    /**
     * Set by the constructor to the most recently built activity; every static method in
     * MxDrawmcrxEntryPoint dereferences it.
     */
    public static LandaRexActivity instance = null;
    public static int kInitAppMsg = 1;   //初始化app信息
    public static int kStartScene = 101;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE= {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};



    /**
     * The root folder is created before any copy because copyFileToSdcard makes its subfolder with
     * mkdir, which fails when the parent is missing. Each copy is skipped when its target already
     * exists.
     */
    public void InitAppMsg()
    {
        //创建工作目录
        createMxCadDir(getWorkDir());

        //拷贝字体文件
        copyShxFile("hztxt.shx");
        copyShxFile("txt.shx");
        //拷贝numbin
        copyAssetsFileToSdcard("mxcode.bin");
    }


    /**
     * 创建工作目录 （fonts （字体文件）和 mxbuf （缓存目录） ）
     * @param sMxCadRootPath  根路径
     */
    public void createMxCadDir(String sMxCadRootPath) {
        // mkdir creates only the last path element, so the parent of sMxCadRootPath must already
        // exist; a false result from mkdir is ignored.
        File file = new File(sMxCadRootPath);
        if (!file.exists()) {
            file.mkdir();
        }
        String mxbuf = sMxCadRootPath + "/mxbuf";
        file = new File(mxbuf);
        if (!file.exists()) {
            file.mkdir();
        }
        String fonts = sMxCadRootPath + "/fonts";
        file = new File(fonts);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 输入想要复制的asset目录下的文件，并把此文件复制到工作目录
     * 注意：asset目录下的文件不可以在文件夹中
     * @param fileName 文件名称
     * @return 复制后的文件路径
     */
    public String copyAssetsFileToSdcard(String fileName) {
        String mxbuf = LandaRexActivity.getWorkDir();
        File fileMxbuf = new File(mxbuf);
        if (!fileMxbuf.exists())
            fileMxbuf.mkdir();
        // Example: with work directory W and fileName mxcode.bin the result is W/mxcode.bin; the
        // asset is read from the assets root, not from a subfolder.
        String newPath = mxbuf + "/" + fileName;
        // An existing file is returned untouched, so a changed asset is not copied over an older
        // copy.
        if (new File(newPath).exists()) {
            return newPath;
        } else {
            copyAsset(fileName, newPath);
        }
        // The path is returned even when the copy failed; copyAsset has then deleted any partial
        // file, so the file may be absent.
        return newPath;
    }

    /** Copies the asset to newPath; a copy that fails leaves no file there. */
    private void copyAsset(String assetName, String newPath) {
        InputStream inputStream = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            inputStream = getResources().getAssets().open(assetName);
            byte buffer[] = new byte[8192];
            out = new FileOutputStream(newPath);
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closing here and setting out to null lets the finally block skip a second close;
            // copied turns true only after every byte was written and the close succeeded.
            out.flush();
            out.close();
            out = null;
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { if (inputStream != null) inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); }
            // Deleting on failure stops a truncated file from passing the exists() check on the
            // next call and being taken as complete.
            if (!copied) new File(newPath).delete();
        }
    }
    
    /**
    * 拷贝一个shx的字体文件到工作目录的fonts文件夹下面
    * @param shxName  要复制的shx文件名字		如:asset/fonts/aaa.shx ，参数传入"aaa.shx"
     **/
    public void copyAssetsShxFile(String shxName) {
        copyShxFile(shxName);
    }

    public String copyFileToSdcard(String fileName, String path)
    {
        // Example: copyFileToSdcard("txt.shx", "fonts") reads asset fonts/txt.shx and writes
        // W/fonts/txt.shx, creating W/fonts with mkdir when needed.
        String mxbuf = LandaRexActivity.getWorkDir()+ "/"+ path;
        File fileMxbuf = new File(mxbuf);
        if (!fileMxbuf.exists())
            fileMxbuf.mkdir();
        String assetFileName = path + "/"+ fileName;
        String newPath = mxbuf + "/" + fileName;
        if (new File(newPath).exists()) {
            return newPath;
        }else {
            copyAsset(assetFileName, newPath);
        }
        return  newPath;
    }


    public void copyShxFile(String fileName)
    {
       copyFileToSdcard(fileName,"fonts");
    }

    public void copyeSampleFile()
    {
        copyAssetsFileToSdcard("empty.dwg");
        copyAssetsFileToSdcard("sample.dwg");
        copyAssetsFileToSdcard("sample2.dwg");
        copyAssetsFileToSdcard("tree.dwg");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("--mx--","onConfigurationChanged11");
    }

    /**
     * finish must run on the UI thread, so it is posted; true is returned at once, before the
     * activity has finished, so a native thread can call this without waiting.
     */
    public boolean returnStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LandaRexActivity.this.finish();
            }
        });
        return true;
    }

    protected void onLoadNativeLibraries()
    {
        try
        {
            // The library name comes from the manifest meta-data key android.app.lib_name.
            // Exceptions, such as a null bundle when no meta-data exists, are printed and
            // swallowed; an UnsatisfiedLinkError from loadLibrary is an Error, not an Exception,
            // and is not caught.
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String libName = bundle.getString("android.app.lib_name");
            System.loadLibrary(libName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Empty hooks like this one receive events forwarded by MxDrawmcrxEntryPoint; the defaults do
     * nothing.
     */
    public  void openComplete(boolean ok)
    {

    }

    /**
     * 声明同一个实体移动完成，保存后的数据
     * @param entId 实体ID
     * */
    public void selectModified(long entId)
    {

    }

    public int touchesEvent(int touchType, double x, double y) {
        return 0;
    }

    /**
     * mcrx进行初始化执行函数
     */
    public  void  initComplete()
    {

    }

    public void savePreviewFileComplete(boolean isOk)
    {

    }

    public interface EventType {
        int kSingleCLick  = 0;      //单击
        int kDoubleClick = 1;       //双击
        int kThreeClick = 2;        //三击
        int kLongPressed = 3;       //长按
    }

    /**
     * Bit flags meant to be combined with |. kReadAll is 0xFFFFFFFF cast to int, i.e. -1 with
     * every bit set; kFastRead is 0x40 | 0x100 = 0x140, and kReadDefault equals it.
     */
    public interface ReadContent {

        /** 不读任何内容 */
        int kReadNull = (int) 0x0;
        /** 读取所有内容 */
        int kReadAll = (int) 0xFFFFFFFF;
        /** 读取对象句柄 */
        int kReadHandle = (int) 0x00000002;
        /** 读取块参照预览数据 */
        int kReadBlockRefPreviewIcon = (int) 0x00000004;
        /** 读取数据库对象字典数据 */
        int kReadObjectsDictionary = (int) 0x00000010;
        /** 读取对象组字典数据 */
        int kReadGroupDict = (int) 0x00000020;
        /** 读取版面字典数据 */
        int kReadLayoutDict = (int) 0x00000040;
        /** 读取多线字典数据 */
        int kReadMlineStyleDict = (int) 0x00000080;
        /** 读取影像字典数据 */
        int kReadImageDict = (int) 0x00000100;
        /** 读取扩充数据 */
        int kReadXrecord = (int) 0x00000200;
        /** 读取绘制顺序数据 */
        int kReadDrawOrder = (int) 0x00000400;
        /** 读取用户数据 */
        int kReadxData = (int) 0x00000800;
        /** 读取外部参照数据 */
        int kReadExternalReference = (int) 0x00002000;
        /** 采用快速读取的方式: 版面字典数据和影像字典数据 */
        int kFastRead = (kReadLayoutDict | kReadImageDict);
        /** 内部对象字典 */
        int kReadNamedObjectsDictionary = (1<<16);
        /** 用户自定义实体 */
        int kReadCustomEntity = (1<<14);
        /** 读取缺省内容 */
        int kReadDefault = kFastRead;
    }

    /**
     * 拍照
     */
    public boolean openCamera()
    {
        return false;
    }

    /**
     * 图片选择
     */
    public boolean openPhoto()
    {
        return false;
    }

    /**
     *   动态绘制接口
     *  dragEnt 传入 控制动态效果的附件
     *
     * */
    public boolean  dynWorldDraw(LandaRexWorldDraw worldDraw, LandaRexDragEntity dragEntity)
    {
        // The boolean goes back to native code as the result of MxDrawmcrxEntryPoint.dynWorldDraw;
        // an override draws through worldDraw and reads drag data from dragEntity.
        return false;
    }

    /**
     *   显示超出范围
     */
    public void displayOutOfRange()
    {

    }

    /**
     *	比例改变可以重设置间距
     */
    public void displayScaleChange()
    {

    }

    /**
     * 实体夹点编辑
     * @param entId 实体ID
     * @param gripIndex 夹点索引
     * */
    public void objectGripEdit(long entId,int gripIndex)
    {

    }

    public void commandEvent(int command)
    {

    }

    public void commandEnded(String command)
    {

    }

    public void mcrxEntryPoint(int command)
    {

    }

    public void onKeyReleased(int key)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recording request code goes to MxAudioRecord; every other result goes to
        // MxImagePicker.
        if (requestCode == MainRecordActivity.REQUEST_CODE_RECORD) {
            MxAudioRecord.getInstance().onActivityResult(requestCode, resultCode, data);
        } else {
            MxImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the work directory and copied fonts exist before the
        // parent activity initialises; it relies on the work directory the constructor set.
        InitAppMsg();

        MxImagePicker.getInstance().init(this);
        MxAudioRecord.getInstance().init(this);
        MxFunction.initWorkDir(LandaRexActivity.getWorkDir());

        super.onCreate(savedInstanceState);
    }
}
