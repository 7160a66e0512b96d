package com.borland.jbuilder.cmt;

import com.borland.jbuilder.cmt.editors.SubcomponentChoiceEditor;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerPropertyGroup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.util.HashMap;

/**
 * Caches one JbComponent per JotFile. Components for source files are also indexed by Url, so the
 * two maps must be updated together.
 */
public class CmtComponentManager implements CmtComponents {
	static final String propertyEditorPrefix = "jbuilder.propertyeditor.";

	static boolean initialized;

	HashMap componentsByUrl;

	HashMap componentsByFile;

	int pmeWriteOption;

	int pmeReadOption;

	String pmeDirectory;

	JotPackages packages;

	private JBProject project;

	static final String managerName = "CompMgr";

	/**
	 * Picks the most specific existing directory. With language "en" and region "US" it tries
	 * "<root>/pme_en_US/", then "<root>/pme_en/", and otherwise returns "<root>/pme/".
	 */
	private String computePmeDirectory() {
		String s = getSettingsRoot() + "/pme";
		String s1 = s + '_' + System.getProperty("user.language") + '_'
				+ System.getProperty("user.region") + '/';
		if (new File(s1).isDirectory())
			return s1;
		s1 = s + '_' + System.getProperty("user.language") + '/';
		if (new File(s1).isDirectory())
			return s1;
		else
			return s + '/';
	}

	private String getSettingsRoot() {
		Url url = PropertyManager.getSettingsRootUrl();
		return url.getFile();
	}

	/**
	 * Falls back to SubcomponentChoiceEditor, so this never returns null.
	 */
	public static PropertyEditor findEditor(Class class1) {
		PropertyEditor propertyeditor = PropertyEditorManager
				.findEditor(class1);
		if (propertyeditor == null)
			propertyeditor = new SubcomponentChoiceEditor();
		return propertyeditor;
	}

	public void shutdown() {
		packages.shutdown();
	}

	public void release(CmtComponent cmtcomponent) {
		JotFile jotfile = cmtcomponent.getFile();
		if (jotfile != null) {
			// The Url entry is removed only when the file entry existed, which keeps the maps
			// consistent.
			if (componentsByFile.remove(jotfile) == null)
				System.err.println("could not remove from componentMap "
						+ jotfile);
			else
				componentsByUrl.remove(jotfile.getUrl());
			packages.release(jotfile);
		} else {
			System.err.println("jotFile null for CmtComponent " + cmtcomponent);
		}
		if (cmtcomponent instanceof JbComponent)
			((JbComponent) cmtcomponent).release();
		// Non-source files are never indexed by Url. Once the Url map is empty, replacing the file
		// map also drops those leftover entries.
		if (componentsByUrl.size() == 0)
			componentsByFile = new HashMap();
	}

	public JBProject getProject() {
		return project;
	}

	public JotPackages getPackages() {
		return packages;
	}

	/**
	 * The flag applies only when a component is created. A cached component is returned whatever
	 * the flag is.
	 */
	public CmtComponent getComponent(JotFile jotfile, boolean flag) {
		if (jotfile != null) {
			JbComponent jbcomponent = (JbComponent) componentsByFile
					.get(jotfile);
			if (jbcomponent != null)
				return jbcomponent;
			jbcomponent = new JbComponent(this, pmeDirectory, pmeReadOption,
					pmeWriteOption, jotfile, flag);
			componentsByFile.put(jotfile, jbcomponent);
			if (jotfile instanceof JotSourceFile)
				componentsByUrl.put(jotfile.getUrl(), jbcomponent);
			return jbcomponent;
		} else {
			return null;
		}
	}

	public CmtComponent getComponent(JotFile jotfile) {
		return getComponent(jotfile, true);
	}

	/**
	 * Throws CmtParseException, not null, when the Url is unknown to the packages.
	 */
	public CmtComponent getComponent(Url url) {
		JotFile jotfile = packages.getFile(url);
		if (jotfile == null) {
			String s = Strings.format(ErrorMessages.getMessage(0), url.getFile());
			throw new CmtParseException(s);
		}
		return getComponent(jotfile);
	}

	public CmtComponent getComponent(JotClass jotclass, boolean flag) {
		if (jotclass != null) {
			JotFile jotfile = jotclass.getFile();
			CmtComponent cmtcomponent = null;
			// Array classes have no file. The name is cut at the first '[', so "Foo[][]" resolves
			// to "Foo". The component built for it is not cached.
			if (jotfile == null && jotclass.isArray()) {
				String s = jotclass.getName();
				int i = s.indexOf('[');
				if (i >= 0)
					s = s.substring(0, i);
				JotClass jotclass1 = packages.getClass(s, 1);
				if (jotclass1 != null)
					return new JbComponent(this, jotclass1);
			} else {
				cmtcomponent = getComponent(jotfile, flag);
			}
			if (cmtcomponent != null)
				return cmtcomponent;
		}
		// Also reached when the element type of an array cannot be found.
		System.err.println("   returning null component for class "
				+ (jotclass != null ? jotclass.getName() : "Null"));
		return null;
	}

	public CmtComponent getComponent(JotClass jotclass) {
		return getComponent(jotclass, true);
	}

	public CmtComponentManager(JBProject jbproject) {
		componentsByFile = new HashMap();
		componentsByUrl = new HashMap();
		System.currentTimeMillis();
		project = jbproject;
		packages = jbproject.getJotPackages();
		pmeDirectory = computePmeDirectory();
		File file = new File(pmeDirectory);
		// A failed mkdir is ignored here. The isDirectory test below decides which options are
		// used.
		if (!file.exists())
			try {
				file.mkdir();
			} catch (Exception _ex) {
			}
		if (file.isDirectory()) {
			pmeReadOption = DesignerPropertyGroup
					.pmeOption(DesignerPropertyGroup.PME_READ.getValue());
			pmeWriteOption = DesignerPropertyGroup
					.pmeOption(DesignerPropertyGroup.PME_WRITE.getValue());
		} else {
			// Without a usable directory, both options fall back to 1 instead of the designer
			// settings.
			pmeWriteOption = 1;
			pmeReadOption = 1;
		}
	}
}
