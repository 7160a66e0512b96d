/*
 * A runner for plain Java applications that reads the main class, user VM parameters and program
 * parameters from three MapProperty keys in the runtime category. For JBProject projects it
 * supplies an ApplicationPropertyPage to edit those values. initOpenTool registers one instance
 * with RuntimeManager and adds a context action provider to the project view. runForNode runs a
 * single Java file: it finds the file's first public class, writes that class and this runner's
 * type into a run configuration read from the project, and hands that configuration to
 * RuntimeActionPool to compile and run.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;

import java.lang.reflect.Modifier;
import java.util.Map;

import javax.swing.JOptionPane;

public class ApplicationRunner extends JavaRunner
{
	public ApplicationRunner()
	{
		
	}

    public PropertyPageFactory getPageFactory(Project project, Map map)
    {
    	// Other project types get no property page.
    	if(project instanceof JBProject)
    		return new ApplicationPropertyPageFactory(project, map, ResourceStrings.lookupString(5));
    	else 
    		return null;
	}

    public String getName()
    {
    	return ResourceStrings.lookupString(5);
    }

    public String getMainClassName(JBProject project, Map map)
    {
        return CLASS.getValue(map);
    }

    public String getUserVMParameters(JBProject project, Map map)
    {
        return VM_PARAMETERS.getValue(map);
    }

    public String getInsertedVMParameters(JBProject project, Map map)
    {
        return getUserDirVMPrefix(project);
    }

    public String getParameters(JBProject project, Map map)
    {
        return PARAMETERS.getValue(map);
    }

    // Accessor for the context action provider
    static void runNode(Browser browser, JavaFileNode node, boolean debug)
    {
        runForNode(browser, node, debug);
    }

    private static void runForNode(Browser browser, JavaFileNode node, boolean debug)
    {
        JBProject project = (JBProject)node.getProject();
        RunConfiguration configuration = new RunConfiguration(project, 0);
        configuration.readProperties();
        Map map = configuration.getMap();
        String className = null;
        JotPackages packages = project.getJotPackages();
        JotFile file = packages.getFile(node.getUrl());
        JotClass classes[] = file.getClasses();
        // The first public class in the order getClasses returns wins, and a file with none gets
        // the error dialog below.
        for(int i = 0; i < classes.length; i++)
        {
            JotClass fileClass = classes[i];
            if(Modifier.isPublic(fileClass.getModifiers()))
            {
                className = fileClass.getName();
                break;
            }
        }

        // The file is released before either branch, so it is freed whether or not a class was
        // found.
        packages.release(file);
        if(className == null)
        {
            JOptionPane.showMessageDialog(browser, ResourceStrings.lookupString(44), ResourceStrings.lookupString(45), JOptionPane.ERROR_MESSAGE);
            return;
        } else
        {
            // Caches this class in selfClass on first use and records its name as the runnable
            // type, so ApplicationRunner handles the configuration.
            RunConfiguration.RUNNABLE_TYPE.setValue(map, (selfClass == null ? (selfClass = classForName("com.borland.jbuilder.runtime.ApplicationRunner")) : selfClass).getName());
            CLASS.setValue(map, className);
            RuntimeActionPool.compileAndRun(project, browser, configuration, null, debug, false);
            return;
        }
    }

    public static void initOpenTool(byte major, byte minor)
    {
        RuntimeManager.registerRunner(new ApplicationRunner());
        ProjectView.registerContextActionProvider(contextActionProvider);
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so callers
     * such as runForNode need no catch.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public boolean isValid(Browser browser, Project project, Map map, boolean debug)
    {
        // A run counts as valid only once a main class name is non-empty.
        return CLASS.getValue(map).length() > 0;
    }

    /**
     * Filled lazily by runForNode.
     */
    static Class selfClass;
    private static ContextActionProvider contextActionProvider = new JavaFileContextActionProvider();
    /**
     * All three keys share the runtime category and default to an empty string.
     */
    public static final MapProperty PARAMETERS = new MapProperty("runtime", "application.parameters", "");
    public static final MapProperty CLASS = new MapProperty("runtime", "application.class", "");
    public static final MapProperty VM_PARAMETERS = new MapProperty("runtime", "application.vmparameters", "");
    public static final String CATEGORY = "runtime";

}
