/*
 * Small static helpers for news screens: weak references, a visibility setter, an empty-collection
 * check, compact count strings with 万 and 亿 units, and relative timestamp labels. The time helpers
 * share three static SimpleDateFormat instances.
 */
package com.pribevan.xsb_news_common.utils;

import android.view.View;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class NewsCommonUtils {

    public static <V> WeakReference<V> getWeakReference(V v) {
        return new WeakReference<V>(v);
    }

    /**
     * Returns the same view so calls can be chained. A null view gives null, and setVisibility is
     * skipped when the view already has that visibility.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (null == view) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * A null collection counts as empty, the same as a size of zero.
     */
    public static boolean isListEmpty(Collection collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts of 10000 and above get a trailing plus sign, e.g. 12345 becomes "1.2万+".
     */
    public static String parserLongNumGenera(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return parserLongNum(num) + "+";
    }

    /**
     * 格式化阅读数和评论数
     * 10000以下保持原数
     * 10000-100000，整万显示为整数，其余保留1位小数，单位万
     * 100000以上、1亿以下，取整万
     * 1亿-10亿，整亿显示为整数，其余保留1位小数，单位亿
     * 10亿以上，取整亿
     */
    public static String parserLongNum(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num > 100000) {
            if (num < 100000000) {
                // Integer division truncates, e.g. 123456 becomes "12万".
                return String.format(Locale.CHINA, "%d万", num / 10000);
            } else if (num <= 1000000000) {
                if (num % 100000000 == 0) {
                    return String.format(Locale.CHINA, "%d亿", num / 100000000);
                } else {
                    return String.format(Locale.CHINA, "%.1f亿", num / 100000000F);
                }
            } else {
                // Above 1e9 the value truncates, e.g. 1234567890 gives "12亿".
                return String.format(Locale.CHINA, "%d亿", num / 100000000);
            }
        } else {
            // Covers 10000 to 100000: 20000 gives "2万", and 12345 gives "1.2万".
            if (num % 10000 == 0) {
                return String.format(Locale.CHINA, "%d万", num / 10000);
            }
            return String.format(Locale.CHINA, "%.1f万", num / 10000F);
        }
    }

    /**
     * 根据时间戳格式化时间
     * 刚刚（1分钟内）
     * N分钟前（1小时内）
     * 今天 H:mm（当天）
     * 昨天 H:mm（昨天）
     * M月d日 H:mm（今年）
     * y年M月d日（以前）
     */
    public static final SimpleDateFormat simpleDateFormat_HHmm = new SimpleDateFormat("H:mm", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日 H:mm", Locale.CHINA);
    public static final SimpleDateFormat simpleDateFormat_ymd = new SimpleDateFormat("y年M月d日", Locale.CHINA);

    /**
     * A timestamp of 0 returns null instead of a label.
     */
    public static String displayTimeByMS(long timeMillis) {
        if (0 == timeMillis) {
            return null;
        }
        // A future timestamp makes the difference negative, so it falls into the first branch and
        // reads as 刚刚.
        long timeDifference = new Date().getTime() - timeMillis;//时间差值
        Calendar calendar = Calendar.getInstance();
        // Today's day and year are read before the calendar is moved to timeMillis; doing these
        // steps in the other order would compare the timestamp with itself.
        int dayOfNow = calendar.get(Calendar.DAY_OF_YEAR);
        int yearOfNow = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeMillis);
        if (timeDifference <= 60000) {//1分钟
            return "刚刚";
        } else if (timeDifference <= 3600000) {//1小时
            // Integer division floors the minutes, e.g. 150000 ms gives "2分钟前".
            return String.format(Locale.CHINA, "%d分钟前", Math.round(timeDifference / 60000));
        } else if (dayOfNow == calendar.get(Calendar.DAY_OF_YEAR) && yearOfNow == calendar.get(Calendar.YEAR)) {
            return String.format("今天 %s", simpleDateFormat_HHmm.format(timeMillis));
        } else if (dayOfNow - calendar.get(Calendar.DAY_OF_YEAR) == 1 && yearOfNow == calendar.get(Calendar.YEAR)) {
            return String.format("昨天 %s", simpleDateFormat_HHmm.format(timeMillis));
        } else {
            // Same-year timestamps keep the hour and minute; older ones show only the date.
            SimpleDateFormat format = yearOfNow == calendar.get(Calendar.YEAR) ? simpleDateFormat : simpleDateFormat_ymd;
            return format.format(timeMillis);
        }
    }

    /**
     * Formats with no relative logic, so 0 gives the epoch date in the default time zone.
     */
    public static String displayTimeByMS_YMD(long timeMillis) {
        return simpleDateFormat_ymd.format(timeMillis);
    }
}
