package com.elsalia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings come in two formats: the server sends dates with "-" (yyyy-MM-dd, maybe followed by
 * a time part) and the app shows and sends back dd/MM/yyyy. A new SimpleDateFormat is made on each
 * call because the parsers run on background threads too.
 */
public class DateUtils {

    private static final String APP_FORMAT = "dd/MM/yyyy";
    private static final String SERVER_FORMAT = "yyyy-MM-dd";
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * For example, 3 May 2019 gives "03/05/2019".
     */
    public static String formatApp(Date date) {
        return new SimpleDateFormat(APP_FORMAT, Locale.US).format(date);
    }

    /**
     * Server date to app date: "2019-05-03" or "2019-05-03 10:20:00" give "03/05/2019". Only the
     * leading date is read, so a time part is dropped. A string that is not in server format is
     * returned as it is.
     */
    public static String formatApp(String serverDate) {
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate);
            return formatApp(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return serverDate;
        }
    }

    /**
     * App date to Date: "03/05/2019" gives 3 May 2019 at 00:00. Null when the text is not an app
     * date.
     */
    public static Date parseApp(String appDate) {
        try {
            return new SimpleDateFormat(APP_FORMAT, Locale.US).parse(appDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The current time in UTC, e.g. "2019-05-03T08:20:00" (Mixpanel's date format).
     */
    public static String formatUTC() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
