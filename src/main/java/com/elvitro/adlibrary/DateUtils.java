package com.elvitro.adlibrary;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for AdSwitch. formatNow renders the current time with a pattern. getTimeDifference
 * parses two strings in dateTimeFormat and splits start minus end into hours, minutes, seconds and
 * days.
 */
public class DateUtils {
    public static String dateFormat = "yyyy-MM-dd";
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    static {
        new SimpleDateFormat("yyyy年MM月dd日");
    }

    /**
     * Drops the last three digits of the millisecond time, so 1700000000123 gives 1700000000;
     * null, or a value of three or fewer digits, gives 0.
     */
    public static int toUnixSeconds(Date date) {
        if (date == null)
            return 0;
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    public static String formatNow(String pattern) {
        Date date = new Date();
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String dateStr = sdf.format(date);
        return dateStr;
    }
    /**
     * 时间比较
     *
     * @param starttime 起始时间
     * @param endtime   结束时间
     * @return 相差的时、分、秒、天数；起始时间早于结束时间时第一项为24
     */
    public static int[] getTimeDifference(String starttime,String endtime) {
        // Array order is hour, minute, second, day; empty input or a parse failure returns all
        // zeros.
        int[] difference = new int[4];
        if  (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(endtime)) {
            return difference;
        }
        // 指定时间格式
        DateFormat format = new SimpleDateFormat(DateUtils.dateTimeFormat);
        try {
            Date startDate = format.parse(starttime);
            Date endDate = format.parse(endtime);
            long nd = 1000 * 24 * 60 * 60;
            long nh = 1000 * 60 * 60;
            long nm = 1000 * 60;
            long ns = 1000;
            // 获得两个时间的毫秒时间差异
            long diff = startDate.getTime() - endDate.getTime();
            // 计算差多少天
            long day = diff / nd;
            // 计算差多少小时
            long hour = diff % nd / nh;
            // 计算差多少分钟
            long min = diff % nd % nh / nm;
            // 计算差多少秒
            long second = diff % nd % nh % nm / ns;
            // When start is before end, only index 0 is set, to 24, and day stays 0; otherwise 5 d
            // 3 h 20 min 10 s yields {3, 20, 10, 5}.
            if (diff<0){
                difference[0] = 24;
            }else {
                difference[0] =   (int) hour;
                difference[1] =   (int) min;
                difference[2] =   (int) second;
                difference[3] =   (int) day;
            }
            return difference;
        } catch (ParseException e) {
            // A parse failure is printed and falls through to return the zero array.
            e.printStackTrace();
        }
        return difference;
    }
}
