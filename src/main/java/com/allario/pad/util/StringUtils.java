/*
 * Static string helpers with no shared state: emptiness and placeholder checks, trimming with
 * defaults, and regex-based number and format validators. There is also card-number masking, short
 * time formatting through DateUtils, and building and splitting jid strings of the form
 * username@domain. isEmpty underpins buildJid, getJidUsername and isNotEmpty.
 */
package com.allario.pad.util;

import android.content.Context;
import android.text.TextUtils;

import com.allario.pad.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * isEmpty treats this placeholder text as empty; trimWithDefault checks a different
     * placeholder string.
     */
    final static String SELECT_PLACEHOLDER = "请选择...";

    /**
     * Is Old Version
     *
     * @param versionName
     * @return return true if is old,else is new
     */
    public static boolean isOldVersion(String versionName) {
        // The default is old, so any parse failure, missing segment or null input still reports
        // old.
        boolean isOld = true;
        try {
            String[] versions = versionName.split("@")[2].split("\\.");
            // New means above 1.0.1: major over 1, or major 1 with minor over 0, or 1.0 with patch
            // over 1. So 1.0.1 is old, while 1.0.2 is new, and two-part 1.1 is new because its
            // patch is never read.
            if (!(Integer.parseInt(versions[0]) > 1 ||
                    (Integer.parseInt(versions[0]) == 1 && Integer.parseInt(versions[1]) > 0) ||
                    (Integer.parseInt(versions[0]) == 1 && Integer.parseInt(versions[1]) == 0 && Integer.parseInt(versions[2]) > 1))) {
                System.out.println(versionName + "  is old");
            } else {
                isOld = false;
                System.out.println(versionName + "  is News");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOld;
    }

    /**
     * 判断 num 是否是正数
     *
     * @param num
     * @return
     */
    public static boolean isPositiveNumber(Object num) {
        double numInt = 0;
        try {
            // Unparseable text leaves numInt at 0, so the result is false.
            numInt = Double.parseDouble(num.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return numInt > 0;
    }

    public static String trimValue(String str) {
        return trimWithDefault(str, "");
    }

    public static String trimWithDefault(String str, String defaultValue) {
        // null, "null" in any case, blank text and the full-width placeholder all become
        // defaultValue, which is then trimmed too.
        if ((str == null || str.equalsIgnoreCase("null") || str.trim().equals("") || str.trim().equals("－请选择－"))) {
            str = defaultValue;
        } else if (str.startsWith("null")) {
            // A leading "null" is cut off, so "null12" becomes "12".
            str = str.substring(4, str.length());
        }
        return str.trim();
    }

    /**
     * 判断 str 是否为空
     * 空的定义:
     * "" 空字符串
     * null
     * "请选择..."
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(Object str) {
        // Empty also covers "null" and "undefined" in any case and SELECT_PLACEHOLDER, all
        // compared after trimming. Non-string objects are tested through toString().
        return str == null || "".equals(str.toString().trim())
                || "null".equalsIgnoreCase(str.toString().trim())
                || "undefined".equalsIgnoreCase(str.toString().trim())
                || SELECT_PLACEHOLDER.equals(str.toString().trim());
    }

    /**
     * 屏蔽卡号显示  **** **** **** 7465
     *
     * @param cardNo
     * @return
     */
    public static String maskCardNo(String cardNo) {
        // Only the last four characters are kept, so a 16-digit number shows its final four. Four
        // or fewer characters are shown whole, and blank input leaves a trailing space after the
        // stars.
        cardNo = cardNo.trim();
        if (TextUtils.isEmpty(cardNo.trim())) {
            return String.format("**** **** **** %s", "");
        } else if (cardNo.length() <= 4) {
            return String.format("**** **** **** %s", cardNo.trim());
        } else {
            return String.format("**** **** **** %s", cardNo.trim().substring(cardNo.length() - 4, cardNo.length()));
        }
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return 如果是当日，格式为:HH:mm，否则为: MM-dd HH:mm
     */
    public static String formatTimeShort(long time) {
        // Today is judged against the current clock, so the same timestamp formats differently on
        // later days.
        boolean isToday = DateUtils.isSameDay(time, System.currentTimeMillis());
        return isToday ? DateUtils.formatMillis(time, "HH:mm") :
                DateUtils.formatMillis(time, "MM-dd HH:mm");
    }

    /**
     * 格式化时间，这个方法与formatTimeShort不同，将当日时间格式换为:  今天 HH:mm
     *
     * @param context
     * @param time
     * @return
     */
    public static String formatTimeWithToday(Context context, long time) {
        boolean isToday = DateUtils.isSameDay(time, System.currentTimeMillis());
        // The localized "today" string is prefixed, and the pattern's leading space separates it
        // from the time.
        return isToday ? (context.getResources().getString(R.string.public_today) + DateUtils.formatMillis(time, " HH:mm")) :
                DateUtils.formatMillis(time, "MM-dd HH:mm");
    }

    /**
     * 通过 username 构建标准的 jid ,
     * 标准的 jid = username@domain
     *
     * @param userNameAppKey
     * @return jid or null
     */
    public static String buildDefaultJid(String userNameAppKey) {
        // Uses the fixed domain "chat.example".
        return buildJid(userNameAppKey, "chat.example");
    }

    /**
     * 通过 username 和 jidFor 构建 Jid
     *
     * @param userName
     * @return jid or null
     */
    public static String buildJid(String userName, String jidFor) {
        // Because this uses isEmpty, "null" or "undefined" in either part also yields null.
        if (isEmpty(userName) || isEmpty(jidFor)) {
            return null;
        }
        return userName + "@" + jidFor;
    }

    /**
     * 格式化时间 yyyy-MM-dd HH:mm:ss
     *
     * @param allDate
     * @return MM-dd HH:mm
     */
    public static String formatDateMinute(String allDate) {
        // Expects "yyyy-MM-dd HH:mm:ss" input; characters 5 to 15 drop the year prefix and the
        // seconds. Shorter input throws StringIndexOutOfBoundsException.
        return allDate.substring(5, 16);
    }

    /**
     * 格式化时间 yyyy-MM-dd HH:mm:ss
     *
     * @param allDate
     * @return MM-dd HH:mm:ss
     */
    public static String formatDateSecond(String allDate) {
        // Characters 5 to 18 keep everything after the year prefix.
        return allDate.substring(5, 19);
    }

    /**
     * 获取从 Jid,提取的 Username,
     * 对于一个标准的 xmpp 用户来说,jid 为 ${username}@domain, 而对于 公众号,讨论组
     * 等用户来说,其 username 为 jid.
     *
     * @param Jid
     * @return Username or Jid
     */
    public static String getJidUsername(String Jid) {
        if (isEmpty(Jid)) {
            return null;
        } else if (!Jid.contains("@")) {
            return Jid;
        }
        // Only the part before the first "@" is kept, so "user@domain" gives "user".
        return Jid.split("@")[0];
    }

    /**
     * 判断是否是邮箱地址
     *
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        // The local part allows letters, digits, underscore, hyphen or dot. The domain is either a
        // bracketed three-number prefix or dot-terminated labels, then a final part of 2–4 letters
        // or 1–3 digits and an optional "]".
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * 验证身份证号码是否合法
     * 身份证是字符串类型，长度是 15 或者 18，而且是固定的数字。15位号码没有最后一位的验
     * 证码，其含义为：
     * XXXXXX是地址编码，共6位。
     * 地址编码后六位为出生日期，共6位，格式为yymmdd。
     * 后三位为出生顺序码。
     * 后三位前两位数字表示所在省的出生人数排号，后一位区分同年同月同日出生的人。偶数表
     * 示为女性，奇数表示为男性。
     *
     * @return
     */
    public static boolean isValidIdCard(String idCards) {
        // Upper-casing lets a trailing lowercase x pass the 18-character pattern.
        idCards = idCards.toUpperCase(Locale.CHINA);
        int length = idCards.length();
        if (length < 15 || length > 18) {
            return false;
        }
        Pattern pattern;
        // Checks shape only: 18 characters must be 17 digits plus a digit or X, and 15 characters
        // must all be digits.
        if (length == 18) {
            pattern = Pattern.compile("^[0-9]{17}([0-9]|X)$");
        } else if (length == 15) {
            pattern = Pattern.compile("^[0-9]{15}$");
        } else {
            // Lengths 16 and 17 are no ID number.
            return false;
        }
        return pattern.matcher(idCards).matches();
    }

    public static boolean isValidMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // The last alternative 1[0-9][0-9] covers all the others, so any 11-digit string starting
        // with 1 matches.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(166)|(198)|(199)|(1[0-9][0-9]))\\d{8}$");
        return pattern.matcher(mobile).matches();
    }

    /**
     * 是否是手机号或邮箱地址
     */
    public static boolean isPhoneOrEmail(String str) {
        // The emptiness check keeps null away from isValidEmail, whose matcher call would throw on
        // null.
        return isValidMobile(str) || (!TextUtils.isEmpty(str) && isValidEmail(str));
    }

    // * 判断是否是数字
    public static boolean isDigitsOnly(String res) {
        // The * quantifier also accepts the empty string, so "" returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(res).matches();
    }



    /**
     * 校验座机号码是否正确(可以无区号)
     *
     * @return
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        Pattern pattern1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
        Pattern pattern2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
        // Strings longer than 9 characters need an area code: 0, then 2–3 digits, a hyphen and
        // 5–10 digits. Shorter ones must be 6–9 digits not starting with 0.
        if (phoneNumber.length() > 9) {
            return pattern1.matcher(phoneNumber).matches();
        } else {
            return pattern2.matcher(phoneNumber).matches();
        }
    }


    /**
     * 比较两个字符串的最大共同子字符串
     *
     * @param strOne
     * @param strTwo
     * @return
     */
    public static String findCommonSubstring(String strOne, String strTwo) {
        // Returns null when either string is null or empty, and also when no character is shared.
        if (strOne == null || strTwo == null || strOne.equals("") || strTwo.equals("")) {
            return null;
        }

        int mainStrLen = strOne.length();
        int compareStrLen = strTwo.length();

        // 内部子串
        String innStr;
        // 起始指针和末尾指向
        int start, end;

        // 子串长度从strOne.length()递减到1,依次检查每个长度下的所有子串
        for (int len = 0; len < strOne.length(); len++) {
            // 第一个子串的末尾位置,也即当前的子串长度
            end = strOne.length() - len;
            // Windows of length strOne.length() - len slide from the left, so the longest common
            // substring is found first and ties go to the leftmost. For "abcd" and "xbcy" the
            // tries are abcd, abc, bcd, ab, bc, and the result is "bc".
            start = 0;
            // 固定长度的子串从左向右滑动,直到末尾到达strOne的结尾
            for (; end <= strOne.length(); end++) {
                innStr = strOne.substring(start, end);
                if (strTwo.contains(innStr)) {
                    return innStr;
                }
                start++;
            }
        }
        return null;
    }


    /**
     * 拼接字符串
     *
     * @param firstStr
     * @param secondStr
     * @return
     */
    public static String concat(String firstStr, String secondStr) {
        // null or empty parts are skipped, so concat(null, "b") is "b" and two empties give "".
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(firstStr)) {
            sb.append(firstStr);
        }
        if (!TextUtils.isEmpty(secondStr)) {
            sb.append(secondStr);
        }
        return sb.toString();
    }


    /**
     * 判断一个字符串是否是有效的
     *
     * @param str
     * @return
     */
    public static boolean isNotEmpty(Object str) {
        return !isEmpty(str);
    }

    /**
     * 判断 num 是否是正整数
     *
     * @param num
     * @return
     */
    public static boolean isPositiveInteger(Object num) {
        int numInt = 0;
        try {
            // Decimals such as "3.5" fail to parse and return false, as do values beyond the int
            // range.
            numInt = Integer.parseInt(num.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return numInt > 0;
    }
}
