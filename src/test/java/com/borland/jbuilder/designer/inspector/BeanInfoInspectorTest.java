package com.borland.jbuilder.designer.inspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.editors.MnemonicEditor;
import com.borland.jbuilder.designer.DesignSources;

import org.junit.Test;

/**
 * The inspector of a button shows what javax.swing.JButtonBeanInfo says, found by the JDK's
 * Introspector beside JButton (the build's test JVM patches java.desktop with the BeanInfos).
 */
public class BeanInfoInspectorTest {
  @Test
  public void aButtonShowsThePropertiesOfItsBeanInfo() throws Exception {
    CmtComponentSource c = new DesignSources().open("Panel1", InspectorViewTest.PANEL);
    InspectorView view = new InspectorView(DesignSources.viewer());
    view.setTarget(c.getSubcomponent("jButton1"));

    // hidden there, or not named there: not listed
    assertEquals(-1, InspectorViewTest.row(view, "autoscrolls"));
    assertEquals(-1, InspectorViewTest.row(view, "label"));
    CmtProperty text = ((CmtPropertyState) view.propertyTable.getValueAt(InspectorViewTest.row(view, "text"), 1)).getProperty();
    assertEquals("display text", text.getShortDescription());
    CmtProperty mnemonic = ((CmtPropertyState) view.propertyTable.getValueAt(InspectorViewTest.row(view, "mnemonic"), 1)).getProperty();
    assertTrue(String.valueOf(mnemonic.getEditor()), mnemonic.getEditor() instanceof MnemonicEditor);
  }
}
