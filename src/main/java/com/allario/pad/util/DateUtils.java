/*
 * Static helpers that convert between epoch milliseconds, Date, Calendar and text using the
 * SimpleDateFormat patterns held as constants. They also break a count of seconds into day, hour,
 * minute or year-to-second text. Every method that formats or parses builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls. On a parse failure,
 * parseToMillis returns 0 and parseDate returns null. On a format failure, formatMillis and
 * formatDate return an empty string, while formatTime lets the exception through. getDurationText
 * reads its unit labels through the application instance, so that instance must exist first.
 */
package com.allario.pad.util;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util2.AppLog;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	static final String TAG = "g";

	public static final String FORMAT_YMD_DASH = "yyyy-MM-dd";

	public static final String FORMAT_YMD_COMPACT = "yyyyMMdd";

	public static final String FORMAT_MD_DASH = "MM-dd";

	public static final String FORMAT_Y = "yyyy";

	public static final String FORMAT_YM_DASH = "yyyy-MM";

	public static final String FORMAT_MD_HM_DASH = "MM-dd HH:mm";

	public static final String FORMAT_MD_HM_DASH_ALT = "MM-dd HH:mm";
	
	public static final String FORMAT_YMD_HM_DASH = "yyyy-MM-dd HH:mm";

	public static final String FORMAT_YMD_HM_DASH_2 = "yyyy-MM-dd HH:mm";

	public static final String FORMAT_YMD_HM_DASH_3 = "yyyy-MM-dd HH:mm";

	public static final String FORMAT_YMD_HMS_DASH_2 = "yyyy-MM-dd HH:mm:ss";

	public static final String FORMAT_YMD_HMS_DASH = "yyyy-MM-dd HH:mm:ss";
	
	public static final String FORMAT_MD_COMPACT = "MMdd";
	
	public static final String FORMAT_YMD_DASH_ALT = "yyyy-MM-dd";

	public static final String FORMAT_HM = "HH:mm";

	public static final String FORMAT_HMS = "HH:mm:ss";

	public static final String FORMAT_MS = "mm:ss";

	public static final String FORMAT_SHORT_YMD_HM = "yy-MM-dd HH:mm";

	public static final String FORMAT_MD_DASH_SHORT = "MM-dd";

	public static final String FORMAT_MD_SLASH = "MM/dd";

	public static final String FORMAT_MD_HM_SLASH = "MM/dd HH:mm";

	public static final String FORMAT_MD_HMS_SLASH = "MM/dd HH:mm:ss";

	public static final String FORMAT_YMD_SLASH = "yyyy/MM/dd";

	public static final String FORMAT_YMD_HM_SLASH = "yyyy/MM/dd HH:mm";

	public static final String FORMAT_YMD_HMS_SLASH = "yyyy/MM/dd HH:mm:ss";

	public static final String FORMAT_YMD_DOT = "yyyy. MM. dd";

	public static final String FORMAT_YM_SLASH = "yyyy/MM";

	public static final String FORMAT_YMDH_COMPACT = "yyyyMMddHH";
	
	public static final String FORMAT_YMD_HM_COLON = "yyyy:MM:dd:HH:mm";

	public static final String FORMAT_YM_COMPACT = "yyyyMM";

	public static final String FORMAT_YMDHMS_COMPACT = "yyyyMMddHHmmss";

	/**
	 * Uses the default time zone and locale of the device.
	 */
	public static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 根据两个日期，计算其相差的天数
	 */
	public static long daysBetween(Calendar first, Calendar second) {
		// A null on either side gives 0, the same result as two instants on the same day.
		if (first == null || second == null)
			return 0;

		long mills1 = first.getTimeInMillis();
		long mills2 = second.getTimeInMillis();
		// Integer division truncates toward zero, so partial days are dropped and the sign follows
		// first minus second; for example, 36 hours gives 1 and -36 hours gives -1.
		return (mills1 - mills2) / (24 * 60 * 60 * 1000);
	}

	/**
	 * 格式化毫秒数为其表示格式，如yyyy-MM-dd
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatMillis(long millis, String format) {
		// The pattern is compiled outside the try, so an invalid pattern throws here instead of
		// returning an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String formattedDate;
		try {
			formattedDate = sdf.format(millis);
		} catch (Exception e) {
			formattedDate = "";
		}

		return formattedDate;
	}

	/**
	 * 格式化日期为其表示格式，如yyyy-MM-dd
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String formattedDate;
		try {
			formattedDate = sdf.format(date);
		} catch (Exception e) {
			formattedDate = "";
		}
		return formattedDate;
	}

	/**
	 * Values from 0 to 9 get a leading zero, for example 5 becomes "05"; larger values print
	 * unchanged.
	 */
	public static String getTwoLeastDigitalStr(int i) {
		String s = "";

		if (i < 10) {
			s = "0" + i;
		} else {
			s = String.valueOf(i);
		}

		return s;
	}

	/**
	 * The units are chosen by size: with days, the text is days and hours; with hours only, it is
	 * hours and minutes; otherwise it is mm:ss. For example, 90061 gives "1天1小时", 3725 gives
	 * "1小时2分钟" and 125 gives "02:05".
	 */
	public static String formatDayHourMinute(long second) {
		String formatTime = "";

		int day = (int) (second / 86400);

		second -= day * 86400;

		int hour = (int) (second / 3600);

		second -= hour * 60 * 60;

		int minute = (int) (second / 60);

		second -= minute * 60;

		if (day > 0) {
			formatTime += day + "天";
			formatTime += hour + "小时";
		} else if (hour > 0) {
			formatTime += hour + "小时";
			formatTime += minute + "分钟";
		} else {
			formatTime += getTwoLeastDigitalStr(minute) + ":";
			formatTime += getTwoLeastDigitalStr((int) second);
		}

		return formatTime;
	}

	/**
	 * The divisors 3600 and 60 treat the input as seconds; for example, 3725 gives "01:02:05".
	 * Hours of 100 or more print all their digits.
	 */
	public static String formatElapsedHms(long millis) {
		String formatTime = "";

		int hour = (int) (millis / 3600);

		millis -= hour * 3600;

		int minute = (int) (millis / 60);

		millis -= minute * 60;

		// After the minutes are subtracted, the remainder is already below 60, so the modulo
		// leaves it unchanged.
		int second = (int) (millis % 60);

		String strHour, strMinute, strSecond;
		if (hour >= 10) {
			strHour = hour + "";
		} else {
			strHour = "0" + hour;
		}

		if (minute >= 10) {
			strMinute = minute + "";
		} else {
			strMinute = "0" + minute;
		}

		if (second >= 10) {
			strSecond = second + "";
		} else {
			strSecond = "0" + second;
		}

		formatTime = strHour + ":" + strMinute + ":" + strSecond;

		return formatTime;
	}

	/**
	 * A year counts as 365 days and a month as 30 days. Any unit above seconds that comes to zero
	 * is left out, but seconds are always appended; for example, 3661 gives "1小时1分1秒" and 59 gives
	 * "59秒".
	 */
	public static String formatSecondsSpan(long second) {
		StringBuffer sbuff = new StringBuffer();
		if (second >= 365 * 24 * 60 * 60) {
			sbuff.append(second / (365 * 24 * 60 * 60)).append("年");
		}

		second = second % (365 * 24 * 60 * 60);
		if (second >= 30 * 24 * 60 * 60) {
			sbuff.append(second / (30 * 24 * 60 * 60)).append("月");
		}

		second = second % (30 * 24 * 60 * 60);
		if (second >= 24 * 60 * 60) {
			sbuff.append(second / (24 * 60 * 60)).append("天");
		}

		second = second % (24 * 60 * 60);
		if (second >= 60 * 60) {
			sbuff.append(second / (60 * 60)).append("小时");
		}

		second = second % (60 * 60);
		if (second >= 60) {
			sbuff.append(second / 60).append("分");
		}

		second = second % 60;
		sbuff.append(second).append("秒");

		return sbuff.toString();
	}

	/**
	 * Uses the default locale. On a parse failure the stack trace is printed and 0 (the epoch) is
	 * returned, which can't be told apart from a real epoch time.
	 */
	public static long parseToMillis(String strDate, String format) {
		long ms = 0l;
		SimpleDateFormat simpleDate = new SimpleDateFormat(format, Locale.getDefault());
		try {
			ms = simpleDate.parse(strDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long time, String format) {
		// There is no try here, so format errors reach the caller.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(time);
	}

	/**
	 * 比较两东西是否是同一天
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isSameDay(long currentTime1, long currentTime2) {
		// Compares calendar days in the default time zone by comparing the formatted day strings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = sdf.format(currentTime1);
		String date2 = sdf.format(currentTime2);

		if (date1.equals(date2))
			return true;

		return false;
	}

	/**
	 * 比较两个时间是否是同一年份
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isSameYear(long currentTime1, long currentTime2) {
		// Compares only the four-digit year, in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String date1 = sdf.format(currentTime1);
		String date2 = sdf.format(currentTime2);
		if (date1.equals(date2))
			return true;
		return false;
	}

	/**
	 * 判断时间是否是昨天
	 * @param time 传入的时间
	 * @return true 是昨天 false 不是昨天
	 */
	public static boolean isYesterday(long time) {
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		//因为是凌晨0点 所以将时间置为0
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The time is measured back from today's local midnight. It counts as yesterday when it
		// falls from exactly 24 hours before midnight up to, but not including, midnight; for
		// example, 23:59 of the previous day gives t = 60000, so the result is true.
		long t = (cal.getTimeInMillis() - time);
		return (t > 0 && t <= 24 * 1000 * 60 * 60);
	}

    /**
     * Logs the parse error message and returns null, so callers must check for null.
     */
    public static Date parseDate(String src, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            return sdf.parse(src);
        } catch (ParseException e) {
            AppLog.error(TAG, e.getMessage());
        }
        return null;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Both strings must match "yyyy/MM/dd HH:mm". A string that fails to parse becomes 0 and is
     * measured from the epoch.
     */
    public static String durationBetweenMinutes(String starttime, String endtime) {
        long sms = parseToMillis(starttime, FORMAT_YMD_HM_SLASH);
        long ems = parseToMillis(endtime, FORMAT_YMD_HM_SLASH);
        return getDurationText(sms, ems);
    }

    /**
     * Same as the minute variant, but both strings must include seconds ("yyyy/MM/dd HH:mm:ss").
     */
    public static String durationBetweenSeconds(String starttime, String endtime) {
        long sms = parseToMillis(starttime, FORMAT_YMD_HMS_SLASH);
        long ems = parseToMillis(endtime, FORMAT_YMD_HMS_SLASH);
        return getDurationText(sms, ems);
    }

    /**
     * Takes the absolute gap, so the argument order doesn't matter; whole hours come first, then
     * the minutes, with any partial minute rounded up. For example, 3661000 ms gives hour 1 and
     * 61000 ms left over, which makes minute 2; and 59 min 30 s rounds to 60 minutes, which
     * becomes 1 hour 0 minutes.
     */
    public static String getDurationText(long sms, long ems) {
        Context context = XpcApplication.getInstance().getApplicationContext();
        long total = Math.abs(ems - sms);
        int hour = (int) (total / (1000 * 60 * 60)); //计算时
        int diff = (int) (total % (1000 * 60 * 60));
        int minute = 0;//不足整分钟的部分按一分钟计
        if (diff % (1000 * 60) == 0) {
            minute = diff / (1000 * 60);
        } else {
            minute = diff / (1000 * 60) + 1;
            if (60 == minute) {
                hour++;
                minute = 0;
            }
        }
        // Builds "H <hour label> M <minute label>", with both labels taken from string resources.
        return String.valueOf(hour + " ").concat(context.getString(R.string.hour))
                .concat(String.valueOf(" " + minute + " ")
                        .concat(context.getString(R.string.minuter)));
    }
}
