/*
 * Keeps every printing option as a public static property shared across the package. Each one is
 * built in the static initializer with the "printing" group, its own key and a default, and a few
 * defaults depend on the default locale. readProperties and writeProperties walk all twenty-eight
 * properties in the same order, loading stored values into them or saving them back. Other code
 * reads and changes options directly through these fields, as the font-face combo model does with
 * codeFontFace.
 */
package com.borland.primetime.printer;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalFloatProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.util.Strings;

import java.util.Locale;

public class PrintSettings
{

  /**
   * Header templates whose defaults embed the private tokens below; the date and page defaults are
   * built from resource strings 74 and 60.
   */
  public static GlobalProperty unFormattedDateHeader;
  public static GlobalProperty unFormattedTitleHeader;
  public static GlobalProperty unFormattedPageHeader;
  // Header tokens
  private static final String userNameToken = "%u";
  private static final String titleToken    = "%t";
  private static final String dateToken     = "%d";

  /**
   * Like the three tokens above, these are used only by the header defaults in the static
   * initializer; the %f in the title default is not one of these constants.
   */
  private static final String newlineToken = "%n";
  private static final String pageToken    = "%p";

  // these settings persist the user's font choice from sessions.
  public static GlobalIntegerProperty codeFontSize;
  public static GlobalIntegerProperty headerFontSize;
  public static GlobalProperty codeFontFace;
  public static GlobalProperty headerFontName;

  public static GlobalBooleanProperty showHeadersInShadedBox;
  public static GlobalBooleanProperty showHeadersOnFirstPageOnly;
  public static GlobalBooleanProperty headerEnabled;
  public static GlobalBooleanProperty drawBorderEnabled;

  /**
   * All four margins default to 0.5 in the static initializer.
   */
  public static GlobalFloatProperty botMargin;
  public static GlobalFloatProperty topMargin;
  public static GlobalFloatProperty rightMargin;
  public static GlobalFloatProperty leftMargin;

  /**
   * These hold FONT_* and WRAP_* codes respectively, defaulting to FONT_USE_DEFAULT_SIZE (0) and
   * WRAP_AT_WORD_BREAKS (1).
   */
  public static GlobalIntegerProperty fontSelectionSettings;
  public static GlobalIntegerProperty wrapSettings;

  /**
   * Defaults to 5, while line numbering itself is off by default.
   */
  public static GlobalIntegerProperty lineNumberingInterval;
  public static GlobalBooleanProperty lineNumberingEnabled;
  public static GlobalBooleanProperty sectionNumberingEnabled;

  public static GlobalIntegerProperty sectionsPerPage;

  public static GlobalBooleanProperty usePortraitOrientation;
  public static GlobalBooleanProperty useInchesUnits;
  public static GlobalBooleanProperty colorEnabled;
  public static GlobalBooleanProperty syntaxPrintEnabled;
  public static GlobalBooleanProperty printToHtmlFile;
  public static GlobalBooleanProperty useWin32Fudge;
  /**
   * This is built in its declaration, so it is created before the static block runs. The paper
   * constants it names are compile-time constants, so their values are fixed even though they are
   * declared further down. e.g. an "en" default language gives PAPER_SIZE_LETTER (0), and any
   * other gives PAPER_SIZE_A4 (2).
   */
  public static GlobalIntegerProperty paperSize = new GlobalIntegerProperty("printing", "paperSize", Locale.getDefault().getLanguage().equals("en")?PrintSettings.PAPER_SIZE_LETTER:PrintSettings.PAPER_SIZE_A4);

  // Paper Size
  //
  public static final int PAPER_SIZE_A4 = 2;
  /**
   * Codes stored in paperSize; the locale default above only ever picks LETTER or A4.
   */
  public static final int PAPER_SIZE_LEGAL    = 1;
  public static final int PAPER_SIZE_LETTER    = 0;

  // Font Selection Settings
  //
  public static final int FONT_LET_ME_SELECT = 1;
  public static final int FONT_USE_DEFAULT_SIZE = 0;

  // Wrap Settings
  //
  public static final int WRAP_AT_END_OF_PAGE = 2;
  public static final int WRAP_AT_WORD_BREAKS = 1;
  public static final int WRAP_NONE = 0;

  /**
   * Runs after the paperSize field initializer. The last three defaults call ResourceStrings, so
   * loading this class also loads the string bundle, and a failure to find that bundle fails this
   * class's initialization.
   */
  static
  {
  useWin32Fudge                  = new GlobalBooleanProperty("printing", "useWin32Fudge", true);

  printToHtmlFile                = new GlobalBooleanProperty("printing", "printToHtmlFile", false);
  syntaxPrintEnabled             = new GlobalBooleanProperty("printing", "syntaxPrintEnabled", true);
  colorEnabled                   = new GlobalBooleanProperty("printing", "colorEnabled", false);
  useInchesUnits                 = new GlobalBooleanProperty("printing", "useInchesUnits", true);
  usePortraitOrientation         = new GlobalBooleanProperty("printing", "usePortraitOrientation", true);
  sectionsPerPage                = new GlobalIntegerProperty("printing", "sectionsPerPage", 1);
  sectionNumberingEnabled        = new GlobalBooleanProperty("printing", "sectionNumberingEnabled", true);

  // Advanced print settings defaults
  //
  lineNumberingEnabled           = new GlobalBooleanProperty("printing", "lineNumberingEnabled", false);
  lineNumberingInterval          = new GlobalIntegerProperty("printing", "lineNumberingInterval", 5);

  wrapSettings              = new GlobalIntegerProperty("printing", "wrapSettings", WRAP_AT_WORD_BREAKS);
  fontSelectionSettings     = new GlobalIntegerProperty("printing", "fontSelectionSettings",FONT_USE_DEFAULT_SIZE);

  // Margins
  //
  leftMargin                     = new GlobalFloatProperty("printing", "leftMargin", 0.5f);
  rightMargin                    = new GlobalFloatProperty("printing", "rightMargin", 0.5f);
  topMargin                      = new GlobalFloatProperty("printing", "topMargin", 0.5f);
  botMargin                      = new GlobalFloatProperty("printing", "botMargin", 0.5F);

  drawBorderEnabled              = new GlobalBooleanProperty("printing", "drawBorderEnabled", true);
  headerEnabled                  = new GlobalBooleanProperty("printing", "headerEnabled", true);
  showHeadersOnFirstPageOnly     = new GlobalBooleanProperty("printing", "showHeadersOnFirstPageOnly", false);
  showHeadersInShadedBox         = new GlobalBooleanProperty("printing", "showHeadersInShadedBox", true);

  headerFontName                 = new GlobalProperty("printing", "headerFontName", "DialogInput");
  // e.g. with an English default locale the default is "Courier", which the font-face combo stars
  // at index 0; elsewhere "DialogInput" is starred at index 1.
  codeFontFace                   = new GlobalProperty("printing", "codeFontFace", Locale.getDefault().getLanguage().equals("en")?"Courier":"DialogInput");
  headerFontSize                 = new GlobalIntegerProperty("printing", "headerFontSize", 7);
  codeFontSize                   = new GlobalIntegerProperty("printing", "codeFontSize", 8);

  // The message at index 60 receives the page token and the newline token as its two arguments.
  unFormattedPageHeader             = new GlobalProperty("printing", "unFormattedPageHeader", Strings.format(ResourceStrings.getResourceString(60), pageToken, newlineToken));
  // Joins resource strings 12 and 23 with " - " and appends %f directly, without going through
  // Strings.format.
  unFormattedTitleHeader             = new GlobalProperty("printing", "unFormattedTitleHeader", ResourceStrings.getResourceString(12) + " - " + ResourceStrings.getResourceString(23) + "%f");
  // The message at index 74 receives the date, title and user-name tokens, in that order, as its
  // three arguments.
  unFormattedDateHeader             = new GlobalProperty("printing", "unFormattedDateHeader", Strings.format(ResourceStrings.getResourceString(74), dateToken, titleToken, userNameToken));
  }

  /**
   * Calls readProperties on each of the 28 properties. A property added above has to be listed
   * here and in writeProperties, or it is neither loaded nor saved.
   */
  public static void readProperties()
  {
  PrintSettings.unFormattedDateHeader.readProperties();
  PrintSettings.unFormattedTitleHeader.readProperties();
  PrintSettings.unFormattedPageHeader.readProperties();
  PrintSettings.codeFontSize.readProperties();
  PrintSettings.headerFontSize.readProperties();
  PrintSettings.codeFontFace.readProperties();
  PrintSettings.headerFontName.readProperties();
  PrintSettings.showHeadersInShadedBox.readProperties();
  PrintSettings.showHeadersOnFirstPageOnly.readProperties();
  PrintSettings.headerEnabled.readProperties();
  PrintSettings.drawBorderEnabled.readProperties();
  PrintSettings.botMargin.readProperties();
  PrintSettings.topMargin.readProperties();
  PrintSettings.rightMargin.readProperties();
  PrintSettings.leftMargin.readProperties();
  PrintSettings.fontSelectionSettings.readProperties();
  PrintSettings.wrapSettings.readProperties();
  PrintSettings.lineNumberingInterval.readProperties();
  PrintSettings.lineNumberingEnabled.readProperties();
  PrintSettings.sectionNumberingEnabled.readProperties();
  PrintSettings.sectionsPerPage.readProperties();
  PrintSettings.usePortraitOrientation.readProperties();
  PrintSettings.useInchesUnits.readProperties();
  PrintSettings.colorEnabled.readProperties();
  PrintSettings.syntaxPrintEnabled.readProperties();
  PrintSettings.printToHtmlFile.readProperties();
  PrintSettings.useWin32Fudge.readProperties();
  PrintSettings.paperSize.readProperties();
  }

  /**
   * Mirrors readProperties entry for entry, saving each property through its own writeProperties.
   */
  public static void writeProperties()
  {
  PrintSettings.unFormattedDateHeader.writeProperties();
  PrintSettings.unFormattedTitleHeader.writeProperties();
  PrintSettings.unFormattedPageHeader.writeProperties();
  PrintSettings.codeFontSize.writeProperties();
  PrintSettings.headerFontSize.writeProperties();
  PrintSettings.codeFontFace.writeProperties();
  PrintSettings.headerFontName.writeProperties();
  PrintSettings.showHeadersInShadedBox.writeProperties();
  PrintSettings.showHeadersOnFirstPageOnly.writeProperties();
  PrintSettings.headerEnabled.writeProperties();
  PrintSettings.drawBorderEnabled.writeProperties();
  PrintSettings.botMargin.writeProperties();
  PrintSettings.topMargin.writeProperties();
  PrintSettings.rightMargin.writeProperties();
  PrintSettings.leftMargin.writeProperties();
  PrintSettings.fontSelectionSettings.writeProperties();
  PrintSettings.wrapSettings.writeProperties();
  PrintSettings.lineNumberingInterval.writeProperties();
  PrintSettings.lineNumberingEnabled.writeProperties();
  PrintSettings.sectionNumberingEnabled.writeProperties();
  PrintSettings.sectionsPerPage.writeProperties();
  PrintSettings.usePortraitOrientation.writeProperties();
  PrintSettings.useInchesUnits.writeProperties();
  PrintSettings.colorEnabled.writeProperties();
  PrintSettings.syntaxPrintEnabled.writeProperties();
  PrintSettings.printToHtmlFile.writeProperties();
  PrintSettings.useWin32Fudge.writeProperties();
  PrintSettings.paperSize.writeProperties();
  }

}
