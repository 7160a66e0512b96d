package com.borland.jbuilder.template.engine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Settings and helpers of the template language that the generated files and the IDL object
 * model share: whether hints pass through to the CORBA object model, the Java names that
 * replace IDL type names, and the time stamps written into generated files.
 */
public class TemplateLanguage {
  /**
   * When true, hints added to or removed from an IDL object are also made in the object model.
   */
  public static boolean bPassThroughHints = true;

  /**
   * IDL type name to the Java name it is generated as.
   */
  public static Hashtable javaNames = new Hashtable();

  private static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

  /**
   * The time to the whole second, as time stamps record it.
   */
  public static Date getDateTime(long time) {
    return new Date(time - time % 1000);
  }

  public static String getDateTimeString(long time) {
    return new SimpleDateFormat(DATE_TIME_FORMAT).format(getDateTime(time));
  }

  public static Date parseDateTimeString(String dateTime) throws ParseException {
    return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dateTime);
  }
}
