/*
 * Holds process-wide static settings and helpers. initProductInfo fills in the product identity:
 * it calls readVersionName, which also writes versionName, and then maps productType to
 * productCode. The integer and string fields are request codes and key names, grouped by screen
 * family. The remaining methods are stateless helpers: drawing-preset lookup by shape type, MD5
 * and SHA-1 hex digests, file-name cleanup, and display settings such as orientation, screen-on,
 * font scale, language and ListView height. Nothing is synchronized, so every static field is a
 * plain mutable global.
 */
package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.SymbolStyle;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ControlDataSourceGlobalUtil {
    /**
     * All these fields are mutable statics. initProductInfo writes dataSourceIndex, productType,
     * productCode and versionName. Both indexes start at -1, and productCode starts at the value
     * that case 23 would give.
     */
    public static int dataSourceIndex = -1;
    public static int deviceIndex = -1;
    public static String productCode = "android_egstar3";
    public static String versionName = "1.02.000000";
    public static int productType = 0;
    public static int maxPointCount = 20;
    public static int timeoutMillis = 3000;
    public static int maxRetryCount = 5;
    public static Class<?> firstActivityClass = null;
    public static Class<?> secondActivityClass = null;
    public static Activity currentActivity = null;

    //按图形类型获取预设数量：0 点 1 线 2 面
    public static int getItemCountByType(int type) {
        int count = 0;
        if (type == 0) {
            count = DrawPresets.getInstance().getPointCount();
        } else if (type == 1) {
            count = DrawPresets.getInstance().getPolyLineCount();
        } else if (type == 2) {
            count = DrawPresets.getInstance().getPolygonCount();
        }
        return count;
    }

    //按图形类型获取预设样式：0 点 1 线 2 面
    public static SymbolStyle getItemByType(int type, int index) {
        SymbolStyle symbolStyle = null;
        if (type == 0) {
            symbolStyle = DrawPresets.getInstance().getPoint(index);
        } else if (type == 1) {
            symbolStyle = DrawPresets.getInstance().getPolyLine(index);
        } else if (type == 2) {
            symbolStyle = DrawPresets.getInstance().getPolygon(index);
        }
        return symbolStyle;
    }

    /**
     * The request codes in this class run from 601 to 10006, and no two share a number. The string
     * fields are key names kept next to the codes of the screens they go with, and none is final,
     * so any can be reassigned at run time.
     */
    public static int surfaceSaveEntityRequestCode = 601;
    public static String surfaceSaveEntityIndexKey = "SurfaceSaveEntityIndex";
    public static String surfaceSaveRecordIndexKey = "SurfaceSaveRecordIndex";
    public static String surfaceSaveOrAttributeKey = "SurfaceSaveOrAttribute";
    public static String surfaceSaveDataIsSureKey = "SurfaceSaveDataIsSure";
    public static String surfaceSourceDataTypeKey = "SurfaceSourceDataType";
    public static String surfaceDefaultEntityTypeKey = "SurfaceDefaultEntityType";
    public static int surfaceSaveRequestCode = 602;
    public static String surfaceItemInfoBackHomeKey = "SurfaceItemInfoBackHome";
    public static String surfaceItemInfoBackHomeEntityIndexKey = "SurfaceItemInfoBackHomeEntityIndex";//保存EntityIndex
    public static String surfaceItemInfoBackHomeRecordIndexKey = "SurfaceItemInfoBackHomeRecordIndex";//保存RecordIndex

    ////File
    public static int projectCreateRequestCode = 610;
    public static int projectEditRequestCode = 611;
    public static int projectDeleteRequestCode = 612;
    public static String createNewProjectStatusKey = "CreateNewProjectStatus";
    public static String currentProjectChangedStatusKey = "CurrentProjectChangedStatus";
    public static int projectThumbRequestCode = 620;
    public static String projectManagerThumbImagePathKey = "ProjectManagerThumbImagePath";
    public static int coordinateSystemRequestCode = 1001;
    public static int stakeoutRequestCode = 1000;
    public static int lineStakeoutRequestCode = 1002;
    public static int curveStakeoutRequestCode = 1003;
    public static int layerSelectRequestCode = 1006;
    public static int symbolSelectRequestCode = 1007;
    public static int coordSystemAddOrEditRequestCode = 1700;
    public static String coordSystemAddOrEditBackStatusKey = "SettingCoorSystemAddOrEditBackStatus";

    //轨迹
    public static int trajectoryRequestCode = 1800;
    public static String settingTrajectoryIndexKey = "SettingTrajectoryIndex";
    public static String settingTrajectoryFileNameKey = "SettingTrajectoryFileName";
    //轨迹设置
    public static int createTrackRequestCode = 630;
    public static String createTrackNameKey = "CreateTrackName";
    //备注设置
    public static int createRemarkRequestCode = 631;
    public static String createRemarkNameKey = "CreateRemarkName";

    //数据字典
    public static int dictionaryRequestCode = 640;
    public static int dataDictionaryItemRequestCode = 1301;
    public static String dataDictionaryItemNameKey = "DataDictionaryItemName";
    public static int layerRequestCode = 700;
    public static String selectLayerIndexKey = "SelectLayerIndex";
    public static String dataIsChangedKey = "DataIsChanged";
    public static int symbolRequestCode = 710;
    public static String symbolTypeKey = "SymbolType";
    public static String symbolSelectIndexKey = "SymbolSelectIndex";
    public static int colorRequestCode = 720;
    public static int fontRequestCode = 730;
    public static String colorSelectIndexKey = "ColorSelectIndex";
    public static int fontSizeRequestCode = 750;
    public static String fontSizeSelectIndexKey = "FontSizeSelectIndex";
    public static int fontStyleRequestCode = 751;
    //报告模板
    public static int reportRequestCode = 1500;
    public static int templateSelectRequestCode = 1601;
    public static int templateEditRequestCode = 1602;
    public static int templateBaseRequestCode = 10000;
    public static String templateSelectIndexKey = "TemplateSelectIndex";
    public static String templateListDataKey = "TemplateListData";
    public static String templateTitleKey = "TemplateTitle";
    public static int templatePageRequestCode = 10001;
    public static String templateSelectIndexArrayEachPageKey = "TemplateSelectIndexArrayEachPage";
    public static int templateSelectArrayRequestCode = 10002;
    public static String templateSelectIndexArrayKey = "TemplateSelectIndexArray";
    public static int templateDateRequestCode = 10003;
    public static String templateSelectDateArrayKey = "TemplateSelectDateArray";
    public static int templateTimeRequestCode = 10005;
    public static String templateSelectTimeArrayKey = "TemplateSelectTimeArray";
    public static int templateExtraRequestCode = 10006;

    public static String mainUiDoSomeThingTypeKey = "MainUIDoSomeThingType";//标记主界面需要进行的操作类型
    public static String mainUiStakeOutFileNameKey = "MainUIStakeOutFileName";
    public static String mainUiStakeoutTypeKey = "MainUIStakeoutType";
    public static String mainUiStakeoutIndexKey = "MainUIStakeoutIndex";

    // Screens opened for a result from the main, map and stakeout screens.
    public static int requestCodeSetting = 1901;
    public static int requestCodeCoordinateSystem = 1909;
    public static int requestCodeMapSetting = 1902;
    public static int requestCodeMapSource = 1903;
    public static int requestCodeStakeoutDisplay = 1904;
    public static int stakeoutSettingRequestCode = 1905;
    public static int REQUEST_SETTINGS = 1906;
    public static int REQUEST_MAP_OPTIONS = 1907;
    public static int REQUEST_COORDINATE_INPUT = 1908;
    public static int REQUEST_SETTING_PAGE = 1910;
    public static int activityRequestCode = 1911;
    public static int addPointRequestCode = 1912;
    public static int saveSurveyPointRequestCode = 1913;
    public static int REQUEST_CODE_SAVE = 1914;
    public static int REQUEST_CODE_TRANSFORM_PARAMETER = 1915;
    public static int REQUEST_CODE_CORRECT_PARAMETER = 1916;
    /** Result code handed back by the point save screen with its result. */
    public static String EXTRA_RESULT_CODE = "SurfaceSaveResultCode";
    /** Point picked in a stake list, handed to the stake screen. */
    public static String extraPointId = "MainUIStakeoutPointId";
    /** Drawable of the program's logo, set by the main screen. */
    public static int appLogo = 0;

    /**
     * Locale stores the language lower-case and the country upper-case, so the mixed cases given
     * here do not change the result. Cases 3 to 8 of applyLanguage use these six locales.
     */
    private static final Locale russianLocale = new Locale("RU", "ru", "");
    private static final Locale spanishLocale = new Locale("ES", "es", "");
    private static final Locale koreanLocale = new Locale("KR", "kr", "");
    private static final Locale hungarianLocale = new Locale("HU", "hu", "");
    private static final Locale indonesianLocale = new Locale("ID", "id", "");
    private static final Locale turkishLocale = new Locale("TR", "tr", "");

    //从安装包信息读取版本号
    public static String readVersionName(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // This fallback is also stored in the static field, so later calls with a null
                // context return it.
                versionName = "1.00.000000";
            }
        }
        return versionName;
    }

    //计算文件的MD5值（十六进制大写），失败时返回null
    public static String computeFileMd5(String filePath) {
        // Reads the file in 1024-byte chunks. Any exception, such as a missing file, prints error
        // and returns null instead of throwing.
        int bufferSize = 1024;

        try {
            InputStream fis = new FileInputStream(filePath);
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[bufferSize];
            int numRead;

            // FileInputStream.read returns -1 at end of file, which ends the loop; an empty file
            // still yields the digest of no bytes.
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    md5Digest.update(buffer, 0, numRead);
                }

            } while (numRead > 0);

            fis.close();
            // The 16 digest bytes become 32 upper-case hex characters through bytesToHex.
            byte[] b = md5Digest.digest();
            return bytesToHex(b);

        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    //替换字符串中的特殊字符，并截取到限定字节数
    public static String sanitizeName(String name, int fileNameMaxByteNum) {
        // name must not be null, since Pattern.matcher throws on a null input.
        String charRet_name = name;
        String regEx = "[^a-zA-Z0-9_\\u4E00-\\u9FA5]";  //替换掉非数字，字母，下划线、汉字。
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(charRet_name);
        // Spaces are removed by the pattern, so trim has nothing left to strip here.
        charRet_name = m.replaceAll("").trim();
        int byte_num = charRet_name.getBytes().length;  //获取字节长度
        int charNum = fileNameMaxByteNum;//开始截取限定字节数的字符
        // getBytes uses the platform default charset, so on a UTF-8 platform each Chinese
        // character counts as three bytes. The loop lowers charNum by one per pass and cuts the
        // string only once it is longer than charNum. Example with limit 6 and 测试ab (8 bytes):
        // charNum 5 and 4 leave it unchanged, 3 gives 测试a (7 bytes), and 2 gives 测试 (6 bytes),
        // which ends the loop.
        while (byte_num > fileNameMaxByteNum) {
            charNum = charNum - 1;
            if (charRet_name.length() > charNum)
                charRet_name = charRet_name.substring(0, charNum);
            byte_num = charRet_name.getBytes().length;  //重新获取字节
        }

        return charRet_name;
    }

    /**
     * Turns each byte into two upper-case hex digits, high nibble first, so the result is twice
     * the array length; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // The mask undoes sign extension: the byte -81 becomes 175, whose nibbles 10 and 15
            // print as AF.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /////////////////////////UI屏幕方向/////////////////////////////

    /**
     * 设置屏幕的显示方向
     * 0 跟随传感器
     * 1 横屏
     * 2 竖屏
     *
     * @param activity
     * @param direction
     */
    public static void setScreenOrientation(Activity activity, final int direction) {
        // A direction outside 0 to 2 keeps 0, which is the value of SCREEN_ORIENTATION_LANDSCAPE,
        // so it behaves like 1.
        int screenOrientation = 0;
        if (direction == 0) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else if (direction == 1) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (direction == 2) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(screenOrientation);
    }

    //保持屏幕常亮
    public static void setKeepScreenOn(Activity activity, boolean enable) {
        // The flag belongs to this activity's window, so it lasts only while that window is shown
        // and affects no other activity.
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sets the font scale of the context's resources; only views inflated afterwards use it.
     */
    public static void applyFontScale(Context context, float fontScale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = fontScale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    //设置界面语言
    public static void applyLanguage(Context context, int language) {
        // A null context does nothing. Both 0 and any value outside 1 to 8 fall back to
        // Locale.getDefault(). Only strings read from these Resources after the update use the new
        // locale, so text already on screen stays until it is loaded again.
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            switch (language) {
                case 0:
                    configuration.locale = Locale.getDefault();
                    break;
                case 1:
                    configuration.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    configuration.locale = Locale.ENGLISH;
                    break;
                case 3:
                    configuration.locale = indonesianLocale;
                    break;
                case 4:
                    configuration.locale = russianLocale;
                    break;
                case 5:
                    configuration.locale = spanishLocale;
                    break;
                case 6:
                    configuration.locale = koreanLocale;
                    break;
                case 7:
                    configuration.locale = hungarianLocale;
                    break;
                case 8:
                    configuration.locale = turkishLocale;
                    break;
                default:
                    configuration.locale = Locale.getDefault();
                    break;
            }
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    //初始化产品信息
    public static void initProductInfo(Context context, int tempDataSourceIndex, int tempProductType) {
        // readVersionName both stores and returns the version; with a null context the earlier
        // value is kept.
        versionName = ControlDataSourceGlobalUtil.readVersionName(context);

        ControlDataSourceGlobalUtil.dataSourceIndex = tempDataSourceIndex;
        ControlDataSourceGlobalUtil.productType = tempProductType;


        // The switch reads the field just set, so productCode always follows tempProductType. For
        // example, 25 gives android_railstar, and a type with no case, such as 0, leaves
        // productCode empty.
        switch (productType) {
            case 21:
                productCode = "android_gistar";
                break;
            case 23:
                productCode = "android_egstar3";
                break;
            case 25:
                productCode = "android_railstar";
                break;
            case 26:
                productCode = "android_epstar";
                break;
            case 29:
                productCode = "android_seastar";
                break;
            case 31:
                productCode = "android_oestar";
                break;
            default:
                productCode = "";
                break;
        }
    }

    //按全部子项高度设置ListView高度
    public static void fitListViewHeight(ListView listView) {
        // A null list or adapter leaves the height unchanged. The list must already have layout
        // params, because their height field is written directly.
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                    // Passing null gives the adapter no view to reuse for each row. measure(0, 0)
                    // uses unspecified measure specs, so each row reports its natural height
                    // rather than one bounded by the list's width.
                    View listViewItem = listAdapter.getView(i, null, listView);
                    listViewItem.measure(0, 0);
                    totalHeight += listViewItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Adds one divider between each pair of rows: three rows of 50 with a divider of 2
                // give 154. The params are then set back on the list so that it lays out again.
                params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
                listView.setLayoutParams(params);
            }
        }
    }

    /**
     * Hashes the bytes of data in the platform default charset, so data must not be null. If SHA-1
     * is unavailable, the stack trace is printed and null is returned, because formatHexBytes maps
     * a null array to null.
     */
    public static String sha1Hex(String data) {
        byte[] sha1Bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data.getBytes());
            sha1Bytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return formatHexBytes(sha1Bytes);
    }

    /**
     * Unlike bytesToHex, a null or empty array gives null rather than an empty string. %02X prints
     * a negative byte as its unsigned value, so -1 becomes FF and 10 becomes 0A; the string is
     * rebuilt on each pass.
     */
    public static String formatHexBytes(byte[] data) {
        String result = null;
        if (data != null && data.length > 0) {
            result = "";
            for (int index = 0; index < data.length; ++index) {
                result = result + String.format("%02X", data[index]);
            }
        }
        return result;
    }

    /**
     * These are the collection modes held in UIStatePar.collectType and previousCollectType.
     * collect_type_none and collect_type_end are the first and last constants, so their ordinals
     * bound all the others.
     */
    public enum collect_type {
            collect_type_none,
            collect_type_screen,
            collect_type_immediately,
            collect_type_smooth,
            collect_type_control,
            collect_type_auto,
            collect_type_indirect,
            collect_type_end
        }
}
