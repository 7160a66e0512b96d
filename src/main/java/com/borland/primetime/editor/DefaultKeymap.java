package com.borland.primetime.editor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/*
* The class provides an implementation of the keymap interface that
* may be used to build keymaps.  Bindings that are not defined here are
* looked up in the parent keymap at the point of fetching a binding, so
* changing the parent keymap changes the behavior of this keymap for
* key strokes that are not bound in this keymap.
*/

public class DefaultKeymap implements Keymap {

    /**
     * Print the Keymap.
     * @return a string the represents the keymap
     *
     */
    public String toString() {
        // Shows the name followed by the local bindings only; parent bindings are not listed.
        return "Keymap[" + nm + "]" + bindings;
    }

    //
    // Implements the Keymap interface
    //


    /**
     * Sets the parent keymap.
     *
     * @param parent The keymap that is second in importance to this one.
     */
    public void setResolveParent(Keymap parent) {
        // Takes effect on the next lookup, because bindings are read from the parent each time;
        // null ends the chain at this keymap.
        this.parent = parent;
    }

    /**
     * Fetch the parent keymap.
     *
     * @return The parent keymap.  or null if none has been setup.
     */
    public Keymap getResolveParent() {
        return parent;
    }

    /**
     * Removes all bindings.
     */
    public void removeBindings() {
        bindings.clear();
    }

    /**
     * Removes the binding for a given key stroke.
     *
     * @param key The key stroke to remove the binding with.
     */
    public void removeKeyStrokeBinding(KeyStroke key) {
        // A key stroke with no local binding is ignored; once removed, the parent's binding for
        // the key is visible again through getAction.
        bindings.remove(key);
    }

    /**
     * Adds a binding to the keymap.
     *
     * @param key The key for the binding.
     * @param act The action to execute.
     */
    public void addActionForKeyStroke(KeyStroke key, Action act) {
        // Replaces any earlier local binding for the key. Hashtable rejects null keys and values,
        // so a null key or action throws NullPointerException rather than clearing a binding.
        bindings.put(key, act);
    }

    /**
     * Determines if the given key stroke is bound in this keymap
     * (the parent keymap is not consulted).
     *
     * @return true if the key stroke has a local binding
     */
    public boolean isLocallyDefined(KeyStroke key) {
        return bindings.containsKey(key);
    }


    /**
     * Returns the set of keys to be used in retrieving actions with
     * the given action, including those of the parent keymap that
     * are not bound in this keymap.
     *
     * @param action The action to find bindings for.
     * @return the set of keys for the given action.
     */
    public KeyStroke[] getKeyStrokesForAction(Action action) {
        // A null action yields null, not an empty array; null is also returned whenever no key
        // stroke is found.
        if (action == null) {
            return null;
        }
        KeyStroke[] retValue = null;
        Vector keyStrokesThisAction = null;
        Enumeration iter = bindings.keys();
        // Get the keystrokes for this keymap.
        while (iter.hasMoreElements()) {
            Object key = iter.nextElement();
            // Actions are matched by identity, not equals, so an equal but distinct action object
            // is not found.
            if (bindings.get(key) == action) {
                if (keyStrokesThisAction == null) {
                    keyStrokesThisAction = new Vector();
                }
                keyStrokesThisAction.addElement(key);
            }
        }

        // And from our parent.
        if (parent != null) {

            // The parent's strokes are filtered so a key stroke bound here, to this action or
            // another, is neither reported twice nor reported as reaching an action it no longer
            // reaches.
            KeyStroke[] strokes = parent.getKeyStrokesForAction(action);
            if (strokes != null) {
                // Hand back only keystrokes not present in this child
                // keymap.
                int lastEmpty = 0;

                // Remove any duplicates.
                for (int counter = strokes.length - 1; counter >= 0;
                        counter--) {
                    if (isLocallyDefined(strokes[counter])) {
                        strokes[counter] = null;
                        lastEmpty++;
                    }
                }
                // lastEmpty counts hidden parent strokes; when it equals strokes.length no branch
                // runs and only the local strokes are returned.
                if (lastEmpty > 0 && lastEmpty < strokes.length) {
                        if (keyStrokesThisAction == null) {
                            keyStrokesThisAction = new Vector();
                        }
                        for (int counter = strokes.length - 1;
                                 counter >= 0; counter--) {
                            if (strokes[counter] != null) {
                                keyStrokesThisAction.addElement(
                                    strokes[counter]);
                            }
                        }
                } else if (lastEmpty == 0) {
                    if (keyStrokesThisAction == null) {
                        // With no local match and nothing hidden, the parent's array is returned
                        // as is.
                        retValue = strokes;
                    } else {
                        // Example: 2 local strokes and 3 parent strokes give an array of 5, local
                        // strokes first.
                        retValue = new KeyStroke[
                                   keyStrokesThisAction.size() +
                                   strokes.length];
                        keyStrokesThisAction.copyInto(retValue);
                        System.arraycopy(strokes, 0, retValue,
                                         keyStrokesThisAction.size(),
                                         strokes.length);
                        // Cleared so the final step does not replace the combined array with the
                        // local strokes alone.
                        keyStrokesThisAction = null;
                    }
                }
            }
        }
        if (keyStrokesThisAction != null) {
            retValue = new KeyStroke[keyStrokesThisAction.size()];
            keyStrokesThisAction.copyInto(retValue);
        }
        return retValue;
    }

    /**
     * Returns the <code>KeyStroke</code>s bound in this keymap. The
     * parent keymap's <code>KeyStroke</code>s are not included.
     *
     * @return Set of <code>KeyStroke</code>s bound locally.
     */
    public KeyStroke[] getBoundKeyStrokes() {
        // The array is sized from the table before enumerating; the order follows the Hashtable
        // and is unspecified.
        KeyStroke[] keyStrokes = new KeyStroke[bindings.size()];
        int index = 0;
        Enumeration keys = bindings.keys();

        while (keys.hasMoreElements()) {
            keyStrokes[index++] = (KeyStroke) keys.nextElement();
        }
        return keyStrokes;
    }


    /**
     * Returns the <code>Action</code>s bound in this keymap. The
     * parent keymap's bindings are not included.
     *
     * @return Set of <code>Action</code>s bound locally
     */
    public Action[] getBoundActions() {
        // One entry per binding, so an action bound to several key strokes appears more than once.
        Action[] actions = new Action[bindings.size()];
        int        index = 0;
        java.util.Enumeration i = bindings.elements();

        while (i.hasMoreElements()) {
            actions[index++] = (Action) i.nextElement();
        }
        return actions;
    }

    /**
     * Fetch the binding for the given key stroke, falling back to the
     * parent keymap if it is not bound here.
     *
     * @param key The binding for the given key.
     * @return The action fetched from this keymap.  or null if none has been found.
     */
    public Action getAction(KeyStroke key) {
        // A local binding always wins; the parent chain is searched only when the key has no local
        // binding.
        Action retValue = (Action) bindings.get(key);

        if ( retValue == null && parent != null) {
            retValue = parent.getAction(key);
        }
        return retValue;
    }

    /**
     * Fetch the name of the keymap.
     *
     * @return The name of the keymap.
     */
    public String getName() {
        return nm;
    }

    public void setDefaultAction(Action defaultAction) {
        this.defaultAction = defaultAction;
    }

    /**
     * Returns the default <code>Action</code> if one has been set,
     * otherwise the parent's default action.
     *
     * @return the default action
     */
    public Action getDefaultAction() {
        // Setting the default action to null restores fallback to the parent's default action.
        if (defaultAction != null) {
            return defaultAction;
        }
        return (parent != null) ? parent.getDefaultAction() : null;
    }

    /**
     * Create a keymap.
     *
     * @param nm The name of the keymap.
     * @param parent The parent of the keymap (which provides fallback
     *   bindings).
     */
    public DefaultKeymap(String nm, Keymap parent) {
        // parent may be null, in which case every lookup stops at this keymap.
        this.nm = nm;
        this.parent = parent;
        bindings = new Hashtable();
    }

    // --- member variables --------------------------------------

    /**
     * The name of the keymap.
     */
    protected String nm;

    /**
     * The parent keymap (first place to find fallback bindings).
     */
    protected Keymap parent;

    /**
     * The bindings that are defined in this keymap.
     */
    protected Hashtable bindings;

    /**
     * The default action.
     */
    protected Action defaultAction;
}
