/*
 * Builds the test viewer's panel. An action palette sits on top, a disabled internal frame holding
 * a text area fills the scrolled center, and a status label below starts a ripple when pressed.
 * The panel also answers delegate lookups, mapping the browser's cut delegate to its own
 * CutTextAction.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.ActionPalette;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.Ripple;
import com.borland.primetime.wizard.WizardManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TestViewerComponent extends JPanel implements DelegateHandler {
  UpdateAction cutAction;
  TestNodeViewer nodeViewer;
  ActionPalette palette;
  JInternalFrame frame;
  JTextArea textArea = new JTextArea();
  JLabel statusLabel = new JLabel();
  Ripple ripple = new Ripple();
  HashMap delegateActions = new HashMap();
  
  /**
   * Returns null for any delegate other than Browser.DELEGATE_Cut, as the map holds only that
   * entry.
   */
  public Action getAction(DelegateAction delegate)
  {
    return (Action)delegateActions.get(delegate);
  }
  
  void buildLayout() throws Exception {
    //*** build palette
    palette.addPage(WizardManager.GROUP_Gallery);
    palette.addPage(WizardManager.GROUP_Wizards);
    
    textArea.setText("Hello Alex");
    statusLabel.setText("This is a status bar in the testViewer");
    
    // The ripple is given the browser as its component, which is why RippleMouseListener converts
    // label points into browser coordinates.
    ripple.setComponent(nodeViewer.context.getBrowser());
    statusLabel.addMouseListener(new RippleMouseListener(TestViewerComponent.this));
    
    layout.setVgap(2);
    setLayout(layout);
    add(palette, BorderLayout.NORTH);
    
    frame.setPreferredSize(new Dimension(300,300));
    JPanel clipPanel = new JPanel(new GridBagLayout());
    clipPanel.setBackground(SystemColor.window);
    // Weights of 1.0 with BOTH fill make the frame fill the panel, less a 10-pixel inset on each
    // side.
    clipPanel.add(frame, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(10, 10, 10, 10), 0, 0));
    JScrollPane scrollPane = new JScrollPane(clipPanel);
    add(scrollPane, BorderLayout.CENTER);
    
    frame.getContentPane().setLayout(new BorderLayout());
    JScrollPane areaScroll = new JScrollPane(textArea);
    frame.getContentPane().add(areaScroll, BorderLayout.CENTER);
    frame.getContentPane().add(new JLabel("jLabel1"), BorderLayout.SOUTH);
    
    add(statusLabel, BorderLayout.SOUTH);
    
    delegateActions.put(Browser.DELEGATE_Cut, cutAction);
    
    frame.setEnabled(false);
  }
  
  public TestViewerComponent(TestNodeViewer nV) 
  {
    // frame, cutAction and palette must exist before buildLayout, which uses all three; the
    // palette needs the node viewer's context, so nodeViewer is set first.
    frame  =  new JInternalFrame("Frame1");
    cutAction = new CutTextAction(TestViewerComponent.this);
    
    nodeViewer = nV;
    palette = new ActionPalette(nodeViewer.context.getBrowser());
    
    try 
    {
      buildLayout();
    }
    catch (Exception e) 
    {
      // An exception here is printed and leaves the panel partly built.
      e.printStackTrace();
    }
  }
  
  /**
   * Set by the field initialisers before the constructor body runs, so buildLayout sees it
   * although it is declared last.
   */
  BorderLayout layout = new BorderLayout();
}
