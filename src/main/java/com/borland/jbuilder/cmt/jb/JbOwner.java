/*
 * Presents the class set as a component's owner as an editable pseudo property whose value is a
 * fully qualified class name. listChoices scans the project once for classes assignable to the
 * component's owner class. It lists them as "Name[package]" display names and maps each back to
 * its qualified name in valueMap. getEditor turns that list into a tag editor. setValueText and
 * setValue read valueMap, which listChoices creates, so it must run first.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.StringTagEditor;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;

import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class JbOwner
 implements com.borland.jbuilder.cmt.CmtPropertyState, CmtProperty
{
    /**
     * Cached by getType.
     */
    JotClass type;

    /**
     * Once set, listChoices returns this array without scanning the project again.
     */
    String[] valueNames;
    /**
     * Maps each display name such as "Foo[a.b]" to its qualified name "a.b.Foo".
     */
    Hashtable valueMap;
    /**
     * Qualified name of the current owner class.
     */
    String valueSource;

    PropertyEditor editor;

    JbComponent component;
    
    /**
     * These fixed answers make this a pseudo state that is never default; reset and change
     * notification do nothing.
     */
    public boolean isPseudoPropertyState() {return true;}
    public boolean isReadOnly() {return false;}
    public void triggerPropertyChange() {}
    public void reset() {}
    public boolean isDefault() {return false;}

    public void
        setValueSource(String newval)
    {
        valueSource = newval;
    }

    public String
        getValueSource()
    {
        return this.valueSource;
    }

    /**
     * A display name not in valueMap sets valueSource to null.
     */
    public void
        setValueText(String source)
    {
        valueSource = (String)valueMap.get(source);
    }

    public String
        getValueText()
    {

        return this.valueSource;
    }

    /**
     * Adds candidate only if it is a non-interface class assignable to target. The name is split
     * at the last dot, so a.b.Foo becomes "Foo[a.b]" and an unpackaged Foo becomes "Foo[]". A
     * display name already present is skipped.
     */
    private void
        addQualifiedAlias(JotClass candidate, JotClass target, Vector choices)
    {
        if (candidate != null)
            if (target.isAssignableFrom(candidate) && !candidate.isInterface())
            {
                String canon = candidate.getName();
                int delim = canon.lastIndexOf('.');
                String pkg = delim < 0 ? "" : canon.substring(0, delim);
                String name = canon.substring(delim + 1);
                if (valueMap.get(name + "[" + pkg + "]") == null)
                {
                    choices.addElement(name + "[" + pkg + "]");
                    valueMap.put(name + "[" + pkg + "]", canon);
                }
            }
    }

    String[]
        listChoices()
    {
        if (valueNames != null)
            return valueNames;
        valueMap = new Hashtable();
        Vector choices = new Vector();

        String name1 = this.valueSource;
        // The current value is listed first. The test is > 0, so a value with no dot, or only a
        // leading dot, is shown unchanged.
        if (this.valueSource.lastIndexOf('.') > 0)
            name1 = this.valueSource.substring(this.valueSource.lastIndexOf('.') + 1) +
                    "[" +
                    this.valueSource.substring(0, this.valueSource.lastIndexOf('.')) + "]";
        valueMap.put(name1, this.valueSource);
        choices.addElement(name1);

        JBPackages packages = (JBPackages)component.components.getPackages();
        Node project = component.components.getProject();
        JotClass clazz = component.ownerClass;
        // Without an owner class or project the result is just the current value, and it is not
        // cached.
        if (clazz == null || project == null)
        {
            String[] array = new String[1];
            array[0] = valueSource;
            return array;
        }
        // Only the project's direct children are scanned.
        Node[] nodes = project.getChildren();
        for (int i = 0; i < nodes.length; i++)
        {
            String text = nodes[i].getLongDisplayName();
            if (nodes[i] instanceof PackageNode)
            {
                // The package name is the text after the last '/' of the node's display name. Each
                // file is turned into a class name from its base name, so a file ending in
                // Foo.java in package a.b is looked up as a.b.Foo.
                String pkg = text.substring(text.lastIndexOf('/') + 1);
                ArrayList fileset = packages.getFilesArray(pkg, 1);
                for (int k = 0; k < fileset.size(); k++)
                {
                    String candidate = fileset.get(k).toString();
                    JotClass jc = packages.getClass(pkg + "." + candidate.substring(
                            candidate.lastIndexOf(File.separator) + 1,
                            candidate.lastIndexOf('.')), 1);
                    if (jc != null)
                        addQualifiedAlias(jc, clazz, choices);
                }
            }
            else
                if (nodes[i] instanceof JavaFileNode)
                {
                    try
                    {
                        JotFile file = packages.getSourceFile(((JavaFileNode)nodes[i]).getUrl());
                        file.getPackage();
                        JotClass[] classes = file.getClasses();
                        for (int j = 0; j < classes.length; j++)
                        {
                            // Only the first public class of a file is considered; the loop stops
                            // there whether or not that class resolves.
                            if ((classes[j].getModifiers() & Modifier.PUBLIC) != 0)
                            {
                                JotClass jc = packages.getClass(classes[j].getName(), 1);
                                if (jc != null)
                                    addQualifiedAlias(jc, clazz, choices);
                                break;
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }
        }
        String[] array = new String[choices.size()];
        for (int i = 0; i < choices.size(); i++)
            array[i] = (String)choices.elementAt(i);
        valueNames = array;
        return valueNames;
    }

    /**
     * A display name is mapped through valueMap; anything else is taken as a qualified name. A
     * changed value is written to the project property under the component class name plus
     * ".setModule". valueSource itself is not changed here.
     */
    public void
        setValue(Object item) throws PropertyVetoException
    {
        String str;
        if ((str = (String)valueMap.get(item)) == null)
            str = (String)item;

        if (str instanceof String && !this.valueSource.equals(str))
        {
            component.components.getProject().setProperty(component.componentClass.getName() +
                    "." + "set" + "Module", str);
        }
    }

    public Object
        getValue()
    {
        return this.valueSource;
    }

    public CmtPropertySetting getPropertySetting() {return null;}

    public CmtProperty
        getProperty()
    {
        return this;
    }

    public CmtSubcomponent
        getSubcomponent()
    {
        return component.ownerSubcomponent;
    }

    public boolean isHidden() {return false;}
    public boolean isExpert() {return false;}
    public String getShortDescription() {return valueSource;}
    public String getDisplayName() {return "jbOwner";}
    /**
     * "setModule".substring(3) is "Module", lowercased to "module", so the name is "<Cmodule>".
     */
    public String getName() {return "<C" + "setModule".substring(3).toLowerCase() + ">";}
    public CmtComponent getComponent() {return null;}

    /**
     * Built once from the choice list, using the same strings for both tags and values.
     */
    public PropertyEditor
        getEditor()
    {
        if (this.editor == null)
        {
          String[] vals = listChoices();
          editor = new StringTagEditor(vals, vals);
        }
        return editor;
    }

    public boolean isConstrained() {return false;}
    public boolean isBound() {return false;}

    public JotMethod
        getWriteMethod()
    {
        return null;
    }

    public boolean isWritable() {return true;}

    public JotMethod
        getReadMethod()
    {
        return null;
    }

    public boolean isReadable() {return true;}

    /**
     * Resolves valueSource in the context of the component's source file. A null result is not
     * kept, so the lookup is repeated on the next call.
     */
    public JotClass
        getType()
    {
        if (this.type != null)
            return type;

        JotClass jc = this.component.components.getPackages().getClass(
                this.component.sourceFile, this.valueSource, 1);
        this.type = jc;
        return this.type;
    }

    public
        JbOwner(String owner, JbComponent component)
    {
        valueSource = owner;
        this.component = component;
    }
}
