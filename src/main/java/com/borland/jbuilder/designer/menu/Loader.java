package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;
import java.io.StreamTokenizer;

/**
 * Opens a menu file and loads it into a new menu or popup.
 */
public class Loader implements MenuDesignerListener {
	public static void main(String[] args) {
		Frame f= new Frame("Test");
		f.setBounds(100,100,400,400);
		f.setVisible(true);
		Component d= new FileDialog(f,"Load",FileDialog.LOAD);
		d.setVisible(true);
	System.err.println(d);
	}
	/**
	 *	Loads a file into a new menu or popup.
	 *	@param a_strFileName If this is NULL, then a file dialog opens
	 */
	Loader(Frame a_f, MenuDesignerCommands a_mc, Bindable a_b, String a_strFileName) {
		//bring up file dialog if no file was provided
		if (a_strFileName == null) {
			MenuFileDialog fd = new MenuFileDialog(a_f,MenuResources.getString(59));

			// start at the current document path
			fd.setFile(a_mc.getDocpath());
			fd.setVisible(true);
			String strFile = fd.getFile();
			String strDir = fd.getDirectory();
			// Both parts null means no file was chosen, so nothing is loaded.
			if (strDir == null && strFile == null) {
				return;
			}
			// Directory and file name are joined with no separator, so the directory string must
			// already end in one.
			a_strFileName = strDir + strFile;
		}

		try {

			File file = new File(a_strFileName);

			//check file exists
			if (!file.exists()) {
				System.err.println(Strings.format(MenuResources.getString(75), new String[] {a_strFileName}));
				return;
			}

			// The document path is recorded before parsing, so it changes even when the file turns
			// out to be malformed.
			a_mc.setDocPath(file.getAbsolutePath());

			//try and open file
			FileReader frd = new FileReader(file);
			try {

			//load file
			StreamTokenizer st = new StreamTokenizer(frd);

			//the first word selects menu or popup
			if (st.nextToken() != StreamTokenizer.TT_WORD) {
				throw new Exception(Strings.format(MenuResources.getString(46), new Integer[] {new Integer((int)st.lineno())}));
			}

			Bindable b;

			if (st.sval.equals(MenuResources.getString(61))) {
				b= a_mc.newMenu();
			} else if (st.sval.equals(MenuResources.getString(64))) {
				b= a_mc.newPopup();
			} else {
				throw new Exception(Strings.format(MenuResources.getString(46), new Integer[] {new Integer((int)st.lineno())}));
			}

			// The new menu or popup is blanked before loading, so only the file's items end up in
			// it.
			b.blank();
			b.load(st, a_mc);
			b.setFocus(false);

			} finally {
				frd.close();
			}

		} catch (Exception ex) {
			// Every failure is only printed; the constructor still returns normally, keeping
			// whatever menu was already created.
			System.err.println(ex.getMessage());
		}
	}
}
