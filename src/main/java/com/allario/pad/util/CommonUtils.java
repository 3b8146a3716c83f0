/*
 * Static helpers used across screens: privacy masking for phones, emails, bank cards and names;
 * hex and list text formatting; bitmap decoding, encoding, drawing and saving; keyboard and
 * network checks; and small calculations such as age, rounding, percentages, paging and dice
 * classification. Methods are independent and need no call order. The only shared mutable state is
 * the public random generator, which randomAlphanumeric uses directly and generateTimestampId uses
 * through it. isEmptyOrNullText is reused by emptyIfNull, and sortByUsername depends on the nested
 * collator-based comparator.
 */
package com.allario.pad.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.allario.frame.app.EryicheApplication;
import com.allario.pad.R;
import com.allario.pad.bean.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * 常用方法集合
 */
public class CommonUtils {

    /**
     * 关键字高亮颜色及标签
     */
    public static final String HIGHLIGHT_COLOR = "#ff0066";
    /**
     * Built from HIGHLIGHT_COLOR at class load, so changing the color constant changes this tag;
     * the caller must still supply the matching closing font tag.
     */
    public static final String HIGHLIGHT_TAG_OPEN = "<font color=\""
            + HIGHLIGHT_COLOR + "\">";

    /**
     * One generator shared by every caller; it is public and not final, so replacing it changes
     * all later randomAlphanumeric and generateTimestampId output.
     */
    public static Random random = new Random();

    /**
     * Splits on commas into entries, then each entry on colons, storing part 0 as key and part 1
     * as value, so "a:1,b:2" gives {a=1, b=2}; values stay Strings, and a repeated key keeps its
     * last value.
     */
    public static Map<String, Object> parseKeyValues(String keyValueText) {
		String[] keyValues = keyValueText.split(",");
		Map<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i++) {
			String[] keyValue = keyValues[i].split(":");
			params.put(keyValue[0], keyValue[1]);
		}
		return params;
	}
	
	/**
	 * 按姓名排序
	 * 
	 * @param allUsers
	 *            未排序UserInfo数据
	 * @return List<UserInfo> 排序后的UserInfo列表
	 */
	public static List<UserInfo> sortByUsername(List<UserInfo> allUsers) {
		// The caller's list is sorted in place and the same reference is returned, so the caller
		// sees its own list reordered.
		List<UserInfo> userList = allUsers;
		if (allUsers == null) {
			return null;
		}

		// Orders by locale-aware collation of usernames rather than by raw String code-unit order.
		Collections.sort(userList, new UsernameComparator());

		return userList;
	}

    /**
     * 生成新的uuid(去掉'-'字符)
     * 
     * @return String uuid
     */
    public static String newUuid() {
        // The standard 36-character UUID text loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 是否有效账户（邮箱或手机号）
     * 
     * @param account
     *            账号
     * @return boolean true表示有效账户，false表示无效
     */
    public static boolean isValidAccount(String account) {
        // Null and empty are rejected first, so the StringUtils validators below never receive
        // them.
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // Checks run in order: phone number, then mobile, then the platform email pattern; the
        // first match returns true.
        boolean isPhone = StringUtils.isValidPhoneNumber(account);
        if (isPhone) {
            return isPhone;
        }
        return StringUtils.isValidMobile(account)
                || Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }
    
    /**
    * 格式化大小单双文本
    * 
    * @param ryH
    * @param bwH
    * @return 大小单双文本
    */
    public static String formatBigSmallOddEven(int ryH,int bwH){
        // Each half uses the same threshold, with values above 4 being 大 and 4 or below being 小,
        // and even values 双, odd 单; for example ryH=7 and bwH=2 give "大单 小双".
        StringBuffer result = new StringBuffer();
        result.append(ryH > 4 ? "大" : "小")
              .append(ryH % 2 == 0 ? "双" : "单")
              .append(" ")
              .append(bwH <= 4 ? "小" : "大")
              .append(bwH % 2 == 0 ? "双" : "单");
        return result.toString();
    }
    
    /**
     * 字符串为null或者空字符串
     * 
     * @param str
     *            字符串
     * @return boolean true表示为null或者空字符串，false表示不是
     */
    public static boolean isNullOrEmpty(String str) {
        // Only null and length zero count; a whitespace-only string returns false.
        return str == null || str.isEmpty();
    }
    
    /**
     * 列表为null或者列表无元素
     * 
     * @param list
     * @return boolean true表示为null或者列表无元素,false表示有元素
     */
    public static boolean isListEmpty(List<Integer> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断网络是否连接
     * 
     * @param context
     *            Context
     */
    public static boolean isNetworkConnected(Context context) {
        // Any exception from the service lookup or network query is swallowed, and the method
        // reports not connected.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Requires an active network that reports isConnected and also has state
                // CONNECTED; a connecting network returns false.
                if (info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 字符串是否为空或者null
     * 
     * @param str
     *            字符串
     * @return boolean 如果是空或者null返回true; 否则返回false
     */
    public static boolean isEmptyOrNullText(String str) {
        // String.valueOf returns a non-null String unchanged, so this also treats the literal text
        // "null" as empty.
        return TextUtils.isEmpty(str)
                || TextUtils.equals("null", String.valueOf(str));
    }

    /**
     * 打开键盘
     * 
     * @param editText
     *            参数
     */
    public static void showSoftInput2(EditText editText) {
        if (editText == null) {
            return;
        }
        // Uses the EditText's own context for the service lookup; flag 0 asks for the keyboard
        // without implicit or forced show flags.
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 解码位图
     * 
     * @param context
     *            Context
     * @param id
     *            int
     * @return Bitmap
     */
    public static Bitmap decodeRawBitmap(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving memory for opaque
        // images; the purgeable flags are only hints to the decoder.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The finally block closes the raw resource stream whether decoding returns a bitmap,
        // returns null or throws; a failed close is only printed.
        InputStream is = context.getResources().openRawResource(id);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 四舍五入方法
     * 
     * @param d
     *            参数
     * @param newScale
     *            新Scale
     * @return 返回值
     */
    public static double roundDouble(double d, int newScale) {
        // new BigDecimal(double) takes the exact binary value, so rounding uses that value rather
        // than the decimal literal; 1.25 is exact, so scale 1 gives 1.3.
        BigDecimal bg = new BigDecimal(d);
        double d1 = bg.setScale(newScale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        return d1;
    }

    /**
     * 保存位图为png图片
     * 
     * @param bm
     *            位图
     * @param picFolder
     *            保存图片的文件夹（绝对路径）
     * @param picName
     *            图片名称
     */
    public static void saveBitmapAsPng(Bitmap bm, String picFolder,
            String picName) {
        FileOutputStream out;
        try {
            // 没有找到文件夹则新建文件夹
            File fFolder = new File(picFolder);
            if (!fFolder.exists()) {
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // surfaces as FileNotFoundException when the stream is opened and is then printed.
                fFolder.mkdirs();
            }
            File file = new File(picFolder, picName);
            // 文件已存在则先删除
            if (file.isFile()) {
                file.delete();
                file = new File(picFolder, picName);
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            // Both exception types are printed and swallowed, so the caller gets no signal that
            // saving failed.
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text is set first, then the color: 驳回 gives red, 正在转账中 gives blue, and any other value, null
     * included, gives black.
     */
    public static void setStatusText(TextView tvStatus, String status) {
        tvStatus.setText(status);
        if ("驳回".equals(status)) {
            tvStatus.setTextColor(Color.RED);
        } else if ("正在转账中".equals(status)) {
            tvStatus.setTextColor(Color.BLUE);
        } else {
            tvStatus.setTextColor(Color.BLACK);
        }
    }

    /**
     * Changes only the color, not the text; statuses fall into four color groups, and anything
     * unmatched, null included, gets the last color.
     */
    public static void setStatusColor(String status, TextView tvStatus) {
        if ("待处理".equals(status)) {
            tvStatus.setTextColor(0xff2065c2);
        } else if ("招募中".equals(status) || "进行中".equals(status)) {
            tvStatus.setTextColor(0xff2bba3a);
        } else if ("已流产".equals(status) || "购买失败".equals(status)
                || "已撤单".equals(status)) {
            tvStatus.setTextColor(0xff939393);
        } else {
            tvStatus.setTextColor(0xff333333);
        }
    }

    /**
     * Compression runs before the optional recycle because a recycled bitmap can no longer be
     * compressed; the bytes are copied out afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * b & 0xFF maps the signed byte to 0..255, so -1 gives "ff" instead of "ffffffff"; one-digit
     * results are left-padded, so 10 gives "0a".
     */
    public static String byteToHex(byte b) {
        String hexString = Integer.toHexString(b & 0xFF);
        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        return hexString;
    }

    /**
     * Every byte, the last included, is followed by a comma: {1, -1} gives "01,ff,". Null or empty
     * input gives "".
     */
    public static String bytesToHexWithComma(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuffer hexStrings = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            hexStrings.append(hexString).append(",");
        }
        return hexStrings.toString();
    }

    /**
     * Same padding as byteToHex with no separator, so the output is always two characters per
     * byte.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuffer hexStrings = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            hexStrings.append(hexString);
        }
        return hexStrings.toString();
    }

    /**
     * Uses Java's default float text and keeps a trailing comma, so {1.5f, 2f} gives "1.5,2.0,".
     */
    public static String floatsToString(float[] floats) {
        if (floats == null || floats.length == 0) {
            return "";
        }
        StringBuffer strings = new StringBuffer();
        for (int i = 0; i < floats.length; i++) {
            strings.append(floats[i]).append(",");
        }
        return strings.toString();
    }

    /**
     * 隐藏键盘
     * 
     * @param context
     *            Activity
     */
    public static void hideKeyboard(Activity context) {
        if (context == null) {
            return;
        }

        // Takes the token from the activity's decor view, so the keyboard is hidden no matter
        // which view inside the window has focus.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    /**
     * Copies elements into a new ArrayList, so structural changes to either list do not affect the
     * other; the Integer objects themselves are shared.
     */
    public static List<Integer> copyList(List<Integer> list) {
        List<Integer> newList = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            newList.add(list.get(i));
        }
        return newList;
    }

    /**
     * 生成当前时间戳开头的标识，不足长度以随机字母数字补齐
     * 
     * @param length
     *            需要的长度
     * @return
     */
    public static String generateTimestampId(int length) {
        // The millisecond timestamp (13 digits for current times) comes first, and random
        // characters fill the rest, so length 20 appends 7 random characters.
        String timestampMills = "" + System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(timestampMills);
        sb.append(randomAlphanumeric(length - timestampMills.length()));
        return sb.toString();
    }

    public static Bitmap createGridBitmap(int interval, int height, int width,
            int bgColor, int lineColor) {
        // Note the argument order: the method takes height before width, but createBitmap takes
        // width first. The bitmap returned is mutable, so the Canvas can draw on it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();

        p.setColor(bgColor);
        // The background fill covers the whole bitmap before any lines are drawn, so the lines sit
        // on top of it.
        canvas.drawRect(0, 0, width, height, p);
        p.setAntiAlias(true);
        p.setColor(lineColor);
        // Vertical lines run from x=0 while the index is below width/interval using integer
        // division, so width 100 with interval 30 draws lines at x = 0, 30 and 60 only.
        for (int row = 0; row < width / interval; row++) {
            canvas.drawLine(row * interval, 0, row * interval, height, p);
        }
        // Horizontal lines follow the same rule using height: one at y=0 and then every interval
        // while the index is below height/interval.
        for (int col = 0; col < height / interval; col++) {
            canvas.drawLine(0, col * interval, width, col * interval, p);
        }
        return bitmap;
    }

    /**
     * 隐私处理 手机号
     * 
     * @param txt
     * @return
     */
    public static String maskPhone(String txt) {
        // Null or empty input returns null. Longer than 11 characters keeps the first 4 and last 4
        // and stars the rest, preserving length: 13 characters give 4 + 5 stars + 4. Lengths 9 to
        // 11 give first 4, ****, last 4, so "13812345678" gives "1381****5678". Lengths 5 to 8
        // give first 4 plus ****. Four or fewer characters are kept whole, followed by ****.
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int count = txt.length();
        if (count > 11) {
            result.append(txt.substring(0, 4));
            for (int i = 0; i < count - 8; i++) {
                result.append("*");
            }
            result.append(txt.substring(count - 4, count));
        } else if (count > 8) {
            result.append(txt.substring(0, 4));
            result.append("****");
            result.append(txt.substring(count - 4, count));
        } else if (count > 4) {
            result.append(txt.substring(0, 4));
            result.append("****");
        } else {
            result.append(txt);
            result.append("****");
        }
        return result.toString();
    }

    /**
     * 隐私处理 保留前四个字符
     * 
     * @param txt
     * @return
     */
    public static String maskNumberPrefix(String txt) {
        // Keeps at most the first four characters, then always appends 14 stars, so output length
        // never depends on input beyond four characters.
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int count = txt.length();
        if (count > 4) {
            result.append(txt.substring(0, 4));

        } else {
            result.append(txt);
        }
        result.append("**************");
        return result.toString();
    }

    /**
     * 隐私处理 邮箱格式abc****
     * 
     * @param txt
     * @return
     */
    public static String maskEmailName(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int count = txt.lastIndexOf("@");
        result.append(txt.substring(0, count));
        result.append("****");
        return result.toString();
    }

    /**
     * 隐私处理 邮箱格式ab****@example.com
     * 
     * @param txt
     * @return
     */
    public static String maskEmail(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        result.append(txt.substring(0, 2));
        result.append("****");
        int count = txt.lastIndexOf("@");
        int count1 = txt.length();
        result.append(txt.substring(count, count1));
        return result.toString();
    }

    /**
     * 金额保留两位小数
     * 
     * @param value
     * @return
     */
    public static String formatMoney(double value) {
        try {
            // The pattern always shows two decimals and no grouping, so 3 gives "3.00" and 1234.5
            // gives "1234.50"; the decimal symbol follows the default locale.
            return new DecimalFormat("0.00").format(value);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 隐私处理 银行卡号 格式：前三位****后四位
     * 
     * @param txt
     * @return
     */
    public static String maskBankCard(String txt) {
        // Builds first three characters, ****, last four, so "6222021234567890" gives
        // "622****7890"; input shorter than 8 characters is returned unmasked.
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        result.append(txt.substring(0, 3));
        result.append("****");
        int count = txt.length();
        if (count < 8) {
            return txt;
        }
        result.append(txt.substring(count - 4, count));
        return result.toString();
    }

    /**
     * 隐私处理 姓名 第一个字符+****
     * 
     * @param txt
     * @return
     */
    public static String maskName(String txt) {
        // Keeps one leading char, and a single-character name is kept whole, so "A" gives "A****".
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        if (txt.length() > 1) {
            result.append(txt.substring(0, 1));
        } else {
            result.append(txt);
        }
        result.append("****");
        return result.toString();
    }

    /**
     * 把空字符或null转成""
     * 
     * @param txt
     * @return
     */
    public static String emptyIfNull(String txt) {
        // Turns null, "" and the literal text "null" into ""; whitespace-only and all other
        // strings pass through unchanged.
        if (isEmptyOrNullText(txt)) {
            return "";
        }
        return txt;
    }

    /**
     * 隐私处理 姓名 前两个字符+****
     * 
     * @param txt
     * @return
     */
    public static String maskTwoCharName(String txt) {
        // Keeps at most two leading characters, followed by ****.
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        if (txt.length() > 2) {
            result.append(txt.substring(0, 2));
        } else {
            result.append(txt);
        }
        result.append("****");
        return result.toString();
    }

    /**
     * 根据出生年月日计算年龄相差的周岁 ，如：1990年11月1日，2013年10月31日，则返回22岁
     * 
     * @param millis
     *            日期
     * @return int
     */
    public static int calculateAge(long millis) {
        // Today's fields are read before the same Calendar is moved to the birth time, so both
        // sides use the default time zone; Calendar.MONTH is zero-based, which does not affect the
        // differences below.
        Calendar c = Calendar.getInstance();
        // 日历年
        int year = c.get(Calendar.YEAR);
        // 日历月
        int month = c.get(Calendar.MONTH);
        // 日历日
        int day = c.get(Calendar.DATE);
        c.setTimeInMillis(millis);
        // 出生年
        int c_year = c.get(Calendar.YEAR);
        // 出生月
        int c_month = c.get(Calendar.MONTH);
        // 出生日
        int c_day = c.get(Calendar.DATE);
        // 只看年月日，转化为 year*10000+month*100+day 进行比较
        int age = (year * 10000 + month * 100 + day
                - (c_year * 10000 + c_month * 100 + c_day)) / 10000;
        // A positive result counts whole years, because one day short of the anniversary leaves
        // the encoded difference below a multiple of 10000. When the year difference is zero, the
        // result is negative months instead: birth month index 10 and current month index 2 of the
        // next year give -(2 + 12 - 10) = -4, and within the same year the result is minus the
        // month gap. The same month in the same year gives 0.
        if (age > 0) {
            return age;
        } else {
            // 不满一岁时返回负值
            if (age == 0) {
                if (year > c_year) {
                    return -(month + 12 - c_month);
                } else {
                    if (month > c_month) {
                        return -(month - c_month);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Codes 0 to 3 map to 大, 小, 单 and 双; any other value yields an empty string.
     */
    public static String getBigSmallLabel(int directions) {
        StringBuffer directionsText = new StringBuffer();
        switch (directions) {
        case 0:// 大
            directionsText.append("大");
            break;
        case 1:// 小
            directionsText.append("小");
            break;
        case 2:// 单
            directionsText.append("单");
            break;
        case 3:// 双
            directionsText.append("双");
            break;
        }
        return directionsText.toString();
    }

    /**
     * 获取错误描述或默认文本（网络连接错误）
     * 
     * @param errorMsg
     *            错误描述
     * @return String 错误描述或默认文本,如果errorMsg为空或null,返回默认文本（网络连接错误）
     */
    public static String getErrorMessageOrDefault(Object errorMsg) {
        // Only String input is used as the message; null, non-String objects and empty strings all
        // fall back to the default.
        String errorMessage = null;
        if (errorMsg instanceof String) {
            errorMessage = (String) errorMsg;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            // The text comes from the application singleton, so no Context parameter is needed.
            return EryicheApplication.getInstance().getString(R.string.net_error);
        } else {
            return errorMessage;
        }
    }

    public static Bitmap decodeBitmapFile(String path) {
        // Decodes at full size with default options. A missing file or read error returns null,
        // and decodeStream returns null for data it cannot decode.
        try {
            FileInputStream fis = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 将参数名按ASCII码顺序排列，然后拼接成key:value,key:value的形式返回。
     * 值为空的项跳过
     * 
     * @return
     */
    public static String buildSortedQueryString(Map<String, Object> data) {
        // Keys are sorted by String natural order, which is ASCII order for ASCII keys. Each value
        // goes through String.valueOf and trim, and entries that end up empty are skipped, so a
        // null value becomes the text "null" and is kept. For example, {b=" 2 ", a=1, c=""} gives
        // "a:1,b:2", with commas only between kept entries.
        Set<String> keySet = data.keySet();// 拿到数据的所有key
        String[] keyArray = keySet.toArray(new String[keySet.size()]);// 将key转化为数组
        Arrays.sort(keyArray);// 对key数组进行排列
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i += 1) {// 将key:value,key:value的形式添到sb中
            if (String.valueOf(data.get(keyArray[i])).trim().length() > 0) {// 有key有value
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(keyArray[i]).append(":")
                        .append(String.valueOf(data.get(keyArray[i])).trim());
            }
        }
        return sb.toString();
    }

    /**
     * Multiplying by 1.0 forces floating division. The "0%" pattern scales by 100 and rounds
     * half-even, so 1/3 gives "33%" and 1/8 gives "12%".
     */
    public static String formatPercent(int dividend, int divisor) {
        DecimalFormat format = new DecimalFormat("0%");
        double result = dividend * 1.0 / divisor;
        return format.format(result);
    }

    /**
     * 屏幕在 y 方向每毫米的像素数
     * 
     * @param activity
     * @return
     */
    public static float getYDpiPerMm(Context activity) {
        // Uses the application context's display metrics; ydpi is pixels per inch vertically, and
        // 25.4 mm per inch turns 254 ydpi into 10 pixels per millimetre.
        DisplayMetrics dm = new DisplayMetrics();
        dm = activity.getApplicationContext().getResources().getDisplayMetrics();
        int width;
        width = dm.widthPixels;
        // 获取屏幕参数的 ydpi 值（屏幕在 y 方向单位距离内的像素）
        float ydpi = dm.ydpi;
        // ydpi/25.4 = 屏幕在 y 方向单位 mm 内的像素数
        return ydpi/25.4f;
    }

    /**
     * 生成指定长度的数字字母组合的字符串
     * 
     * @param length
     *            长度
     * @return 字符串
     */
    public static String randomAlphanumeric(int length) {
        // Each character is drawn independently from the 36 lowercase letters and digits, so
        // repeats can occur; zero or negative length returns "" because the loop never runs.
        if (length > 36) {
            return "";
        }
        final String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 判断是否存在下一页
     * 
     * @param pageIndex
     *            当前页码
     * @param pageSize
     *            每页记录条数
     * @param total
     *            结果集总记录条数
     * @return boolean true表示存在下一页，false表示不存在下一页
     */
    public static boolean hasNextPage(int pageIndex, int pageSize, int total) {
        // pageIndex works as a 1-based current page: page 2 of size 10 with 25 total gives 20 <
        // 25, so true; page 3 gives 30 < 25, so false.
        int startNum = pageIndex * pageSize;
        return startNum < total;
    }

    /**
     * 根据三个点数分类
     * 
     * @param red
     *            第一个点数
     * @param blue
     *            第二个点数
     * @param green
     *            第三个点数
     * @return 类型（组六，组三，豹子）
     */
    public static String classifyDice(int red, int blue, int green) {
        // 豹子
        if (red == blue && blue == green) {
            return "豹子";
        }
        // 组三
        if (red == blue || blue == green || red == green) {
            // Reached only when not all three values match, so any equal pair means exactly two
            // dice match, as in 3, 3, 5.
            return "组三";
        }
        // 组六
        return "组六";
    }

    /**
     * Username comparator
     */
    private static class UsernameComparator implements Comparator {
        /**
         * The Collator uses the default locale at construction. The raw Comparator casts both
         * arguments to UserInfo, and collation keys are rebuilt on every comparison.
         */
        Collator collator = Collator.getInstance();

        @Override
        public int compare(Object oA, Object oB) {
            return collator.getCollationKey(((UserInfo) oA).getUsername())
                    .compareTo(
                            collator.getCollationKey(((UserInfo) oB)
                                    .getUsername()));
        }
    }

}
