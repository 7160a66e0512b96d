package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.KeymapManager;

/**
 * An action that sets the current keymap to the Emacs-C-x keymap.
 */

class EmacsCtrlXKeymapAction extends BrowserAction {
  public void actionPerformed(Browser browser) {
        // This installs, for this browser, the keymap registered under "Emacs_C-X". The name must
        // match exactly.
        KeymapManager.installRegisteredKeymap(browser,
						"Emacs_C-X");
  }
}
