package com.calbedor.rmga.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;

public class StringUtil {

    /**
     * The day of a "yyyy-MM-dd HH:mm:ss" time, as "yyyy-MM-dd"; any other text comes back as it is.
     */
    public static String getDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The title as a replaceAll replacement that shows it as it is, "$" and "\" included.
     */
    public static String replaceTitle(String title) {
        return Matcher.quoteReplacement(title);
    }
}
