package com.tools.screenshot.control;

import java.text.DateFormat;
import java.util.Date;

/**
 * Both methods create a new formatter on each call with the default locale and time zone, so the
 * results follow the device settings at the moment of the call.
 */
public class DateUtils {

    /**
     * @param time milliseconds since the epoch
     * @return Format date according to current locale.
     * @see DateFormat#getDateInstance()
     */
    public static String formatDate(long time) {

        DateFormat dateFormat = DateFormat.getDateInstance();

        Date date = new Date(time);

        return dateFormat.format(date);
    }

    /**
     * @param time milliseconds since the epoch
     * @return Format time according to current locale.
     * @see java.text.DateFormat#getTimeInstance()
     */
    public static String formatTime(long time) {

        DateFormat timeFormat = DateFormat.getTimeInstance();

        Date date = new Date(time);

        return timeFormat.format(date);
    }
}
