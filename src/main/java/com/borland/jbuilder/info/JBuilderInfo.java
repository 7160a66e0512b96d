/*
 * Holds process-wide license state read from license.dat in the user's .jbuilder folder. It
 * answers which edition, library jars and component packages may be used. The license queries
 * first call ensureLicenseChecked, which on first use loads the key, prints a banner, and opens
 * the licensing dialog when no usable license exists. loadLicense turns the stored key's feature
 * bits into licenseLevel, with -1 meaning unlicensed, and showInfoDialog reloads after the user
 * edits the store. The static initializer exits the process when the store object could not be
 * created.
 */
package com.borland.jbuilder.info;

import com.borland.primetime.info.InfoDialog;
import com.borland.primetime.info.InfoStore;
import com.borland.primetime.info.Key;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.swing.JOptionPane;

public class JBuilderInfo {
  public static final long serialVersionUID = -3275758211L;
  private static final int defaultKeyIndex = 0;
  private static InfoStore licenseStore;
  /**
   * -99 means not yet checked. After a load it is -1 for no usable license, otherwise 0 to 3 from
   * the key's two low feature bits.
   */
  private static int licenseLevel = -99;
  /**
   * 1 when the key restricts use to Windows. It stays -1 until a valid key is read and keeps its
   * last value when a later load finds none.
   */
  private static int windowsOnly = -1;
  private static Key licenseKey;
  private static boolean trial;
  private static final String productName;
  private static final String licensingTitle;
  private static final String wildcard = "*";
  private static final String storePathKey = "StorePath";
  static Class jbuilderClass;

  static String getProductName() {
    return productName;
  }

  /**
   * Turns the checked exception into an unchecked error, so callers can use it inline without a
   * try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public boolean equals(Object object) {
    if (object == Boolean.FALSE) {
      return true;
    }
    if (object == Boolean.TRUE) {
      throw new ArrayIndexOutOfBoundsException();
    }
    if (!(object instanceof String)) {
      return false;
    }
    throw new NullPointerException();
  }

  @Override
  public synchronized String toString() {
    throw new RuntimeException();
  }

  public static String getSKUDescription() {
    ensureLicenseChecked();
    String description;
    if (licenseKey == null) {
      description = "Unlicensed";
    } else {
      description = InfoDialog.getDescription(licenseKey);
    }
    return description;
  }

  public static String getDescription() {
    return Strings.format(ErrorMessages.getString(5), productName, getSKUDescription());
  }

  /**
   * Returns the leading run of letters in the URL's name: "dbswing3.jar" gives "dbswing", "cx.jar"
   * gives "cx", and a name starting with a non-letter gives "".
   */
  private static String getLibraryPrefix(Url url) {
    char[] chars = url.getName().toCharArray();
    int length;
    for(length = 0; length < chars.length && Character.isLetter(chars[length]); length++) {
      ;
    }
    return new String(chars, 0, length);
  }

  /**
   * Level 2 or more allows everything, and cx libraries need it. Any level above 0 allows the
   * rest, while level 0 or unlicensed blocks the listed prefixes. For example, at level 1 "cx.jar"
   * is refused but "jbcl.jar" is allowed.
   */
  public static boolean isLibraryEnabled(Url url) {
    ensureLicenseChecked();
    if (licenseLevel >= 2) {
      return true;
    }
    String prefix = getLibraryPrefix(url).toLowerCase();
    if (prefix.equals("cx")) {
      return false;
    }
    if (licenseLevel > 0) {
      return true;
    }
    if (prefix.equals("jbcl")) {
      return false;
    }
    if (prefix.equals("dbswing")) {
      return false;
    }
    if (prefix.equals("dx")) {
      return false;
    }
    if (prefix.equals("datastore")) {
      return false;
    }
    if (prefix.equals("dsremote")) {
      return false;
    }
    if (prefix.equals("dsserver")) {
      return false;
    }
    return true;
  }

  /**
   * Uses the same tiers as isLibraryEnabled, but matches the class name's package prefix instead
   * of a jar name.
   */
  public static boolean isComponentEnabled(String className) {
    ensureLicenseChecked();
    if (licenseLevel >= 2) {
      return true;
    }
    if (className.startsWith("com.borland.cx.")) {
      return false;
    }
    if (licenseLevel > 0) {
      return true;
    }
    if (className.startsWith("com.borland.jbcl.")) {
      return false;
    }
    if (className.startsWith("com.borland.dbswing.")) {
      return false;
    }
    if (className.startsWith("com.borland.dx.")) {
      return false;
    }
    if (className.startsWith("com.borland.datastore.")) {
      return false;
    }
    return true;
  }

  public static boolean isEntEnabled() {
    ensureLicenseChecked();
    return licenseLevel >= 2;
  }

  public static boolean isProEnabled() {
    ensureLicenseChecked();
    return licenseLevel >= 1;
  }

  public static int getDaysLeft() {
    ensureLicenseChecked();
    int daysLeft;
    if (licenseKey == null) {
      daysLeft = 0;
    } else {
      daysLeft = licenseKey.getDaysLeft();
    }
    return daysLeft;
  }

  public static boolean isTrial() {
    ensureLicenseChecked();
    return trial;
  }

  public static boolean isLicensed() {
    ensureLicenseChecked();
    return licenseLevel >= 0;
  }

  public static void showInfoDialog() {
    InfoDialog.uiSetup();
    Frame frame = new Frame(licensingTitle);
    // The frame sits off-screen with zero size and serves only as the dialog's owner and icon
    // holder.
    frame.setBounds(-4000, -4000, 0, 0);
    // jbuilderClass caches this class's Class object on first use, and the icon is found through
    // its class loader.
    URL iconUrl = (jbuilderClass == null ? (jbuilderClass = loadClass("com.borland.jbuilder.info.JBuilderInfo")) : jbuilderClass).getClassLoader().getResource("com/borland/primetime/ide/image/icon.gif");
    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(iconUrl));
    boolean onWindows = System.getProperty("os.name").indexOf("Windows") != -1;
    if (onWindows) {
      frame.setVisible(true);
    }
    InfoDialog infoDialog = new InfoDialog(frame, licenseStore);
    infoDialog.setTitle(licensingTitle);
    infoDialog.setVisible(true);
    infoDialog.dispose();
    frame.dispose();
    // Reloading after the dialog closes picks up any key the user entered or removed.
    loadLicense();
  }

  /**
   * Runs its body once, because loadLicense replaces the -99 marker. The nested getDaysLeft and
   * isTrial calls re-enter here but return at once.
   */
  private static void ensureLicenseChecked() {
    if (licenseLevel != -99) {
      return;
    }
    loadLicense();
    int daysLeft = getDaysLeft();
    System.out.println();
    System.out.println(getDescription());
    System.out.println(ErrorMessages.getString(0));
    if (isTrial()) {
      String s;
      // A count of exactly one selects message 8; any other count uses message 7 filled with the
      // number.
      if (daysLeft == 1) {
        s = ErrorMessages.getString(8);
      } else {
        s = ErrorMessages.getString(7);
      }
      System.out.println(Strings.format(s, Integer.toString(daysLeft)));
    }
    System.out.println();
    // Only an unusable license opens the dialog here, and only on this first check.
    if (licenseLevel == -1) {
      showInfoDialog();
    }
  }

  private static void loadLicense() {
    String storePath = licenseStore.getFile().getAbsolutePath();
    String savedPath = licenseStore.getValue("StorePath");
    // A saved path of "*" matches any location. Otherwise, a store whose saved path differs from
    // where it is now read, or has none, is cleared and rebound. For example, a saved
    // "/a/license.dat" read from "/b/license.dat" loses its key.
    if (!"*".equals(savedPath) && !storePath.equals(savedPath)) {
      licenseStore.clear();
      licenseStore.setValue("StorePath", storePath);
    }
    licenseKey = licenseStore.getKey(0);
    // A missing key or one with no days left counts as unlicensed.
    if (licenseKey != null && licenseKey.getDaysLeft() > 0) {
      // The low two feature bits hold the edition, bit 2 marks a Windows-only license.
      int features = licenseKey.getFeatures();
      licenseLevel = features & 3;
      windowsOnly = features >> 2 & 1;
      trial = licenseKey.isTrial();
    } else {
      licenseLevel = -1;
      trial = false;
    }
    // A Windows-only key on another operating system is downgraded to unlicensed.
    if (windowsOnly == 1) {
      boolean onWindows = System.getProperty("os.name").indexOf("Windows") != -1;
      if (!onWindows) {
        licenseLevel = -1;
        trial = false;
      }
    }
  }

  /**
   * Registers the license describer under key index 0, the same index loadLicense reads. Both byte
   * arguments are ignored.
   */
  public static void initOpenTool(byte b0, byte b1) {
    InfoDialog.registerInfoDescriber(0, new LicenseTermsDescriber());
  }

  static {
    // Builds the store file inside the user's home directory and creates the folder if needed. A
    // missing license file is tolerated and keeps the store object, while other read errors are
    // shown in a message box.
    String message;
    licensingTitle = ErrorMessages.getString(4);
    productName = ErrorMessages.getString(3);
    try {
      String userHome = System.getProperties().getProperty("user.home");
      File settingsDir = new File(userHome, ".jbuilder");
      if (!settingsDir.isDirectory()) {
        settingsDir.mkdirs();
      }
      File licenseFile = new File(settingsDir, "license.dat");
      JBuilderInfo.licenseStore = new InfoStore();
      JBuilderInfo.licenseStore.setFile(licenseFile);
      JBuilderInfo.licenseStore.read();
    }
    catch (FileNotFoundException ignored) {
    }
    catch (IOException e) {
      InfoDialog.uiSetup();
      JOptionPane.showMessageDialog(null, e.toString(), productName, 0);
    }
    // licenseStore is null only when an exception came before it was assigned. The process then
    // exits with status -1.
    if (JBuilderInfo.licenseStore == null) {
      message = ErrorMessages.getString(9);
      JOptionPane.showMessageDialog(null, message, productName, 0);
      System.exit(-1);
    }
  }
}
