/*
 * Binds a toggle action to structure pane visibility, reading it from and writing it to the
 * browser passed in.
 */
package com.borland.primetime.ide;

/*package*/ class StructurePaneStateAction extends BrowserStateAction 
{
  StructurePaneStateAction(String shortText,char mnemonic,String longText)
  {
    super(shortText,mnemonic,longText);
  }
  
  public boolean getState(Browser browser)
  {
    return browser.isStructurePaneVisible();
  }
  
  public void setState(Browser browser,boolean state)
  {
    browser.setStructurePaneVisible(state);
  }

} //StructurePaneStateAction
