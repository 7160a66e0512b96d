/*
 * Holds the registered insight keymaps in one shared instance and keeps at most one of them
 * active. Enabling a keymap unregisters the previous keymap's keystrokes, registers the new one's
 * and saves its class name in the KEYMAP setting. getActiveKeymap re-enables from that setting on
 * every call, falling back to the first registered keymap.
 */
package com.borland.jbuilder.insight.java;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.UIManager;

public class JavaInsightKeymapManager {

	JavaInsightSettings settings = JavaInsightSettings.getInstance();
	private static JavaInsightKeymapManager instance;
	private JavaInsightKeymap activeKeymap;
	ArrayList keymaps;

	/**
	 * Does nothing if the named class is already active. Otherwise the current keymap is disabled
	 * first, and if no registered keymap has that class name, none stays active.
	 */
	public void enableKeymap(String keymap) {
		if (activeKeymap != null
				&& activeKeymap.getClass().getName().equals(keymap)) {
			return;
		}
		disableKeymap();
		Iterator it = keymaps.iterator();
		while (it.hasNext()) {
			JavaInsightKeymap ik = (JavaInsightKeymap) it.next();
			if (ik.getClass().getName().equals(keymap)) {
				ik.registerJavaInsightKeyStrokes();
				activeKeymap = ik;
				settings.KEYMAP.setString(keymap);
			}
		}
	}

	public void disableKeymap() {
		if (activeKeymap != null) {
			activeKeymap.unregisterJavaInsightKeyStrokes();
			activeKeymap = null;
		}
	}

	public JavaInsightKeymap getActiveKeymap() {
		enableKeymap();
		return activeKeymap;
	}

	/**
	 * Tries the saved name first; if nothing becomes active and any keymap is registered, the
	 * first one registered is enabled instead.
	 */
	public void enableKeymap() {
		enableKeymap(settings.KEYMAP.getString());
		if (activeKeymap == null && keymaps.size() != 0) {
			enableKeymap(((JavaInsightKeymap) keymaps.get(0)).getClass()
					.getName());
		}
	}

	public JavaInsightKeymap[] getKeymaps() {
		if (keymaps == null) {
			return new JavaInsightKeymap[0];
		}
		JavaInsightKeymap[] ret = new JavaInsightKeymap[keymaps.size()];
		keymaps.toArray(ret);
		return ret;
	}

	public void registerKeymap(JavaInsightKeymap keymap) {
		if (keymaps == null) {
			keymaps = new ArrayList(2);
		}
		// Duplicates by equals are ignored, so registering the same keymap twice adds one entry.
		if (!keymaps.contains(keymap)) {
			keymaps.add(keymap);
		}
	}

	private JavaInsightKeymapManager() {
		keymaps = new ArrayList();
		// Hands this manager to a listener on UIManager property changes.
		UIManager.addPropertyChangeListener(new KeymapManagerLookAndFeelListener(this));
	}

	public static JavaInsightKeymapManager getInstance() {
		if (instance == null) {
			instance = new JavaInsightKeymapManager();
		}
		return instance;
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		if (instance == null) {
			instance = new JavaInsightKeymapManager();
		}
	}

}
