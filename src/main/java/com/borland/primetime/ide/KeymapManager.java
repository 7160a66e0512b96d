package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.text.Keymap;

/**
 * Holds the browser keymaps registered by OpenTools (by name) and installs one into a browser's
 * root pane. An installed key runs its action with the focused component as the event source, so
 * BrowserActions find their browser and DelegateActions the focused handler. The actions of the
 * installed keymap are kept up to date against the active browser by the UpdateTimer.
 */
public class KeymapManager {

  /**
   * One key stroke bound to one action, as passed to createKeymap.
   */
  public static class KeyActionBinding {
    public KeyStroke keyStroke;
    public Action action;

    public KeyActionBinding(KeyStroke keyStroke, Action action) {
      this.keyStroke = keyStroke;
      this.action = action;
    }
  }

  /**
   * Refreshes the installed keymap's UpdateableActions (UpdateActionsTimerListener).
   */
  static class UpdateTimer extends Timer {
    private static List actions = Collections.synchronizedList(new ArrayList());

    UpdateTimer() {
      super(500, new UpdateActionsTimerListener());
    }

    static List getActions() {
      return actions;
    }
  }

  private static final String INSTALLED_KEYMAP = "KeymapManager.keymap";

  private static Map keymaps = new LinkedHashMap();
  private static Vector listedNames = new Vector();
  private static UpdateTimer updateTimer;

  public static void registerKeymap(Keymap keymap) {
    registerKeymap(keymap, true);
  }

  /**
   * A keymap that is not listed (a prefix sub-keymap) can be installed by name but is not offered
   * in the IDE options.
   */
  public static void registerKeymap(Keymap keymap, boolean listed) {
    keymaps.put(keymap.getName(), keymap);
    if (listed && !listedNames.contains(keymap.getName()))
      listedNames.add(keymap.getName());
  }

  public static Vector getRegisteredKeymapNames() {
    return listedNames;
  }

  public static Keymap createKeymap(String name, KeyActionBinding[] bindings) {
    return fill(new BindingKeymap(name, null), bindings);
  }

  /**
   * A prefix keymap: after one of its keys has run, the browser returns to the parent keymap.
   */
  public static Keymap createSubKeymap(String name, Keymap parent, KeyActionBinding[] bindings) {
    return fill(new BindingKeymap(name, parent), bindings);
  }

  private static Keymap fill(Keymap keymap, KeyActionBinding[] bindings) {
    for (int i = 0; i < bindings.length; i++) {
      if (bindings[i].action != null)
        keymap.addActionForKeyStroke(bindings[i].keyStroke, bindings[i].action);
    }
    return keymap;
  }

  /**
   * Installs the keymap registered under the name, or the first registered one when there is no
   * such keymap, into the browser. The keymap installed before is removed.
   */
  public static void installRegisteredKeymap(Browser browser, String name) {
    Keymap keymap = (Keymap)keymaps.get(name);
    if (keymap == null && !keymaps.isEmpty())
      keymap = (Keymap)keymaps.values().iterator().next();
    JRootPane rootPane = browser.getRootPane();
    InputMap inputMap = new InputMap();
    ActionMap actionMap = new ActionMap();
    Map bound = new HashMap();
    if (keymap != null) {
      for (Keymap km = keymap; km != null; km = km.getResolveParent()) {
        KeyStroke[] keys = km.getBoundKeyStrokes();
        for (int i = 0; i < keys.length; i++) {
          if (!bound.containsKey(keys[i]))
            bound.put(keys[i], km.getAction(keys[i]));
        }
      }
      Keymap returnTo = keymap instanceof BindingKeymap ? ((BindingKeymap)keymap).prefixParent : null;
      for (Iterator i = bound.keySet().iterator(); i.hasNext(); ) {
        KeyStroke key = (KeyStroke)i.next();
        inputMap.put(key, key);
        actionMap.put(key, new KeyAction(browser, (Action)bound.get(key), returnTo));
      }
    }
    InputMap oldInputMap = (InputMap)rootPane.getClientProperty(INSTALLED_KEYMAP);
    InputMap parentInputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap parentActionMap = rootPane.getActionMap();
    if (oldInputMap != null) {
      parentInputMap = parentInputMap.getParent();
      parentActionMap = parentActionMap.getParent();
    }
    inputMap.setParent(parentInputMap);
    actionMap.setParent(parentActionMap);
    rootPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMap);
    rootPane.setActionMap(actionMap);
    rootPane.putClientProperty(INSTALLED_KEYMAP, inputMap);

    List actions = UpdateTimer.getActions();
    synchronized (actions) {
      actions.clear();
      actions.addAll(bound.values());
    }
    if (updateTimer == null) {
      updateTimer = new UpdateTimer();
      updateTimer.start();
    }
  }

  /**
   * Runs a keymapped action for the browser's focused component.
   */
  static class KeyAction extends AbstractAction {
    Browser browser;
    Action action;
    Keymap returnTo;

    KeyAction(Browser browser, Action action, Keymap returnTo) {
      this.browser = browser;
      this.action = action;
      this.returnTo = returnTo;
    }

    public void actionPerformed(ActionEvent event) {
      Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      Object source = focus != null ? focus : browser;
      if (returnTo != null)
        installRegisteredKeymap(browser, returnTo.getName());
      if (action instanceof UpdateableAction)
        ((UpdateableAction)action).update(source);
      if (action.isEnabled())
        action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED,
                                               (String)action.getValue(Action.ACTION_COMMAND_KEY),
                                               event.getWhen(), event.getModifiers()));
    }
  }

  /**
   * A plain named keymap. prefixParent is set only for a sub-keymap.
   */
  static class BindingKeymap implements Keymap {
    String name;
    Keymap prefixParent;
    Keymap resolveParent;
    Action defaultAction;
    Map bindings = new LinkedHashMap();

    BindingKeymap(String name, Keymap prefixParent) {
      this.name = name;
      this.prefixParent = prefixParent;
    }

    public String getName() {
      return name;
    }

    public Action getDefaultAction() {
      return defaultAction;
    }

    public void setDefaultAction(Action action) {
      defaultAction = action;
    }

    public Action getAction(KeyStroke key) {
      Action a = (Action)bindings.get(key);
      if (a == null && resolveParent != null)
        a = resolveParent.getAction(key);
      return a;
    }

    public KeyStroke[] getBoundKeyStrokes() {
      return (KeyStroke[])bindings.keySet().toArray(new KeyStroke[bindings.size()]);
    }

    public Action[] getBoundActions() {
      return (Action[])bindings.values().toArray(new Action[bindings.size()]);
    }

    public KeyStroke[] getKeyStrokesForAction(Action a) {
      ArrayList keys = new ArrayList();
      for (Iterator i = bindings.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry)i.next();
        if (e.getValue() == a)
          keys.add(e.getKey());
      }
      return (KeyStroke[])keys.toArray(new KeyStroke[keys.size()]);
    }

    public boolean isLocallyDefined(KeyStroke key) {
      return bindings.containsKey(key);
    }

    public void addActionForKeyStroke(KeyStroke key, Action a) {
      bindings.put(key, a);
    }

    public void removeKeyStrokeBinding(KeyStroke key) {
      bindings.remove(key);
    }

    public void removeBindings() {
      bindings.clear();
    }

    public Keymap getResolveParent() {
      return resolveParent;
    }

    public void setResolveParent(Keymap parent) {
      resolveParent = parent;
    }
  }
}
