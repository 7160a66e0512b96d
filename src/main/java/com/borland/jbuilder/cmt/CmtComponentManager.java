/*
 * Caches one component per JotFile for a project, creating a JbComponent on first request and
 * dropping it on release. componentsByFile holds every cached component, while componentsByUrl
 * holds only those whose file is a JotSourceFile, keyed by the file's Url. The constructor picks a
 * pme directory under the settings root and creates it if absent. It takes the pme read and write
 * options from the designer settings only when that directory exists. Lookups by Url or JotClass
 * resolve a JotFile through the project's JotPackages and then use the same cache.
 */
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
	 * Tries the most specific existing directory first. With language en and region US it checks
	 * <root>/pme_en_US/, then <root>/pme_en/, and otherwise returns <root>/pme/ without checking
	 * it.
	 */
	private String computePmeDirectory() {
		String base = getSettingsRoot() + "/pme";
		String candidate = base + '_' + System.getProperty("user.language") + '_'
				+ System.getProperty("user.region") + '/';
		if (new File(candidate).isDirectory())
			return candidate;
		candidate = base + '_' + System.getProperty("user.language") + '/';
		if (new File(candidate).isDirectory())
			return candidate;
		else
			return base + '/';
	}

	private String getSettingsRoot() {
		Url url = PropertyManager.getSettingsRootUrl();
		return url.getFile();
	}

	/**
	 * The result is never null: if the JavaBeans registry has no editor for the type, a new
	 * SubcomponentChoiceEditor is returned.
	 */
	public static PropertyEditor findEditor(Class type) {
		PropertyEditor editor = PropertyEditorManager
				.findEditor(type);
		if (editor == null)
			editor = new SubcomponentChoiceEditor();
		return editor;
	}

	public void shutdown() {
		packages.shutdown();
	}

	/**
	 * The Url entry is removed only when the file entry was found, and the file is released from
	 * packages either way. When the Url map is empty, the file map is replaced. This also drops
	 * cached non-source files, because those never enter the Url map.
	 */
	public void release(CmtComponent component) {
		JotFile file = component.getFile();
		if (file != null) {
			if (componentsByFile.remove(file) == null)
				System.err.println("could not remove from componentMap "
						+ file);
			else
				componentsByUrl.remove(file.getUrl());
			packages.release(file);
		} else {
			System.err.println("jotFile null for CmtComponent " + component);
		}
		if (component instanceof JbComponent)
			((JbComponent) component).release();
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
	 * The introspect flag applies only when a component is created. A cached component is returned
	 * whatever the flag is.
	 */
	public CmtComponent getComponent(JotFile file, boolean introspect) {
		if (file != null) {
			JbComponent component = (JbComponent) componentsByFile
					.get(file);
			if (component != null)
				return component;
			component = new JbComponent(this, pmeDirectory, pmeReadOption,
					pmeWriteOption, file, introspect);
			componentsByFile.put(file, component);
			if (file instanceof JotSourceFile)
				componentsByUrl.put(file.getUrl(), component);
			return component;
		} else {
			return null;
		}
	}

	public CmtComponent getComponent(JotFile file) {
		return getComponent(file, true);
	}

	public CmtComponent getComponent(Url url) {
		JotFile file = packages.getFile(url);
		if (file == null) {
			// A Url with no known file throws CmtParseException instead of returning null.
			String message = Strings.format(ErrorMessages.getMessage(0), url.getFile());
			throw new CmtParseException(message);
		}
		return getComponent(file);
	}

	public CmtComponent getComponent(JotClass componentClass, boolean introspect) {
		if (componentClass != null) {
			JotFile file = componentClass.getFile();
			CmtComponent component = null;
			// An array class with no file maps to its element type by cutting the name at the
			// first '[', so Foo[][] becomes Foo. That component is built directly and is not
			// cached.
			if (file == null && componentClass.isArray()) {
				String name = componentClass.getName();
				int i = name.indexOf('[');
				if (i >= 0)
					name = name.substring(0, i);
				JotClass elementClass = packages.getClass(name, 1);
				if (elementClass != null)
					return new JbComponent(this, elementClass);
			} else {
				component = getComponent(file, introspect);
			}
			if (component != null)
				return component;
		}
		// Also reached for a null class, for an array whose element class is not found, and when
		// the class has no file.
		System.err.println("   returning null component for class "
				+ (componentClass != null ? componentClass.getName() : "Null"));
		return null;
	}

	public CmtComponent getComponent(JotClass componentClass) {
		return getComponent(componentClass, true);
	}

	public CmtComponentManager(JBProject project) {
		componentsByFile = new HashMap();
		componentsByUrl = new HashMap();
		this.project = project;
		packages = project.getJotPackages();
		pmeDirectory = computePmeDirectory();
		File file = new File(pmeDirectory);
		// A mkdir failure is ignored; the isDirectory check below decides the options.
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
			// Without a usable directory, both options fall back to PME_NEVER instead of the designer
			// settings.
			pmeWriteOption = DesignerPropertyGroup.PME_NEVER;
			pmeReadOption = DesignerPropertyGroup.PME_NEVER;
		}
	}
}
