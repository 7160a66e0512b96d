/*
 * Each time it fires, adds a new resizable, closable, maximizable and iconifiable internal frame
 * to the menu test frame's desktop, with its events logged through InternalFrameLogger.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

/*package*/ class NewFrameAction extends UpdateAction 
{
  final MenuTestFrame menuFrame;

  NewFrameAction(MenuTestFrame menuFrame,String text,char mnemonic) 
  {
    super(text,mnemonic);
    this.menuFrame = menuFrame;
  }

  public void actionPerformed(ActionEvent e) 
  {
    System.out.println("action: A");
    // Post-increment titles the frame with the current count and then advances it: Frame1, then
    // Frame2.
    JInternalFrame f = new JInternalFrame("Frame" + menuFrame.frameCount++, true,
              true, true, true);
    f.addInternalFrameListener(new InternalFrameLogger(f));
    menuFrame.desktop.add(f);
    f.setBounds(10, 10, 100, 100);
    menuFrame.desktop.validate();
  }
}
