/*
 * Static helpers for the config code: digit extraction, date and timestamp formatting and parsing,
 * BitMatrix to Bitmap conversion, content and file Uri path lookup, stream reading, a string-array
 * difference and a file path builder that avoids existing files. None of them keep state, and each
 * SimpleDateFormat is created inside its call, so no formatter is shared between calls. Several
 * methods catch their own failures, print them and return a fallback instead of throwing: null, 0,
 * the current time or partly read text.
 */
package com.garnovex.config2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.common.BitMatrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 替换所有的非数字字符
     */
    public static int parseDigits(String src) {
        // Every non-digit is removed, sign and decimal point included: "ab-12.3" becomes "123" and
        // returns 123, and text with no digits returns 0. A digit string above Integer.MAX_VALUE
        // makes Integer.parseInt throw NumberFormatException.
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(src);
        String result = m.replaceAll("").trim();
        if (result.isEmpty() || result == "") {
            result = "0";
        }
        return Integer.parseInt(result);
    }

    /**
     * 比较两个日期时间
     */
    @SuppressLint("SimpleDateFormat")
    public static int compareDateTimes(String Date1, String Date2) {
        // Both strings must match "yyyy-MM-dd HH:mm:ss". Each Calendar starts at the current time.
        // If a parse fails, the message is printed and that Calendar keeps the current time; when
        // Date1 fails, the second parse is skipped too, so both keep it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        try {
            calendar1.setTime(simpleDateFormat.parse(Date1));
            calendar2.setTime(simpleDateFormat.parse(Date2));
        } catch (ParseException e) {
            System.err.println("error");
        }

        // The sign carries the answer: negative when Date1 is earlier, 0 when equal, positive when
        // later. The printed lines only echo it.
        int result = calendar1.compareTo(calendar2);

        if (result == 0) {
            System.out.println("c1==c2");
        } else if (result < 0) {
            System.out.println("c1<c2");
        } else {
            System.out.println("c1>c2");
        }

        return result;
    }

    /**
     * 转换二维码
     */
    public static Bitmap toBitmap(BitMatrix matrix) {
        // Set modules become opaque black and unset ones opaque white. The array is row-major
        // because setPixels reads it with stride w: for w = 3, module (x = 2, y = 1) lands at
        // index 1 * 3 + 2 = 5.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];

        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {

                int color = 0xffffffff;
                if (matrix.get(x, y))
                    color = 0xff000000;

                rawData[(y * w) + x] = color;
            }
        }

        Bitmap bitmap;
        // RGB_565 stores no alpha, which pure black and white do not need.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);

        return bitmap;
    }

    /**
     * 转换GMT时区
     */
    public static String formatGmtOffset(int gmt) {
        // Non-negative offsets get an explicit plus sign, while negative ones already carry a
        // minus: 8 gives "GMT+8", 0 gives "GMT+0" and -5 gives "GMT-5".
        int hours = gmt;
        if (hours >= 0) {
            return "GMT" + "+" + hours;
        }
        return "GMT" + hours;


    }


    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        // Only content and file Uris are handled, and any other scheme returns null. For a content
        // Uri the path comes from the "_data" column of the first row the provider returns.
        if ("content".equalsIgnoreCase(uri.getScheme())) {

            String[] projection = {"_data"};

            Cursor cursor = null;

            try {

                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // Any failure, such as a null cursor or a provider without a "_data" column, is
                // swallowed by the catch below and leaves filePath null. The finally block closes
                // the cursor whatever happens.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }

            } catch (Exception e) {

                // Eat it

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {

            filePath = uri.getPath();

        }

        return filePath;
    }

    /**
     * 格式化文件修改的最后时间
     */
    public static String formatFileModifiedTime(File file) {
        // A missing file has lastModified 0, so it formats as the epoch instant in the device's
        // time zone rather than failing.
        Date date = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    // 读取InputStream的数据并且转化为字符串
    public static String readStreamToString(InputStream is) {

        BufferedReader reader = null;

        StringBuilder sb = new StringBuilder();

        try {

            // Uses the platform default charset. readLine drops line terminators, so lines are
            // joined with nothing between them: "a\nb" comes back as "ab". An IOException returns
            // whatever was read so far, and closing the reader also closes the given stream.
            reader = new BufferedReader(new InputStreamReader(is));

            String line = null;

            while ((line = reader.readLine()) != null) {

                sb.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (reader != null) {

                try {

                    reader.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }

        return sb.toString();
    }

    /**
     * 格式化时间戳字符串
     */
    public static String formatTimestamp(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    public static String formatTimestampWithPattern(String pattern, Long time) {
        // An empty pattern falls back to the compact 14-digit form yyyyMMddHHmmss, the same form
        // parseTimestamp reads back.
        if (pattern.isEmpty())
            pattern = "yyyyMMddHHmmss";

        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


    /**
     * collect the strings of the second array that are not in the first array
     *
     * @param strArray1 first string array
     * @param strArray2 second string array
     * @return the collected string array, or the non-null array if the other one is null
     */
    public static String[] mergeUniqueStrings(String[] strArray1, String[] strArray2) {
        // Returns only the strings of strArray2 that are absent from strArray1, in strArray2's
        // order; strArray1's own strings are not copied. The result is sized to the longer input,
        // and unused slots stay null: {"a","b"} and {"b","c"} give {"c", null}. Repeats inside
        // strArray2 are each kept. When exactly one array is null, the other array itself is
        // returned.
        String[] newStrArray;

        if (strArray1 == null && strArray2 != null) {
            newStrArray = strArray2;
        } else if (strArray1 != null && strArray2 == null) {
            newStrArray = strArray1;
        } else {
            if (strArray1.length >= strArray2.length) {
                newStrArray = new String[strArray1.length];
            } else {
                newStrArray = new String[strArray2.length];
            }

            int newStrArrayLen = 0;

            for (int i = 0; i < strArray2.length; i++) {
                boolean bHaveSameCode = false;
                for (int j = 0; j < strArray1.length; j++) {
                    {
                        if (strArray2[i].equals(strArray1[j])) {
                            bHaveSameCode = true;
                        }
                    }
                }

                if (bHaveSameCode == false) {
                    newStrArray[newStrArrayLen] = strArray2[i];
                    newStrArrayLen++;

                }
            }

        }

        return newStrArray;
    }

    /**
     * 转换时间
     */
    public static String formatCurrentTime(String pattern) {
        // Same empty-pattern fallback as formatTimestampWithPattern, applied to
        // System.currentTimeMillis().
        if (pattern.isEmpty())
            pattern = "yyyyMMddHHmmss";

        long current = System.currentTimeMillis();
        Date date = new Date(current);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 解析时间
     */
    public static long parseTimestamp(String dayTime) {

        // Only the first 14 characters are parsed, so trailing text is ignored. A shorter string
        // makes substring throw StringIndexOutOfBoundsException, and an unparsable prefix is
        // printed and returns 0.
        dayTime = dayTime.substring(0, 14);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        long lSysTime = 0;

        try {

            lSysTime = sdf.parse(dayTime).getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return lSysTime;
    }

    /**
     * directory/filename.extension, the extension added when missing; while a file with that
     * path exists, a counter goes before the extension: pts.road, pts_1.road, pts_2.road ...
     */
    public static String buildFilePath(String directory, String filename, String extension) {
        // With directory "d", filename "pts" and extension "road", the first try is "d/pts.road".
        // While the candidate exists, a counter is added, giving "d/pts_1.road", then
        // "d/pts_2.road", until a path that does not exist is found.
        String pathname = directory + "/" + filename;
        if (!pathname.endsWith("." + extension))
            pathname += ("." + extension);

        File file = new File(pathname);
        int index = 0;
        while (file.exists()) {
            // A trailing extension is cut from filename so the counter goes before it: "pts.road"
            // becomes "pts_1.road", not "pts.road_1.road".
            if (filename.endsWith("." + extension))
                filename = filename.substring(0, filename.lastIndexOf("."));
            pathname = directory + "/" + filename + "_" + (++index);
            if (!pathname.endsWith(extension))
                pathname += ("." + extension);
            file = new File(pathname);
        }
        return pathname;
    }
}
