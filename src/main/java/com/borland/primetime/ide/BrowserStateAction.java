package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;

import javax.swing.Icon;

/**
 * An abstract {@link com.borland.primetime.actions.StateAction} whose state
 * belongs to a {@link Browser}. The methods taking an action client look up
 * the <code>Browser</code> for that client and delegate to the methods that
 * take a <code>Browser</code>.
 * <p/>
 * <p>Usage:<blockquote><code>
 * BrowserStateAction myAction = new BrowserStateAction() {<br>
 * &nbsp;&nbsp;public boolean getState(Browser browser) {<br>
 * &nbsp;&nbsp;&nbsp;// return the state of the action<br>
 * &nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;<br>
 * &nbsp;&nbsp;public void setState(Browser browser, boolean state) {<br>
 * &nbsp;&nbsp;&nbsp;// set the state indicated<br>
 * &nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;<br>
 * &nbsp;&nbsp;public void update(Browser browser) {<br>
 * &nbsp;&nbsp;&nbsp;// perform additional update operations here<br>
 * &nbsp;&nbsp;}<br>
 * }
 * </code></blockquote>
 * <p/>
 * Subclasses must implement {@link #getState getState} and {@link #setState setState}.
 *
 * @see com.borland.primetime.actions.StateAction
 */
public abstract class BrowserStateAction extends StateAction {
  /**
   * This method must be implemented by a subclass of <code>BrowserStateAction</code>.
   *
   * @param browser the target of the action
   * @return the state of the <code>BrowserStateAction</code> relative to the
   *         <code>browser</code> target
   */
  abstract public boolean getState(Browser browser);

  /**
   * Resolves the client to its Browser. A client with no Browser reports false, so the action
   * shows as unchecked. Final, so subclasses supply only the Browser form.
   */
  public final boolean getState(Object actionClient) {
    Browser browser = Browser.findBrowser(actionClient);
    if(browser != null)
      return getState(browser);
    return false;
  }

  /**
   * This method must be implemented by a subclass of <code>BrowserStateAction</code>.
   *
   * @param browser the target of the action
   * @param state   the state to assign to the <code>BrowserStateAction</code>
   */
  abstract public void setState(Browser browser, boolean state);

  /**
   * A client with no Browser is ignored and no state is set. Final, so all state changes go
   * through setState(Browser, boolean).
   */
  public final void setState(Object actionClient, boolean state) {
    Browser browser = Browser.findBrowser(actionClient);
    if(browser != null)
      setState(browser, state);
  }

  /**
   * This method is optional when subclassing <code>BrowserStateAction</code>.
   * It is called when the action is updated for a client whose
   * <code>Browser</code> could be found.
   *
   * @param browser the browser of the action client
   */
  public void update(Browser browser) {
  }

  /**
   * A client with no Browser is ignored, and update(Browser) is not called for it. Final, so
   * subclasses override update(Browser) instead.
   */
  public final void update(Object actionClient) {
    Browser browser = Browser.findBrowser(actionClient);
    if(browser != null)
      update(browser);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code>; the arguments are
   * passed on to the matching <code>StateAction</code> constructor.
   */
  public BrowserStateAction(String checkedText, char checkedMnemonic, String checkedTip, Icon checkedIcon, boolean checked) {
    super(checkedText, checkedMnemonic, checkedTip, checkedIcon, checked);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code>; the arguments are
   * passed on to the matching <code>StateAction</code> constructor.
   *
   * @param text     the text to display for this <code>BrowserStateAction</code>
   * @param mnemonic the mnemonic associated with this <code>BrowserStateAction</code>
   * @param tip      the tooltip to associate with this <code>BrowserStateAction</code>
   * @param icon     the icon to display for this <code>BrowserStateAction</code>
   */
  public BrowserStateAction(String text, char mnemonic, String tip, Icon icon) {
    super(text, mnemonic, tip, icon);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code>; the arguments are
   * passed on to the matching <code>StateAction</code> constructor.
   *
   * @param text     the text to display for this <code>BrowserStateAction</code>
   * @param mnemonic the mnemonic associated with this <code>BrowserStateAction</code>
   * @param tip      the tooltip to associate with this <code>BrowserStateAction</code>
   */
  public BrowserStateAction(String text, char mnemonic, String tip) {
    super(text, mnemonic, tip);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code>; the arguments are
   * passed on to the matching <code>StateAction</code> constructor.
   *
   * @param text     the text to display for this <code>BrowserStateAction</code>
   * @param mnemonic the mnemonic associated with this <code>BrowserStateAction</code>
   */
  public BrowserStateAction(String text, char mnemonic) {
    super(text, mnemonic);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code>; the argument is
   * passed on to the matching <code>StateAction</code> constructor.
   *
   * @param text the text to display for this <code>BrowserStateAction</code>
   */
  public BrowserStateAction(String text) {
    super(text);
  }

  /**
   * Creates an instance of <code>BrowserStateAction</code> with no values set.
   */
  public BrowserStateAction() {
    super();
  }
}
