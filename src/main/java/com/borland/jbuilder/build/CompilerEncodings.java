/*
 * Converts a compiler encoding setting between three forms: the name shown in a combo, the stored
 * property value, and the charset name handed to the compiler or a converter. Two stored values,
 * "default" and "null", have localized display names; every other name passes through unchanged.
 * createEncodingModel builds the combo list once and caches it. The list holds the default entry,
 * then the overridden encodings or else the built-in list, then the additional ones, and the null
 * entry last. Only names the JVM can encode are kept.
 */
package com.borland.jbuilder.build;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class CompilerEncodings {
  /**
   * Used only when OVERRIDDEN_ENCODINGS is null or empty.
   */
  private static String[] KNOWN_ENCODINGS = {
      "Big5",  //NON-NLS
      "CNS11643",  //NON-NLS
      "Cp1250",  //NON-NLS
      "Cp1251",  //NON-NLS
      "Cp1252",  //NON-NLS
      "Cp1253",  //NON-NLS
      "Cp1254",  //NON-NLS
      "Cp1255",  //NON-NLS
      "Cp1256",  //NON-NLS
      "Cp1257",  //NON-NLS
      "EUC_CN",  //NON-NLS
      "EUC_JP",  //NON-NLS
      "EUC_KR",  //NON-NLS
      "EUC_TW",  //NON-NLS
      "GBK",  //NON-NLS
      "GB2312",  //NON-NLS
      "ISO8859_1",  //NON-NLS
      "ISO8859_2",  //NON-NLS
      "ISO8859_7",  //NON-NLS
      "ISO8859_15",  //NON-NLS
      "ISO8859_15_FDIS",  //NON-NLS
      "JIS0201",  //NON-NLS
      "KSC5601",  //NON-NLS
      "MS874",  //NON-NLS
      "MS932",  //NON-NLS
      "MS949",  //NON-NLS
      "MS950",  //NON-NLS
      "SJIS",  //NON-NLS
      "UTF8", //NON-NLS
  };

  private static String DEFAULT_DISPLAY_NAME = ResourceStrings.getString(78);
  private static String DEFAULT_PROPERTY_VALUE = "default";           //NON-NLS

  private static String NULL_DISPLAY_NAME = ResourceStrings.getString(173);
  private static String NULL_PROPERTY_VALUE = "null";                 //NON-NLS

  public static final String DEFAULT_ENCODING_PROPERTY = DEFAULT_PROPERTY_VALUE; // currently "default"

  /**
   * Built on the first call to createEncodingModel and reused by later calls, so later changes to
   * the encoding properties are not picked up.
   */
  private static Vector encodingModelCache;

  public static String compilerEncodingToString(String encoding) {
    // Produces a logging form that tells null apart from text, for example "UTF8" becomes
    // "\"UTF8\"" and null becomes null-pointer without quotes.
    return encoding == null ? "null-pointer" : "\""+encoding+"\"";  //NON-NLS
  }

  // Encodings come in two groups from the build properties;
  // if the first group is not defined, a default set of encodings is listed.
  public static ComboBoxModel createEncodingModel() {
    if (encodingModelCache == null) {
      encodingModelCache = new Vector(KNOWN_ENCODINGS.length + 2);

      encodingModelCache.addElement(DEFAULT_DISPLAY_NAME);

      String[] encodings = JavaBuildPropertyGroup.OVERRIDDEN_ENCODINGS.getValues();

      if (encodings == null || encodings.length == 0) {
        encodings = KNOWN_ENCODINGS;
      }

      for (int i = 0; i < encodings.length; i++) {
        if (isEncodingSupported(encodings[i])) encodingModelCache.addElement(encodings[i]);
      }

      encodings = JavaBuildPropertyGroup.ADDITIONAL_ENCODINGS.getValues();

      if (encodings != null && encodings.length > 0) {
        for (int i = 0; i < encodings.length; i++) {
          if (isEncodingSupported(encodings[i])) encodingModelCache.addElement(encodings[i]);
        }
      }
      encodingModelCache.addElement(NULL_DISPLAY_NAME);

    }
    return new DefaultComboBoxModel(encodingModelCache);
  }

  /**
   * Probes support by calling getBytes with the name; only whether UnsupportedEncodingException is
   * thrown matters.
   */
  private static boolean isEncodingSupported(String encoding) {
    try {
      "".getBytes(encoding); //NON-NLS
    } catch (UnsupportedEncodingException e) {
      return false;
    }

    return true;
  }

  public static String displayNameToProperty(String encoding) {
    // Inverse of propertyToDisplayName for the two sentinel values.
    if (encoding.equals(NULL_DISPLAY_NAME)) return NULL_PROPERTY_VALUE;
    if (encoding.equals(DEFAULT_DISPLAY_NAME)) return DEFAULT_PROPERTY_VALUE;
    return encoding;
  }

  public static String propertyToDisplayName(String encoding) {
    if (encoding == null || encoding.equals(DEFAULT_PROPERTY_VALUE)) return DEFAULT_DISPLAY_NAME;
    if (encoding.equals(NULL_PROPERTY_VALUE)) return NULL_DISPLAY_NAME;
    return encoding;
  }

  public static String compilerEncodingToProperty(String encoding) {
    if (encoding == null) return NULL_PROPERTY_VALUE;
    // The match ignores case, so "DEFAULT" becomes "default", while a null encoding becomes the
    // string "null".
    if (encoding.equalsIgnoreCase(DEFAULT_PROPERTY_VALUE)) return DEFAULT_PROPERTY_VALUE;
    return encoding;
  }

  public static String propertyToConverterName(String encoding) {
    if (encoding == null || encoding.equals(DEFAULT_PROPERTY_VALUE)) {
      // "default" and null resolve to the JVM's file.encoding, or "8859_1" if that is unset. The
      // "null" value also gives "8859_1".
      return System.getProperty("file.encoding", "8859_1");
    }

    if (encoding.equals(NULL_PROPERTY_VALUE)) return "8859_1";
    return encoding;
  }

  public static String propertyToCompilerEncoding(String encoding) {
    // The compiler needs a real charset name: default or missing gives the platform's encoding.
    if (encoding == null || encoding.equals(DEFAULT_PROPERTY_VALUE)) return propertyToConverterName(encoding);
    // Unlike propertyToConverterName, the "null" value yields a real null here rather than a
    // charset name.
    if (encoding.equals(NULL_PROPERTY_VALUE)) return null;
    return encoding;
  }
}
