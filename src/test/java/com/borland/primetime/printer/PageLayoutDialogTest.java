/*
 * Drives PageLayoutDialog through its controls with doClick and direct field text, then reads the
 * static PrintSettings it stores into. Those settings are shared by all tests, so each test first
 * sets and writes the values it relies on, and the dialog always opens from a known state.
 */
package com.borland.primetime.printer;

import com.borland.jbuilder.TestStart;

import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The page layout dialog editing PrintSettings through its controls.
 */
public class PageLayoutDialogTest {

  @BeforeClass
  public static void start() {
    TestStart.core();
  }

  @Test
  public void okStoresTheLayoutInTheChosenUnit() {
    // The margin is stored in inches (0.5) and written, so the new dialog opens in inches.
    PrintSettings.useInchesUnits.setBoolean(true);
    PrintSettings.leftMargin.setFloat(0.5F);
    PrintSettings.writeProperties();
    PageLayoutDialog dialog = new PageLayoutDialog((Frame)null, "Page Layout", true);
    // Landscape turns off the two-panel choice and selects three sections per page.
    dialog.landscapeRadio.doClick();
    assertFalse(dialog.panel2Radio.isEnabled());
    assertTrue(dialog.landscape3Radio.isSelected());
    dialog.landscape6Radio.doClick();
    dialog.centimetersRadio.doClick();
    // Switching to centimetres converts the shown margin: 0.5 in × 2.54 = 1.27 cm.
    assertEquals("1.27", dialog.leftMarginField.getText());
    // A value that is no margin is put back on leaving the field.
    dialog.leftMarginField.setText("-2");
    // This is the check that runs on leaving the field, called here directly with no event; it
    // puts the last valid value back.
    dialog.validateLeftMargin(null);
    assertEquals("1.27", dialog.leftMarginField.getText());
    dialog.lineNumberingCheckBox.doClick();
    assertEquals(dialog.lineNumberingCheckBox.isSelected(), dialog.lineIntervalField.isEnabled());
    dialog.okButton.doClick();

    assertFalse(dialog.isDisplayable());
    assertFalse(PrintSettings.usePortraitOrientation.getBoolean());
    assertEquals(6, PrintSettings.sectionsPerPage.getInteger());
    assertFalse(PrintSettings.useInchesUnits.getBoolean());
    // OK stores the margin in the unit chosen at that time: 1.27 in centimetres, not 0.5 in
    // inches.
    assertEquals(1.27F, PrintSettings.leftMargin.getFloat(), 0.001F);
  }

  @Test
  public void okStoresAMarginTypedWithoutLeavingTheField() {
    PrintSettings.useInchesUnits.setBoolean(true);
    PrintSettings.topMargin.setFloat(0.5F);
    PrintSettings.writeProperties();
    PageLayoutDialog dialog = new PageLayoutDialog((Frame)null, "Page Layout", true);
    // Enter in the field presses OK while the field still has the focus.
    dialog.topMarginField.setText("1.5");
    // The field never loses the focus, so OK itself must take the typed 1.5 (inches here).
    dialog.okButton.doClick();

    assertEquals(1.5F, PrintSettings.topMargin.getFloat(), 0.001F);
  }

  @Test
  public void cancelLeavesTheSettings() {
    PrintSettings.usePortraitOrientation.setBoolean(true);
    PrintSettings.sectionsPerPage.setInteger(2);
    PrintSettings.writeProperties();
    PageLayoutDialog dialog = new PageLayoutDialog((Frame)null, "Page Layout", true);
    assertTrue(dialog.panel2Radio.isSelected());
    dialog.landscapeRadio.doClick();
    // Cancel closes the dialog without writing, so the portrait and two-per-page values set above
    // remain.
    dialog.cancelButton.doClick();
    assertFalse(dialog.isDisplayable());
    assertTrue(PrintSettings.usePortraitOrientation.getBoolean());
    assertEquals(2, PrintSettings.sectionsPerPage.getInteger());
  }
}
