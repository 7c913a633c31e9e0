package com.sc.app.user;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide values. tdate is the device's date and time, taken when this class is first used, in
 * the form the server's timeCheck compares with its own clock.
 */
public class CONSTANTS {
    /**
     * Formatted once, at class initialization, in the default time zone. Later reads do not
     * advance.
     */
    public static String tdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
}
