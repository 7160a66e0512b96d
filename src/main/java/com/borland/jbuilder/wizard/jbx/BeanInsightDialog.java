/*
 * Loads a class by the name typed into a text field, through the project's jotPackages, inspects
 * it as a JavaBean, and records what it finds as ResultEntry lists, a property table and status
 * labels. loadBean first clears all state through resetResults, then loads the class and its
 * "<name>BeanInfo" class and introspects the bean. It then runs the checks in a fixed order: bean
 * class, BeanInfo class, properties, event sets, property editors and bean descriptor. Each check
 * appends to its own list and sets a status label, which turns red on failure. collectProperties
 * must run before checkPropertyEditors, because it fills propertyEditorClasses. buildResultList
 * merges the superclass and interface sections into the results model, and a
 * BeanInsightDetailsDialog reads every list through the package-private getters.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class BeanInsightDialog extends DefaultDialog
    implements WindowListener, ActionListener {
  JLabel iconLabel;
  JButton helpButton;
  JButton closeButton;
  JButton loadButton;
  JButton browseButton;
  JLabel statusLabel;
  JButton detailsButton;
  JLabel customizerLabel;
  JLabel editorsLabel;
  JLabel eventsLabel;
  JLabel propertiesLabel;
  JLabel beanInfoLabel;
  JLabel classLabel;
  JLabel attributesLabel;
  JLabel listenersLabel;
  JLabel superclassLabel;
  JLabel interfacesLabel;
  JLabel beanInfoCaptionLabel;
  JLabel classCaptionLabel;
  JTextField classNameField;
  JLabel nameCaptionLabel;
  /**
   * Four slots in this order: color 16x16, color 32x32, mono 16x16, mono 32x32. resetResults
   * replaces the array with nulls, and only checkBeanInfoClass fills it.
   */
  Image[] icons;
  /**
   * Replaced on every load by resetResults, and gets one eight-column row per property from
   * collectProperties.
   */
  DefaultTableModel propertyTableModel;
  /**
   * Stays null until the first buildResultList, which replaces it with a new model on each
   * successful load.
   */
  DefaultListModel resultsModel;
  /**
   * Distinct editor Class objects gathered by collectProperties, which checkPropertyEditors later
   * checks one by one.
   */
  ArrayList propertyEditorClasses;
  /**
   * The entry lists below take a kind value as their second argument: 0 for ordinary lines, 1 for
   * failure lines and 3 for heading lines.
   */
  ArrayList interfaceEntries;
  ArrayList superclassEntries;
  ArrayList beanDescriptorEntries;
  ArrayList customizerEntries;
  ArrayList editorEntries;
  ArrayList eventEntries;
  ArrayList propertyEntries;
  ArrayList beanInfoEntries;
  ArrayList resultEntries;
  /**
   * Created lazily by viewDetails or loadBean and reused after that; closeDialog disposes it and
   * sets it back to null.
   */
  BeanInsightDetailsDialog detailsDialog;
  /**
   * Taken from the project in the constructor; the bean, its BeanInfo class and the java.beans
   * interfaces used in the checks are all loaded through it.
   */
  JotPackages jotPackages;
  JBProject project;
  private Frame owner;

  /**
   * Only windowClosing does any work; the other WindowListener callbacks are left empty.
   */
  public void windowDeactivated(WindowEvent event)
  {
  }

  public void windowActivated(WindowEvent event)
  {
  }

  public void windowDeiconified(WindowEvent event)
  {
  }

  public void windowIconified(WindowEvent event)
  {
  }

  public void windowClosed(WindowEvent event)
  {
  }

  public void windowOpened(WindowEvent event)
  {
  }

  public void windowClosing(WindowEvent event)
  {
    // Closing the window goes through closeDialog so that an open details dialog is disposed as
    // well.
    closeDialog();
  }

  /**
   * Dispatches by the identity of the source; layoutComponents registers this object as listener
   * on all five buttons, and any other source is ignored.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if(source == browseButton)
      browseClass();
    else
    if(source == loadButton)
      loadBean();
    else
    if(source == closeButton)
      closeDialog();
    else
    if(source == helpButton)
      showHelp();
    else
    if(source == detailsButton)
      viewDetails();
  }

  /**
   * Raises only the width, to at least 600 pixels, and keeps the layout's height: a packed width
   * of 480 becomes 600, while 720 is left unchanged.
   */
  public Dimension getPreferredSize()
  {
    Dimension dimension = super.getPreferredSize();
    if(dimension.width < 600)
      dimension.width = 600;
    return dimension;
  }

  /**
   * Returns the field itself; after a load whose BeanInfo check failed, every slot is null.
   */
  Image[] getIcons()
  {
    return icons;
  }

  /**
   * This getter and the other list getters below build a new model on each call, copying the list
   * as it stands at that moment.
   */
  DefaultListModel getBeanDescriptorModel()
  {
    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < beanDescriptorEntries.size(); i++)
      model.addElement(beanDescriptorEntries.get(i));

    return model;
  }

  DefaultListModel getCustomizerModel()
  {
    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < customizerEntries.size(); i++)
      model.addElement(customizerEntries.get(i));

    return model;
  }

  DefaultListModel getEditorModel()
  {
    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < editorEntries.size(); i++)
      model.addElement(editorEntries.get(i));

    return model;
  }

  DefaultListModel getEventModel()
  {
    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < eventEntries.size(); i++)
      model.addElement(eventEntries.get(i));

    return model;
  }

  /**
   * Returns the current field; resetResults replaces it on each load, so callers must fetch it
   * again after loadBean.
   */
  DefaultTableModel getPropertyTableModel()
  {
    return propertyTableModel;
  }

  DefaultListModel getBeanInfoModel()
  {
    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < beanInfoEntries.size(); i++)
      model.addElement(beanInfoEntries.get(i));

    return model;
  }

  DefaultListModel getResultsModel()
  {
    return resultsModel;
  }

  /**
   * Runs after checkBeanClass has already written its lines into resultEntries, so those lines
   * come first. Each non-empty section gets an entry with empty text and a heading of kind 3 in
   * front of it. For example, two superclasses and no interfaces add four entries.
   */
  private void buildResultList()
  {
    if(superclassEntries.size() > 0)
    {
      resultEntries.add(new ResultEntry("", 0));
      resultEntries.add(new ResultEntry(BeanInsightStrings.get(76), 3));
      for(int i = 0; i < superclassEntries.size(); i++)
        resultEntries.add(superclassEntries.get(i));

    }
    if(interfaceEntries.size() > 0)
    {
      // Sorts interfaceEntries in place, so the list keeps this order afterwards; superclasses
      // stay in walk order, nearest first.
      Collections.sort(interfaceEntries, new InterfaceNameComparator());
      resultEntries.add(new ResultEntry("", 0));
      resultEntries.add(new ResultEntry(BeanInsightStrings.get(74), 3));
      for(int j = 0; j < interfaceEntries.size(); j++)
        resultEntries.add(interfaceEntries.get(j));

    }
    resultsModel = new DefaultListModel();
    for(int k = 0; k < resultEntries.size(); k++)
      resultsModel.addElement(resultEntries.get(k));

  }

  /**
   * Only a failure changes the color, to red; a success leaves whatever color the label already
   * has, so resetResults must restore the default color before each load.
   */
  private void setStatus(JLabel label, String text, boolean success)
  {
    label.setText(text);
    if(!success)
      label.setForeground(Color.red);
  }

  public void browseClass()
  {
    // The browser opens at the current text; a null or empty result leaves the field and the
    // results untouched.
    String currentName = classNameField.getText();
    String className = PackageBrowserTree.browseClass(project, this, BeanInsightStrings.get(150), currentName);
    if(className != null && className.length() > 0)
    {
      classNameField.setText(className);
      // Clears the selection, then loads at once, so choosing a class in the browser both sets the
      // name and inspects it.
      classNameField.select(0, 0);
      loadBean();
    }
  }

  private void showHelp()
  {
    JBuilderHelp.TOPIC_WBeanInsight.show(this);
  }

  /**
   * Disposes the details dialog first so it does not outlive this one, then hides and disposes
   * this dialog.
   */
  private void closeDialog()
  {
    if(detailsDialog != null)
    {
      detailsDialog.dispose();
      detailsDialog = null;
    }
    setVisible(false);
    dispose();
  }

  public void viewDetails()
  {
    // Refreshes the content only when it creates the dialog; loadBean refreshes an existing one,
    // so reopening shows the last loaded class.
    if(detailsDialog == null)
    {
      detailsDialog = new BeanInsightDetailsDialog(owner, this);
      detailsDialog.refreshContent(classNameField.getText());
    }
    detailsDialog.setVisible(true);
  }

  /**
   * Compares the names, then the parameter types by Class identity; return types are ignored. For
   * example, foo(int) and foo(Integer) differ, and two same-named classes from different loaders
   * also differ.
   */
  private boolean sameSignature(Method method, Method other)
  {
    if(method.getName().equals(other.getName()))
    {
      Class params[] = method.getParameterTypes();
      Class otherParams[] = other.getParameterTypes();
      if(params.length == otherParams.length)
      {
        for(int i = 0; i < params.length; i++)
          if(params[i] != otherParams[i])
            return false;

        return true;
      }
    }
    return false;
  }

  /**
   * Linear scan through the array; an empty array gives false.
   */
  private boolean hasMatchingMethod(Method method, Method methods[])
  {
    for(int i = 0; i < methods.length; i++)
    {
      if(sameSignature(method, methods[i]))
        return true;
    }

    return false;
  }

  /**
   * With a descriptor, this writes five fixed lines, then one line per attribute or a single
   * placeholder line, then runs the customizer checks. It returns false only when a customizer is
   * declared and fails any of the three checks.
   */
  private boolean checkBeanDescriptor(Class beanClass, BeanInfo beanInfo)
  {
    boolean valid = true;
    BeanDescriptor descriptor = beanInfo.getBeanDescriptor();
    if(descriptor != null)
    {
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Name", descriptor.getName()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Display Name", descriptor.getDisplayName()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Short Description", descriptor.getShortDescription()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "isExpert", (new Boolean(descriptor.isExpert())).toString()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "isHidden", (new Boolean(descriptor.isHidden())).toString()), 0));
      Enumeration attributeNames = descriptor.attributeNames();
      // An attribute enumeration that is null or empty produces one placeholder entry instead of
      // attribute lines.
      if(attributeNames != null && attributeNames.hasMoreElements())
      {
        while(attributeNames.hasMoreElements())
        {
          String attributeName = attributeNames.nextElement().toString();
          beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), attributeName, descriptor.getValue(attributeName).toString()), 0));
        }
      } else
      {
        beanDescriptorEntries.add(new ResultEntry(BeanInsightStrings.get(111), 0));
      }
      Class customizerInterface = null;
      Class customizerClass = descriptor.getCustomizerClass();
      if(customizerClass != null)
      {
        String customizerName = customizerClass.getName();
        try
        {
          // The Customizer interface is resolved through jotPackages, so the assignability test
          // below uses the same loader that loaded the bean.
          customizerInterface = jotPackages.loadClass("java.beans.Customizer");
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        boolean customizerValid = true;
        // The three checks are independent, so a class can fail more than one of them and collect
        // an entry for each failure.
        if(customizerClass.isInterface())
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), customizerName), 1));
          customizerValid = false;
        }
        if(!Modifier.isPublic(customizerClass.getModifiers()))
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), customizerName), 1));
          customizerValid = false;
        }
        if(!customizerInterface.isAssignableFrom(customizerClass))
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(120), customizerName), 1));
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(35), customizerName), false);
          customizerValid = false;
        }
        // The positive entry and status are reached only when the class is a public non-interface
        // class that implements Customizer.
        if(customizerValid)
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(161), customizerName), 0));
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(161), customizerName), true);
        } else
        {
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(35), customizerName), false);
          valid = false;
        }
      } else
      {
        // Having no customizer counts as success and leaves valid true.
        customizerEntries.add(new ResultEntry(BeanInsightStrings.get(113), 0));
        setStatus(customizerLabel, BeanInsightStrings.get(113), true);
      }
    } else
    {
      // Without a descriptor there are no attribute lines and no customizer checks; the customizer
      // status reads as "none", not as a failure.
      beanDescriptorEntries.add(new ResultEntry(BeanInsightStrings.get(111), 0));
      setStatus(customizerLabel, BeanInsightStrings.get(113), true);
    }
    return valid;
  }

  /**
   * Depends on propertyEditorClasses, which collectProperties fills, so it must run after that
   * method. An empty list gives a success status and one entry, and returns true.
   */
  private boolean checkPropertyEditors(Class beanClass)
  {
    boolean valid = true;
    if(propertyEditorClasses.size() == 0)
    {
      setStatus(editorsLabel, BeanInsightStrings.get(118), true);
      editorEntries.add(new ResultEntry(BeanInsightStrings.get(118), 0));
      return valid;
    }
    Class editorInterface = null;
    try
    {
      // The same loader reasoning as for Customizer applies. Any exception inside the loop ends
      // the scan early, and valid keeps whatever value it had reached.
      editorInterface = jotPackages.loadClass("java.beans.PropertyEditor");
      // Each editor must be a public non-interface class that implements PropertyEditor. A failure
      // marks the result false but the loop goes on, so every editor gets its own entries.
      for(int i = 0; i < propertyEditorClasses.size(); i++)
      {
        Class editorClass = (Class)propertyEditorClasses.get(i);
        String editorName = editorClass.getName();
        boolean editorValid = true;
        if(editorClass.isInterface())
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), editorName), 1));
          editorValid = false;
        }
        if(!Modifier.isPublic(editorClass.getModifiers()))
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(25), editorName), 1));
          editorValid = false;
        }
        if(!editorInterface.isAssignableFrom(editorClass))
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(121), editorName), 1));
          editorValid = false;
        }
        if(editorValid)
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(162), editorName), 0));
        else
          valid = false;
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // The success status carries the editor count: with three editors the count argument is "3".
    if(valid)
      setStatus(editorsLabel, Strings.format(BeanInsightStrings.get(140), Integer.toString(propertyEditorClasses.size())), true);
    else
      setStatus(editorsLabel, BeanInsightStrings.get(138), false);
    return valid;
  }

  /**
   * Sorts the descriptors with EventSetComparator. Each set name becomes a heading of kind 3,
   * followed by its listener method names indented three spaces. The scan never changes the
   * returned flag, so problems show only through eventsLabel.
   */
  private boolean collectEventSets(Class beanClass, BeanInfo beanInfo)
  {
    boolean valid = true;
    EventSetDescriptor eventSets[] = null;
    if(beanInfo != null)
    {
      try
      {
        eventSets = beanInfo.getEventSetDescriptors();
        if(eventSets != null)
        {
          ArrayList sortedEventSets = new ArrayList();
          for(int i = 0; i < eventSets.length; i++)
            sortedEventSets.add(eventSets[i]);

          Collections.sort(sortedEventSets, new EventSetComparator());
          for(int j = 0; j < sortedEventSets.size(); j++)
          {
            EventSetDescriptor eventSet = (EventSetDescriptor)sortedEventSets.get(j);
            String eventSetName = eventSet.getName();
            eventEntries.add(new ResultEntry(eventSetName, 3));
            Method listenerMethods[] = eventSet.getListenerMethods();
            for(int k = 0; k < listenerMethods.length; k++)
            {
              String methodName = listenerMethods[k].getName();
              eventEntries.add(new ResultEntry("   " + methodName, 0));
            }

          }

        }
      }
      catch(Exception exception)
      {
        if(exception instanceof ClassNotFoundException)
        {
          String message = exception.getMessage();
          setStatus(eventsLabel, BeanInsightStrings.get(26) + message, false);
        }
      }
    }
    // A null BeanInfo, a null array or an empty array all end in the failure status.
    if(eventSets != null && eventSets.length > 0)
      setStatus(eventsLabel, Strings.format(BeanInsightStrings.get(53), Integer.toString(eventSets.length)), true);
    else
      setStatus(eventsLabel, BeanInsightStrings.get(115), false);
    return valid;
  }

  /**
   * Reads the property descriptors from beanInfo. Names go into propertyEntries in BeanInfo order,
   * and a sorted copy becomes one table row per property. A null beanInfo, or a descriptor call
   * that throws, leaves properties null and takes the failure branch at the end.
   */
  private boolean collectProperties(Class beanClass, BeanInfo beanInfo)
  {
    boolean valid = true;
    PropertyDescriptor properties[] = null;
    try
    {
      Method methods[] = beanClass.getMethods();
    }
    catch(SecurityException e)
    {
      e.printStackTrace();
    }
    if(beanInfo != null)
      try
      {
        properties = beanInfo.getPropertyDescriptors();
      }
      catch(Exception exception)
      {
        if(exception instanceof ClassNotFoundException)
        {
          String message = exception.getMessage();
          setStatus(editorsLabel, BeanInsightStrings.get(26) + message, false);
        }
      }
    if(properties != null)
    {
      boolean propertiesValid = true;
      ArrayList sortedProperties = new ArrayList();
      for(int i = 0; i < properties.length; i++)
      {
        String propertyName = properties[i].getName();
        propertyEntries.add(new ResultEntry(propertyName, 0));
        sortedProperties.add(properties[i]);
        Class editorClass = properties[i].getPropertyEditorClass();
        // contains compares Class objects, so an editor shared by several properties is listed
        // once.
        if(editorClass != null && !propertyEditorClasses.contains(editorClass))
          propertyEditorClasses.add(editorClass);
      }

      if(propertiesValid)
        setStatus(propertiesLabel, Strings.format(BeanInsightStrings.get(137), Integer.toString(properties.length)), true);
      else
        setStatus(propertiesLabel, BeanInsightStrings.get(136), false);
      // The table uses PropertyComparator order, while propertyEntries keeps the unsorted BeanInfo
      // order.
      Collections.sort(sortedProperties, new PropertyComparator());
      for(int j = 0; j < sortedProperties.size(); j++)
      {
        PropertyDescriptor property = (PropertyDescriptor)sortedProperties.get(j);
        String name = property.getName();
        Class propertyType = property.getPropertyType();
        String typeName;
        if(propertyType != null)
        {
          // Unwrap array types and append one "[]" per dimension
          Class componentType = propertyType.getComponentType();
          int dimensions = 0;
          for(; componentType != null; componentType = propertyType.getComponentType())
          {
            dimensions++;
            propertyType = componentType;
          }

          // getName on an array class gives a descriptor form, which the unwrapping avoids. For
          // example, int[][] unwraps twice to int, dimensions is 2, and typeName becomes
          // "int[][]".
          typeName = propertyType.getName();
          for(int l = 0; l < dimensions; l++)
            typeName = typeName + "[]";

        } else
        {
          // A property without a type gets a fixed placeholder string instead of a type name.
          typeName = BeanInsightStrings.get(75);
        }
        Method readMethod = property.getReadMethod();
        Method writeMethod = property.getWriteMethod();
        Boolean readable = new Boolean(readMethod != null);
        Boolean writable = new Boolean(writeMethod != null);
        Boolean expert = new Boolean(property.isExpert());
        Boolean hidden = new Boolean(property.isHidden());
        Boolean bound = new Boolean(property.isBound());
        Boolean constrained = new Boolean(property.isConstrained());
        // The eight values must stay in the same order as the eight column names that resetResults
        // sets on the table model.
        Vector row = new Vector();
        row.addElement(name);
        row.addElement(typeName);
        row.addElement(readable);
        row.addElement(writable);
        row.addElement(hidden);
        row.addElement(expert);
        row.addElement(bound);
        row.addElement(constrained);
        propertyTableModel.addRow(row);
      }

    } else
    {
      setStatus(propertiesLabel, BeanInsightStrings.get(116), false);
      // Also overwrites the overall status line, not only the properties label.
      statusLabel.setText(BeanInsightStrings.get(117));
    }
    return valid;
  }

  /**
   * A class that could not be loaded yields two failure entries and returns false at once.
   * Otherwise the class must be a public non-interface class. When it fails, beanInfoLabel is
   * overwritten with a failure message, replacing the success text loadBean set after loading the
   * class.
   */
  private boolean checkBeanInfoClass(Class beanClass, Class beanInfoClass, BeanInfo beanInfo)
  {
    String beanInfoName = beanClass.getName() + "BeanInfo";
    boolean valid = true;
    // beanInfoClass is null when loadBean could not load the "<name>BeanInfo" class. The icons then stay
    // null.
    if(beanInfoClass == null)
    {
      beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(25), beanInfoName), 1));
      beanInfoEntries.add(new ResultEntry(BeanInsightStrings.get(160), 1));
      return false;
    }
    try
    {
      if(beanInfoClass.isInterface())
      {
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), beanInfoName), 1));
        valid = false;
      }
      if(!Modifier.isPublic(beanInfoClass.getModifiers()))
      {
        // The public check decides between a failure entry and a positive entry, so an interface
        // that is public still gets the positive entry besides its failure entry.
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), beanInfoName), 1));
        valid = false;
      } else
      {
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(28), beanInfoName), 0));
      }
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    if(valid)
    {
      beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(21), beanInfoName), 0));
      if(beanInfo != null)
      {
        // The icons come from the introspected BeanInfo, not from beanInfoClass.
        icons[0] = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
        icons[1] = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
        icons[2] = beanInfo.getIcon(BeanInfo.ICON_MONO_16x16);
        icons[3] = beanInfo.getIcon(BeanInfo.ICON_MONO_32x32);
      }
    } else
    {
      setStatus(beanInfoLabel, BeanInsightStrings.get(9), false);
    }
    return valid;
  }

  /**
   * Writes directly into resultEntries, so these lines lead the results list built later. The
   * class must be public, must not be an interface, and must have a public no-argument
   * constructor.
   */
  private boolean checkBeanClass(Class beanClass)
  {
    String className = beanClass.getName();
    boolean valid = true;
    try
    {
      if(beanClass.isInterface())
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), className), 1));
        valid = false;
      }
      if(!Modifier.isPublic(beanClass.getModifiers()))
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), className), 1));
        valid = false;
      } else
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(28), className), 0));
      }
      // getConstructor() finds only a public no-argument constructor and throws
      // NoSuchMethodException when there is none, which the catch turns into a failure entry.
      if(beanClass.getConstructor() != null)
        resultEntries.add(new ResultEntry(BeanInsightStrings.get(38), 0));
    }
    catch(NoSuchMethodException e)
    {
      resultEntries.add(new ResultEntry(BeanInsightStrings.get(114), 1));
      valid = false;
    }
    catch(SecurityException e)
    {
      e.printStackTrace();
      valid = false;
    }
    if(valid)
      resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(21), className), 0));
    else
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(24), className), false);
    return valid;
  }

  /**
   * Instantiates "<name>BeanInfo" through csg3ReflImpl.instantiate with the bean's own class
   * loader. Any failure prints the trace and gives null.
   */
  private BeanInfo loadBeanInfo(Class beanClass)
  {
    String beanInfoName = beanClass.getName() + "BeanInfo";
    try
    {
      return (BeanInfo)csg3ReflImpl.instantiate(beanClass.getClassLoader(), beanInfoName);
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }

  /**
   * Reset runs before the name check, so an empty name clears the previous results and leaves the
   * details button disabled.
   */
  public void loadBean()
  {
    resetResults();
    Class beanClass = null;
    Class beanInfoClass = null;
    BeanInfo beanInfo = null;
    String className = classNameField.getText();
    if(className == null || className.length() == 0)
      return;
    String beanInfoName = className + "BeanInfo";
    // The class-loader check runs only when jotPackages is a JBPackages; other implementations
    // load directly.
    if(jotPackages instanceof JBPackages)
      ((JBPackages)jotPackages).checkClassLoader();
    try
    {
      beanClass = jotPackages.loadClass(className);
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(21), className), true);
      // Collect the interfaces and superclasses up to java.lang.Object
      for(Class type = beanClass; !type.getName().equals("java.lang.Object");)
      {
        Class interfaces[] = type.getInterfaces();
        for(int i = 0; i < interfaces.length; i++)
        {
          String interfaceName = interfaces[i].getName();
          interfaceEntries.add(new ResultEntry("    " + interfaceName, 0));
        }

        // For B extends A: B's interfaces are recorded, then A as a superclass, then A's
        // interfaces, then Object as a superclass, and the walk stops. getSuperclass gives null
        // for an interface, which ends the walk before any superclass is recorded.
        type = type.getSuperclass();
        if(type == null)
          break;
        String superclassName = type.getName();
        superclassEntries.add(new ResultEntry("   " + superclassName, 0));
      }

    }
    catch(ClassNotFoundException e)
    {
      // A missing bean class ends the load here: no check runs, and the details button stays
      // disabled.
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(25), className), false);
      statusLabel.setText(Strings.format(BeanInsightStrings.get(112), className));
      return;
    }
    try
    {
      beanInfoClass = jotPackages.loadClass(beanInfoName);
      setStatus(beanInfoLabel, Strings.format(BeanInsightStrings.get(21), beanInfoName), true);
    }
    catch(ClassNotFoundException e)
    {
      // A missing BeanInfo class is not fatal; beanInfoClass stays null, and checkBeanInfoClass
      // reports the problem.
      setStatus(beanInfoLabel, Strings.format(BeanInsightStrings.get(25), beanInfoName), false);
    }
    try
    {
      // On failure beanInfo stays null. Every check below accepts a null BeanInfo.
      beanInfo = Introspector.getBeanInfo(beanClass);
    }
    catch(IntrospectionException e)
    {
      e.printStackTrace();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    // The order matters: collectProperties must come before checkPropertyEditors, and
    // checkBeanClass must come before buildResultList so its lines appear first.
    boolean valid = checkBeanClass(beanClass);
    valid = checkBeanInfoClass(beanClass, beanInfoClass, beanInfo);
    valid = collectProperties(beanClass, beanInfo);
    valid = collectEventSets(beanClass, beanInfo);
    valid = checkPropertyEditors(beanClass);
    valid = checkBeanDescriptor(beanClass, beanInfo);
    buildResultList();
    statusLabel.setText(BeanInsightStrings.get(54));
    // Creates the details dialog or reuses the existing one, refreshes it with the loaded name,
    // and only then enables the button.
    if(detailsDialog == null)
      detailsDialog = new BeanInsightDetailsDialog(owner, this);
    detailsDialog.refreshContent(classNameField.getText());
    detailsButton.setEnabled(true);
  }

  /**
   * The content pane has two rows: the main panel takes all extra space, and the button row
   * stretches only horizontally. In the results panel the left column holds labels with fixed
   * captions from the constructor, and the right column holds the status labels changed by
   * setStatus, which get the extra width.
   */
  private void layoutComponents()
  {
    getContentPane().setLayout(new GridBagLayout());
    JPanel classPanel = new JPanel();
    classPanel.setBorder(BorderFactory.createTitledBorder(BeanInsightStrings.get(7)));
    classPanel.setLayout(new GridBagLayout());
    browseButton.setText(BeanInsightStrings.get(97));
    browseButton.addActionListener(this);
    loadButton.setText(BeanInsightStrings.get(55));
    loadButton.addActionListener(this);
    Image image = ImageLoader.loadFromResource("BeanInsight.gif", this);
    iconLabel.setIcon(new ImageIcon(image));
    classPanel.add(nameCaptionLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    classPanel.add(classNameField, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    classPanel.add(browseButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    classPanel.add(loadButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    // The icon spans all four rows of column 2, beside the caption, the field and both buttons.
    classPanel.add(iconLabel, new GridBagConstraints(2, 0, 1, 4, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    JPanel resultsPanel = new JPanel();
    resultsPanel.setBorder(BorderFactory.createTitledBorder(BeanInsightStrings.get(146)));
    resultsPanel.setLayout(new GridBagLayout());
    detailsButton.setText(BeanInsightStrings.get(163));
    detailsButton.addActionListener(this);
    resultsPanel.add(classCaptionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(classLabel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(beanInfoCaptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(beanInfoLabel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(interfacesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(propertiesLabel, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(superclassLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(eventsLabel, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(listenersLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(editorsLabel, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(attributesLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 2), 0, 0));
    resultsPanel.add(customizerLabel, new GridBagConstraints(1, 5, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    resultsPanel.add(detailsButton, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 6, 0));
    closeButton.setText(BeanInsightStrings.get(33));
    helpButton.setText(BeanInsightStrings.get(67));
    buttonPanel.add(closeButton);
    buttonPanel.add(helpButton);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);
    // Right alignment keeps the buttons at the right edge.
    JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonRow.add(buttonPanel);
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(classPanel, "North");
    mainPanel.add(resultsPanel, "Center");
    mainPanel.add(statusLabel, "South");
    getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));
    getContentPane().add(buttonRow, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), 0, 0));
    // Registers Load, Close and Help in the base dialog's default, cancel and help roles.
    setDefaultButton(loadButton);
    setCancelButton(closeButton);
    setHelpButton(helpButton);
    // Makes window closing go through windowClosing and so through closeDialog.
    addWindowListener(this);
  }

  /**
   * Clears the field first, then fills it with the name of the first class in the node's source
   * file. The finally block releases the source file even when rereading fails. Any exception,
   * including a null node or a file with no classes, leaves the field empty without a message.
   */
  private void setFromNode(FileNode fileNode)
  {
    resetResults();
    classNameField.setText("");
    try
    {
      JotSourceFile sourceFile = jotPackages.getSourceFile(fileNode.getUrl());
      try
      {
        jotPackages.checkReread(sourceFile);
        classNameField.setText(sourceFile.getClasses()[0].getName());
      }
      finally
      {
        jotPackages.release(sourceFile);
      }
    }
    catch(Exception exception) { }
  }

  /**
   * Labels get the default text color back because setStatus only ever turns them red. Lists and
   * models are replaced, not cleared, so models handed out earlier keep the old data. The table
   * starts with zero rows and eight named columns.
   */
  private void resetResults()
  {
    statusLabel.setText(" ");
    classLabel.setText("");
    classLabel.setForeground(SystemColor.controlText);
    beanInfoLabel.setText("");
    beanInfoLabel.setForeground(SystemColor.controlText);
    propertiesLabel.setText("");
    propertiesLabel.setForeground(SystemColor.controlText);
    eventsLabel.setText("");
    eventsLabel.setForeground(SystemColor.controlText);
    editorsLabel.setText("");
    editorsLabel.setForeground(SystemColor.controlText);
    customizerLabel.setText("");
    customizerLabel.setForeground(SystemColor.controlText);
    resultEntries = new ArrayList();
    beanInfoEntries = new ArrayList();
    propertyEntries = new ArrayList();
    editorEntries = new ArrayList();
    eventEntries = new ArrayList();
    customizerEntries = new ArrayList();
    beanDescriptorEntries = new ArrayList();
    propertyTableModel = new BeanInsightTableModel(0, 8);
    Vector columnNames = new Vector();
    columnNames.addElement(BeanInsightStrings.get(98));
    columnNames.addElement(BeanInsightStrings.get(159));
    columnNames.addElement(BeanInsightStrings.get(143));
    columnNames.addElement(BeanInsightStrings.get(164));
    columnNames.addElement(BeanInsightStrings.get(68));
    columnNames.addElement(BeanInsightStrings.get(56));
    columnNames.addElement(BeanInsightStrings.get(18));
    columnNames.addElement(BeanInsightStrings.get(34));
    propertyTableModel.setColumnIdentifiers(columnNames);
    superclassEntries = new ArrayList();
    interfaceEntries = new ArrayList();
    propertyEditorClasses = new ArrayList();
    icons = new Image[4];
    // Stays disabled until a load reaches its end.
    detailsButton.setEnabled(false);
  }

  /**
   * Runs super first so the field is displayable, then selects all the text so typing replaces a
   * prefilled name.
   */
  public void addNotify()
  {
    super.addNotify();
    classNameField.selectAll();
    classNameField.requestFocus();
  }

  /**
   * Lists and components must exist before layoutComponents sets their text and listeners, and
   * jotPackages must be set before setFromNode reads the node. pack uses getPreferredSize, so the
   * dialog opens at least 600 pixels wide.
   */
  public BeanInsightDialog(Frame frame, JBProject jbProject, FileNode fileNode)
  {
    super(frame, BeanInsightStrings.get(12), true);
    detailsDialog = null;
    resultEntries = new ArrayList();
    beanInfoEntries = new ArrayList();
    propertyEntries = new ArrayList();
    eventEntries = new ArrayList();
    editorEntries = new ArrayList();
    customizerEntries = new ArrayList();
    beanDescriptorEntries = new ArrayList();
    superclassEntries = new ArrayList();
    interfaceEntries = new ArrayList();
    propertyEditorClasses = new ArrayList();
    icons = new Image[4];
    nameCaptionLabel = new JLabel(BeanInsightStrings.get(149));
    classNameField = new JTextField();
    classCaptionLabel = new JLabel(BeanInsightStrings.get(15));
    beanInfoCaptionLabel = new JLabel(BeanInsightStrings.get(8));
    interfacesLabel = new JLabel(BeanInsightStrings.get(134));
    superclassLabel = new JLabel(BeanInsightStrings.get(51));
    listenersLabel = new JLabel(BeanInsightStrings.get(139));
    attributesLabel = new JLabel(BeanInsightStrings.get(36));
    classLabel = new JLabel();
    beanInfoLabel = new JLabel();
    propertiesLabel = new JLabel();
    eventsLabel = new JLabel();
    editorsLabel = new JLabel();
    customizerLabel = new JLabel();
    detailsButton = new JButton();
    statusLabel = new JLabel(" ");
    browseButton = new JButton();
    loadButton = new JButton();
    closeButton = new JButton();
    helpButton = new JButton();
    iconLabel = new JLabel();
    owner = frame;
    project = jbProject;
    jotPackages = jbProject.getJotPackages();
    layoutComponents();
    setFromNode(fileNode);
    pack();
    show();
  }
}
