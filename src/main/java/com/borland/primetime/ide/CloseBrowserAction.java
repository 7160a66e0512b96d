/*
 * Closes the browser the action is fired for. A VetoException from close is swallowed without
 * output, while any other exception is printed.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

/*package*/ class CloseBrowserAction extends BrowserAction 
{
  CloseBrowserAction(String text,char mnemonic, String longText)
  {
    super(text,mnemonic, longText);
  }
  
  public void actionPerformed(Browser browser)
  {
    try
    {
      browser.close();
    }
    catch(VetoException exception)
    {
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
} //CloseBrowserAction
