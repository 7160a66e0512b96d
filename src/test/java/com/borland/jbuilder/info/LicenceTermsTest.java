package com.borland.jbuilder.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.primetime.info.InfoDescriber;
import com.borland.primetime.info.InfoDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the licence manager is told about the product, and the edition answers without a key.
 */
public class LicenceTermsTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
  }

  /**
   * The describer of product 0 names the product and reads the terms from license.txt in the
   * installation, or says they are not to be found.
   */
  @Test
  public void describerGivesTheProductAndTheTermsOfLicenseTxt() throws Exception {
    InfoDescriber describer = InfoDialog.getInfoDescriber(0);
    assertTrue(String.valueOf(describer), describer instanceof LicenseTermsDescriber);
    assertEquals(ErrorMessages.getString(3), InfoDialog.getDescription(0));
    assertFalse(describer.getAllowsMultipleKeys());

    File terms = new File(PropertyManager.getInstallRootUrl().getFileObject(), "license.txt");
    if (terms.exists()) {
      String text = new String(Files.readAllBytes(terms.toPath()), "ISO-8859-1");
      assertEquals(text.replace("\r\n", "\n"), describer.getTerms(null));
      return;
    }
    assertEquals(ErrorMessages.getString(10), describer.getTerms(null));
    Files.write(terms.toPath(), "Terms\r\nof use\r\n".getBytes("ISO-8859-1"));
    try {
      assertEquals("Terms\nof use\n", describer.getTerms(null));
    }
    finally {
      terms.delete();
    }
  }

  /**
   * Without a key: not licensed, no edition, and the edition libraries and components are off.
   */
  @Test
  public void unlicensedAnswers() throws Exception {
    assertFalse(JBuilderInfo.isLicensed());
    assertFalse(JBuilderInfo.isProEnabled());
    assertFalse(JBuilderInfo.isEntEnabled());
    assertEquals("Unlicensed", JBuilderInfo.getSKUDescription());
    assertEquals(ErrorMessages.getString(3) + " Unlicensed", JBuilderInfo.getDescription());
    assertEquals(0, JBuilderInfo.getDaysLeft());
    assertFalse(JBuilderInfo.isLibraryEnabled(new Url(new File("/lib/dbswing3.jar"))));
    assertFalse(JBuilderInfo.isLibraryEnabled(new Url(new File("/lib/cx.jar"))));
    assertTrue(JBuilderInfo.isLibraryEnabled(new Url(new File("/lib/servlet.jar"))));
    assertFalse(JBuilderInfo.isComponentEnabled("com.borland.dx.dataset.TableDataSet"));
    assertTrue(JBuilderInfo.isComponentEnabled("javax.swing.JButton"));
  }
}
