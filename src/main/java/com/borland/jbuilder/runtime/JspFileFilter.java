/*
 * File-chooser filter that shows every directory and any file whose name ends in .jsp, .html, .htm
 * or .shtml.
 */
package com.borland.jbuilder.runtime;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JspFileFilter extends FileFilter {
	public String getDescription() {
		return "";
	}
	public boolean accept(File f) {
		// Names are upper-cased before matching, so case is ignored; for example index.Jsp is
		// accepted.
		return f.isDirectory() ||
			   f.getName().toUpperCase().endsWith(".JSP") ||
			   f.getName().toUpperCase().endsWith(".HTML") ||
			   f.getName().toUpperCase().endsWith(".HTM") ||
			   f.getName().toUpperCase().endsWith(".SHTML");
	}
}
