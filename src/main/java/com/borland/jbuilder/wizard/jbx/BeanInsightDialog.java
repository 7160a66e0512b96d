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
  Image[] icons;
  DefaultTableModel propertyTableModel;
  DefaultListModel resultsModel;
  ArrayList propertyEditorClasses;
  ArrayList interfaceEntries;
  ArrayList superclassEntries;
  ArrayList beanDescriptorEntries;
  ArrayList customizerEntries;
  ArrayList editorEntries;
  ArrayList eventEntries;
  ArrayList propertyEntries;
  ArrayList beanInfoEntries;
  ArrayList resultEntries;
  BeanInsightDetailsDialog detailsDialog;
  JotPackages jotPackages;
  JBProject project;
  private Frame owner;

  public void windowDeactivated(WindowEvent windowevent)
  {
  }

  public void windowActivated(WindowEvent windowevent)
  {
  }

  public void windowDeiconified(WindowEvent windowevent)
  {
  }

  public void windowIconified(WindowEvent windowevent)
  {
  }

  public void windowClosed(WindowEvent windowevent)
  {
  }

  public void windowOpened(WindowEvent windowevent)
  {
  }

  /**
   * Routed through closeDialog so the details dialog is disposed as well.
   */
  public void windowClosing(WindowEvent windowevent)
  {
    closeDialog();
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    Object obj = actionevent.getSource();
    if(obj == browseButton)
      browseClass();
    else
    if(obj == loadButton)
      loadBean();
    else
    if(obj == closeButton)
      closeDialog();
    else
    if(obj == helpButton)
      showHelp();
    else
    if(obj == detailsButton)
      viewDetails();
  }

  public Dimension getPreferredSize()
  {
    Dimension dimension = super.getPreferredSize();
    // Only widens the dialog, to at least 600 pixels, and never narrows it.
    if(dimension.width < 600)
      dimension.width = 600;
    return dimension;
  }

  Image[] getIcons()
  {
    return icons;
  }

  /**
   * Each call builds a new model from the current entries, so changes to the returned model never
   * reach the entry lists.
   */
  DefaultListModel getBeanDescriptorModel()
  {
    DefaultListModel defaultlistmodel = new DefaultListModel();
    for(int i = 0; i < beanDescriptorEntries.size(); i++)
      defaultlistmodel.addElement(beanDescriptorEntries.get(i));

    return defaultlistmodel;
  }

  DefaultListModel getCustomizerModel()
  {
    DefaultListModel defaultlistmodel = new DefaultListModel();
    for(int i = 0; i < customizerEntries.size(); i++)
      defaultlistmodel.addElement(customizerEntries.get(i));

    return defaultlistmodel;
  }

  DefaultListModel getEditorModel()
  {
    DefaultListModel defaultlistmodel = new DefaultListModel();
    for(int i = 0; i < editorEntries.size(); i++)
      defaultlistmodel.addElement(editorEntries.get(i));

    return defaultlistmodel;
  }

  DefaultListModel getEventModel()
  {
    DefaultListModel defaultlistmodel = new DefaultListModel();
    for(int i = 0; i < eventEntries.size(); i++)
      defaultlistmodel.addElement(eventEntries.get(i));

    return defaultlistmodel;
  }

  /**
   * Unlike the list getters, this returns the live model that loadBean fills.
   */
  DefaultTableModel getPropertyTableModel()
  {
    return propertyTableModel;
  }

  DefaultListModel getBeanInfoModel()
  {
    DefaultListModel defaultlistmodel = new DefaultListModel();
    for(int i = 0; i < beanInfoEntries.size(); i++)
      defaultlistmodel.addElement(beanInfoEntries.get(i));

    return defaultlistmodel;
  }

  DefaultListModel getResultsModel()
  {
    return resultsModel;
  }

  /**
   * Appends after the entries checkBeanClass already wrote. Each section gets a blank spacer line
   * and a header entry.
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
      // Interfaces are sorted by name in place. Superclasses keep chain order, nearest first.
      Collections.sort(interfaceEntries, new InterfaceNameComparator());
      ArrayList arraylist = interfaceEntries;
      resultEntries.add(new ResultEntry("", 0));
      resultEntries.add(new ResultEntry(BeanInsightStrings.get(74), 3));
      for(int j = 0; j < arraylist.size(); j++)
        resultEntries.add(arraylist.get(j));

    }
    // resultsModel stays null until the first successful load reaches this point.
    resultsModel = new DefaultListModel();
    for(int k = 0; k < resultEntries.size(); k++)
      resultsModel.addElement(resultEntries.get(k));

  }

  /**
   * Only failures change the colour. resetResults restores the normal colour, so it must run
   * before any status is set for a new load.
   */
  private void setStatus(JLabel jlabel, String s, boolean flag)
  {
    jlabel.setText(s);
    if(!flag)
      jlabel.setForeground(Color.red);
  }

  public void browseClass()
  {
    String s = classNameField.getText();
    String s1 = PackageBrowserTree.browseClass(project, this, BeanInsightStrings.get(150), s);
    if(s1 != null && s1.length() > 0)
    {
      classNameField.setText(s1);
      // Clears the selection left by the text change.
      classNameField.select(0, 0);
      loadBean();
    }
  }

  private void showHelp()
  {
    JBuilderHelp.TOPIC_WBeanInsight.show(this);
  }

  /**
   * The details dialog is a separate window, so it is disposed here too. The reference is dropped
   * so a later viewDetails builds a new one.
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
    // The dialog is created lazily and refreshed only when created here. loadBean refreshes an
    // existing one itself.
    if(detailsDialog == null)
    {
      detailsDialog = new BeanInsightDetailsDialog(owner, this);
      detailsDialog.refreshContent(classNameField.getText());
    }
    detailsDialog.setVisible(true);
  }

  /**
   * Matches on name and on exact parameter types by Class identity. Return types are not compared.
   */
  private boolean sameSignature(Method method, Method method1)
  {
    if(method.getName().equals(method1.getName()))
    {
      Class aclass[] = method.getParameterTypes();
      Class aclass1[] = method1.getParameterTypes();
      if(aclass.length == aclass1.length)
      {
        for(int i = 0; i < aclass.length; i++)
          if(aclass[i] != aclass1[i])
            return false;

        return true;
      }
    }
    return false;
  }

  private boolean hasMatchingMethod(Method method, Method amethod[])
  {
    for(int i = 0; i < amethod.length; i++)
    {
      if(sameSignature(method, amethod[i]))
        return true;
    }

    return false;
  }

  private boolean checkBeanDescriptor(Class class1, BeanInfo beaninfo)
  {
    // Returns false only when a customizer class is declared and fails a check. A missing
    // descriptor or customizer counts as success.
    boolean flag = true;
    BeanDescriptor beandescriptor = beaninfo.getBeanDescriptor();
    if(beandescriptor != null)
    {
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Name", beandescriptor.getName()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Display Name", beandescriptor.getDisplayName()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "Short Description", beandescriptor.getShortDescription()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "isExpert", (new Boolean(beandescriptor.isExpert())).toString()), 0));
      beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), "isHidden", (new Boolean(beandescriptor.isHidden())).toString()), 0));
      Enumeration enumeration = beandescriptor.attributeNames();
      // An empty attribute enumeration gives the same entry as a missing descriptor.
      if(enumeration != null && enumeration.hasMoreElements())
      {
        while(enumeration.hasMoreElements())
        {
          String s = enumeration.nextElement().toString();
          beanDescriptorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(5), s, beandescriptor.getValue(s).toString()), 0));
        }
      } else
      {
        beanDescriptorEntries.add(new ResultEntry(BeanInsightStrings.get(111), 0));
      }
      Class class2 = null;
      Class class3 = beandescriptor.getCustomizerClass();
      if(class3 != null)
      {
        String s1 = class3.getName();
        try
        {
          // Customizer is loaded through the project packages so that isAssignableFrom compares
          // against the same Class object the bean's loader sees. A same-named interface from
          // another loader would not match.
          class2 = jotPackages.loadClass("java.beans.Customizer");
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        // All three checks run, so every failure for the customizer is listed, not only the first.
        boolean flag1 = true;
        if(class3.isInterface())
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), s1), 1));
          flag1 = false;
        }
        if(!Modifier.isPublic(class3.getModifiers()))
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), s1), 1));
          flag1 = false;
        }
        if(!class2.isAssignableFrom(class3))
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(120), s1), 1));
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(35), s1), false);
          flag1 = false;
        }
        if(flag1)
        {
          customizerEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(161), s1), 0));
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(161), s1), true);
        } else
        {
          setStatus(customizerLabel, Strings.format(BeanInsightStrings.get(35), s1), false);
          flag = false;
        }
      } else
      {
        customizerEntries.add(new ResultEntry(BeanInsightStrings.get(113), 0));
        setStatus(customizerLabel, BeanInsightStrings.get(113), true);
      }
    } else
    {
      beanDescriptorEntries.add(new ResultEntry(BeanInsightStrings.get(111), 0));
      setStatus(customizerLabel, BeanInsightStrings.get(113), true);
    }
    return flag;
  }

  private boolean checkPropertyEditors(Class class1)
  {
    boolean flag = true;
    // An empty list means no property declared an editor, which is reported as success. This
    // relies on collectProperties having run first.
    if(propertyEditorClasses.size() == 0)
    {
      setStatus(editorsLabel, BeanInsightStrings.get(118), true);
      editorEntries.add(new ResultEntry(BeanInsightStrings.get(118), 0));
      return flag;
    }
    Class class2 = null;
    try
    {
      // The same loader reasoning as for Customizer applies. Any exception inside the loop ends
      // the scan early, and flag keeps whatever value it had reached.
      class2 = jotPackages.loadClass("java.beans.PropertyEditor");
      for(int i = 0; i < propertyEditorClasses.size(); i++)
      {
        Class class3 = (Class)propertyEditorClasses.get(i);
        String s = class3.getName();
        boolean flag1 = true;
        if(class3.isInterface())
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), s), 1));
          flag1 = false;
        }
        if(!Modifier.isPublic(class3.getModifiers()))
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(25), s), 1));
          flag1 = false;
        }
        if(!class2.isAssignableFrom(class3))
        {
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(121), s), 1));
          flag1 = false;
        }
        if(flag1)
          editorEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(162), s), 0));
        else
          flag = false;
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    if(flag)
      setStatus(editorsLabel, Strings.format(BeanInsightStrings.get(140), Integer.toString(propertyEditorClasses.size())), true);
    else
      setStatus(editorsLabel, BeanInsightStrings.get(138), false);
    return flag;
  }

  private boolean collectEventSets(Class class1, BeanInfo beaninfo)
  {
    boolean flag = true;
    EventSetDescriptor aeventsetdescriptor[] = null;
    ArrayList arraylist = new ArrayList();
    if(beaninfo != null)
    {
      try
      {
        aeventsetdescriptor = beaninfo.getEventSetDescriptors();
        if(aeventsetdescriptor != null)
        {
          ArrayList arraylist1 = new ArrayList();
          for(int i = 0; i < aeventsetdescriptor.length; i++)
            arraylist1.add(aeventsetdescriptor[i]);

          Collections.sort(arraylist1, new EventSetComparator());
          for(int j = 0; j < arraylist1.size(); j++)
          {
            EventSetDescriptor eventsetdescriptor = (EventSetDescriptor)arraylist1.get(j);
            String s = eventsetdescriptor.getName();
            // Each event set name is a header entry, followed by its listener method names
            // indented by three spaces.
            eventEntries.add(new ResultEntry(s, 3));
            Method amethod[] = eventsetdescriptor.getListenerMethods();
            for(int k = 0; k < amethod.length; k++)
            {
              String s1 = amethod[k].getName();
              eventEntries.add(new ResultEntry("   ".concat(String.valueOf(s1)), 0));
            }

          }

        }
      }
      catch(Exception exception)
      {
        if(exception instanceof ClassNotFoundException)
        {
          String s2 = exception.getMessage();
          setStatus(eventsLabel, String.valueOf(BeanInsightStrings.get(26)).concat(String.valueOf(s2)), false);
        }
      }
    }
    // The count is the number of event sets, for example 3 sets put "3" into the message.
    if(aeventsetdescriptor != null && aeventsetdescriptor.length > 0)
      setStatus(eventsLabel, Strings.format(BeanInsightStrings.get(53), Integer.toString(aeventsetdescriptor.length)), true);
    else
      setStatus(eventsLabel, BeanInsightStrings.get(115), false);
    return flag;
  }

  private boolean collectProperties(Class class1, BeanInfo beaninfo)
  {
    boolean flag = true;
    PropertyDescriptor apropertydescriptor[] = null;
    EventSetDescriptor aeventsetdescriptor[] = null;
    ArrayList arraylist = new ArrayList();
    try
    {
      Method amethod[] = class1.getMethods();
    }
    catch(SecurityException securityexception)
    {
      securityexception.printStackTrace();
    }
    if(beaninfo != null)
      try
      {
        apropertydescriptor = beaninfo.getPropertyDescriptors();
      }
      catch(Exception exception)
      {
        if(exception instanceof ClassNotFoundException)
        {
          String s = exception.getMessage();
          setStatus(editorsLabel, String.valueOf(BeanInsightStrings.get(26)).concat(String.valueOf(s)), false);
        }
      }
    if(apropertydescriptor != null)
    {
      boolean flag1 = true;
      ArrayList arraylist1 = new ArrayList();
      for(int i = 0; i < apropertydescriptor.length; i++)
      {
        String s1 = apropertydescriptor[i].getName();
        propertyEntries.add(new ResultEntry(s1, 0));
        arraylist1.add(apropertydescriptor[i]);
        Class class2 = apropertydescriptor[i].getPropertyEditorClass();
        // Class equality is identity, so two properties sharing one editor class add it only once.
        // With three properties using the same editor, the later count is 1.
        if(class2 != null && !propertyEditorClasses.contains(class2))
          propertyEditorClasses.add(class2);
      }

      if(flag1)
        setStatus(propertiesLabel, Strings.format(BeanInsightStrings.get(137), Integer.toString(apropertydescriptor.length)), true);
      else
        setStatus(propertiesLabel, BeanInsightStrings.get(136), false);
      Collections.sort(arraylist1, new PropertyComparator());
      for(int j = 0; j < arraylist1.size(); j++)
      {
        PropertyDescriptor propertydescriptor = (PropertyDescriptor)arraylist1.get(j);
        String s2 = propertydescriptor.getName();
        String s3 = "";
        Class class3 = propertydescriptor.getPropertyType();
        String s4;
        if(class3 != null)
        {
          // Unwrap array types and append one "[]" per dimension
          Class class4 = class3.getComponentType();
          int k = 0;
          // Each pass peels one array dimension. For a String[][] property k ends at 2, and the
          // loop below rebuilds "java.lang.String[][]" instead of the JVM name
          // "[[Ljava.lang.String;".
          for(; class4 != null; class4 = class3.getComponentType())
          {
            k++;
            class3 = class4;
          }

          s4 = class3.getName();
          for(int l = 0; l < k; l++)
            s4 = String.valueOf(s4).concat("[]");

        } else
        {
          // The Introspector returns a null type for an indexed property that has no non-indexed
          // accessors.
          s4 = BeanInsightStrings.get(75);
        }
        Method method = propertydescriptor.getReadMethod();
        Method method1 = propertydescriptor.getWriteMethod();
        Boolean boolean1 = new Boolean(method != null);
        Boolean boolean2 = new Boolean(method1 != null);
        Boolean boolean3 = new Boolean(propertydescriptor.isExpert());
        Boolean boolean4 = new Boolean(propertydescriptor.isHidden());
        Boolean boolean5 = new Boolean(propertydescriptor.isBound());
        Boolean boolean6 = new Boolean(propertydescriptor.isConstrained());
        // Column order must match the eight identifiers set in resetResults and the table width of
        // 8. Hidden goes in before expert to follow that header order, so swapping these lines
        // would put values under the wrong headings.
        Vector vector = new Vector();
        vector.addElement(s2);
        vector.addElement(s4);
        vector.addElement(boolean1);
        vector.addElement(boolean2);
        vector.addElement(boolean4);
        vector.addElement(boolean3);
        vector.addElement(boolean5);
        vector.addElement(boolean6);
        propertyTableModel.addRow(vector);
      }

    } else
    {
      setStatus(propertiesLabel, BeanInsightStrings.get(116), false);
      statusLabel.setText(BeanInsightStrings.get(117));
    }
    return flag;
  }

  private boolean checkBeanInfoClass(Class class1, Class class2, BeanInfo beaninfo)
  {
    String s = String.valueOf(class1.getName()).concat("BeanInfo");
    boolean flag = true;
    // class2 is null when loadBean could not load the "<name>BeanInfo" class. The icons then stay
    // null.
    if(class2 == null)
    {
      beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(25), s), 1));
      beanInfoEntries.add(new ResultEntry(BeanInsightStrings.get(160), 1));
      return false;
    }
    try
    {
      if(class2.isInterface())
      {
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), s), 1));
        flag = false;
      }
      if(!Modifier.isPublic(class2.getModifiers()))
      {
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), s), 1));
        flag = false;
      } else
      {
        beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(28), s), 0));
      }
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    if(flag)
    {
      beanInfoEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(21), s), 0));
      if(beaninfo != null)
      {
        // Slots 0 to 3 hold BeanInfo.ICON_COLOR_16x16, ICON_COLOR_32x32, ICON_MONO_16x16 and
        // ICON_MONO_32x32, which are the constants 1 to 4. The icons come from the introspected
        // BeanInfo, not from class2.
        icons[0] = beaninfo.getIcon(1);
        icons[1] = beaninfo.getIcon(2);
        icons[2] = beaninfo.getIcon(3);
        icons[3] = beaninfo.getIcon(4);
      }
    } else
    {
      setStatus(beanInfoLabel, BeanInsightStrings.get(9), false);
    }
    return flag;
  }

  private boolean checkBeanClass(Class class1)
  {
    String s = class1.getName();
    boolean flag = true;
    try
    {
      if(class1.isInterface())
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(20), s), 1));
        flag = false;
      }
      if(!Modifier.isPublic(class1.getModifiers()))
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(27), s), 1));
        flag = false;
      } else
      {
        resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(28), s), 0));
      }
      // getConstructor() finds only a public no-argument constructor and throws
      // NoSuchMethodException otherwise, so this test is always true when reached. Interfaces have
      // no constructors and end up in the catch as well.
      if(class1.getConstructor() != null)
        resultEntries.add(new ResultEntry(BeanInsightStrings.get(38), 0));
    }
    catch(NoSuchMethodException nosuchmethodexception)
    {
      resultEntries.add(new ResultEntry(BeanInsightStrings.get(114), 1));
      flag = false;
    }
    catch(SecurityException securityexception)
    {
      securityexception.printStackTrace();
      flag = false;
    }
    if(flag)
      resultEntries.add(new ResultEntry(Strings.format(BeanInsightStrings.get(21), s), 0));
    else
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(24), s), false);
    return flag;
  }

  private BeanInfo loadBeanInfo(Class class1)
  {
    String s = String.valueOf(class1.getName()).concat("BeanInfo");
    try
    {
      return (BeanInfo)csg3ReflImpl.instantiate(class1.getClassLoader(), s);
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }

  public void loadBean()
  {
    resetResults();
    Class class1 = null;
    Class class2 = null;
    BeanInfo beaninfo = null;
    String s = classNameField.getText();
    // An empty name only clears the results.
    if(s == null || s.length() == 0)
      return;
    // The BeanInfo class name follows the JavaBeans naming rule, for example "pkg.Widget" gives
    // "pkg.WidgetBeanInfo".
    String s1 = String.valueOf(s).concat("BeanInfo");
    if(jotPackages instanceof JBPackages)
      ((JBPackages)jotPackages).checkClassLoader();
    try
    {
      class1 = jotPackages.loadClass(s);
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(21), s), true);
      // Collect the interfaces and superclasses up to java.lang.Object
      for(Class class3 = class1; !class3.getName().equals("java.lang.Object");)
      {
        Class aclass[] = class3.getInterfaces();
        for(int i = 0; i < aclass.length; i++)
        {
          String s2 = aclass[i].getName();
          interfaceEntries.add(new ResultEntry("    ".concat(String.valueOf(s2)), 0));
        }

        class3 = class3.getSuperclass();
        // Interfaces and primitive types have no superclass. Without this break, the loop test
        // would throw on a null class.
        if(class3 == null)
          break;
        String s3 = class3.getName();
        superclassEntries.add(new ResultEntry("   ".concat(String.valueOf(s3)), 0));
      }

    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      setStatus(classLabel, Strings.format(BeanInsightStrings.get(25), s), false);
      statusLabel.setText(Strings.format(BeanInsightStrings.get(112), s));
      // Without the bean class nothing else can be checked. The result lists stay empty and the
      // details button stays disabled.
      return;
    }
    try
    {
      class2 = jotPackages.loadClass(s1);
      setStatus(beanInfoLabel, Strings.format(BeanInsightStrings.get(21), s1), true);
    }
    catch(ClassNotFoundException classnotfoundexception1)
    {
      // A missing BeanInfo class is not fatal. The Introspector below still builds a BeanInfo by
      // reflection.
      setStatus(beanInfoLabel, Strings.format(BeanInsightStrings.get(25), s1), false);
    }
    try
    {
      // On failure beaninfo stays null. Every check below accepts a null BeanInfo.
      beaninfo = Introspector.getBeanInfo(class1);
    }
    catch(IntrospectionException introspectionexception)
    {
      introspectionexception.printStackTrace();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    // The order matters. collectProperties fills propertyEditorClasses, which checkPropertyEditors
    // reads. checkBeanClass writes the first resultEntries, which buildResultList then extends
    // with the superclass and interface sections.
    boolean flag = checkBeanClass(class1);
    flag = checkBeanInfoClass(class1, class2, beaninfo);
    flag = collectProperties(class1, beaninfo);
    flag = collectEventSets(class1, beaninfo);
    flag = checkPropertyEditors(class1);
    flag = checkBeanDescriptor(class1, beaninfo);
    buildResultList();
    statusLabel.setText(BeanInsightStrings.get(54));
    // The details dialog is refreshed on every load, so an open one never shows an earlier class.
    if(detailsDialog == null)
      detailsDialog = new BeanInsightDetailsDialog(owner, this);
    detailsDialog.refreshContent(classNameField.getText());
    detailsButton.setEnabled(true);
  }

  private void layoutComponents()
  {
    getContentPane().setLayout(new GridBagLayout());
    JPanel jpanel = new JPanel();
    jpanel.setBorder(BorderFactory.createTitledBorder(BeanInsightStrings.get(7)));
    jpanel.setLayout(new GridBagLayout());
    browseButton.setText(BeanInsightStrings.get(97));
    browseButton.addActionListener(this);
    loadButton.setText(BeanInsightStrings.get(55));
    loadButton.addActionListener(this);
    Image image = ImageLoader.loadFromResource("BeanInsight.gif", this);
    iconLabel.setIcon(new ImageIcon(image));
    // Anchor 17 is WEST, 10 is CENTER and 11 is NORTH. Fill 0 is NONE, 1 is BOTH and 2 is
    // HORIZONTAL.
    jpanel.add(nameCaptionLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(3, 3, 3, 3), 0, 0));
    jpanel.add(classNameField, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(3, 3, 3, 3), 0, 0));
    jpanel.add(browseButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(3, 3, 3, 3), 0, 0));
    jpanel.add(loadButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(3, 3, 3, 3), 0, 0));
    jpanel.add(iconLabel, new GridBagConstraints(2, 0, 1, 4, 0.0D, 0.0D, 10, 1, new Insets(10, 10, 10, 10), 0, 0));
    JPanel jpanel1 = new JPanel();
    jpanel1.setBorder(BorderFactory.createTitledBorder(BeanInsightStrings.get(146)));
    jpanel1.setLayout(new GridBagLayout());
    detailsButton.setText(BeanInsightStrings.get(163));
    detailsButton.addActionListener(this);
    jpanel1.add(classCaptionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(classLabel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(beanInfoCaptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(beanInfoLabel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(interfacesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(propertiesLabel, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(superclassLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(eventsLabel, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(listenersLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(editorsLabel, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(attributesLabel, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(2, 4, 2, 2), 0, 0));
    jpanel1.add(customizerLabel, new GridBagConstraints(1, 5, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(2, 2, 2, 4), 0, 0));
    jpanel1.add(detailsButton, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(3, 3, 3, 3), 0, 0));
    JPanel jpanel2 = new JPanel(new GridLayout(1, 0, 6, 0));
    closeButton.setText(BeanInsightStrings.get(33));
    helpButton.setText(BeanInsightStrings.get(67));
    jpanel2.add(closeButton);
    jpanel2.add(helpButton);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);
    // FlowLayout alignment 2 is RIGHT, which keeps the buttons at the right edge.
    JPanel jpanel3 = new JPanel(new FlowLayout(2));
    jpanel3.add(jpanel2);
    JPanel jpanel4 = new JPanel(new BorderLayout());
    jpanel4.add(jpanel, "North");
    jpanel4.add(jpanel1, "Center");
    jpanel4.add(statusLabel, "South");
    getContentPane().add(jpanel4, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 11, 1, new Insets(6, 6, 6, 6), 0, 0));
    getContentPane().add(jpanel3, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 11, 2, new Insets(6, 6, 6, 6), 0, 0));
    // Enter triggers a load, and Escape closes through closeButton.
    setDefaultButton(loadButton);
    setCancelButton(closeButton);
    setHelpButton(helpButton);
    addWindowListener(this);
  }

  private void setFromNode(FileNode filenode)
  {
    resetResults();
    classNameField.setText("");
    try
    {
      // Prefills the field with the first class declared in the file. Any failure, including a
      // file with no classes, leaves the field empty.
      JotSourceFile jotsourcefile = jotPackages.getSourceFile(filenode.getUrl());
      try
      {
        jotPackages.checkReread(jotsourcefile);
        classNameField.setText(jotsourcefile.getClasses()[0].getName());
      }
      finally
      {
        jotPackages.release(jotsourcefile);
      }
    }
    catch(Exception exception) { }
  }

  private void resetResults()
  {
    // A single space keeps the label's height, so the layout does not shift when the status is
    // empty.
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
    // Fresh lists and a fresh table model are created rather than cleared. A model returned
    // earlier by getPropertyTableModel keeps the previous rows.
    resultEntries = new ArrayList();
    beanInfoEntries = new ArrayList();
    propertyEntries = new ArrayList();
    editorEntries = new ArrayList();
    eventEntries = new ArrayList();
    customizerEntries = new ArrayList();
    beanDescriptorEntries = new ArrayList();
    propertyTableModel = new BeanInsightTableModel(0, 8);
    Vector vector = new Vector();
    vector.addElement(BeanInsightStrings.get(98));
    vector.addElement(BeanInsightStrings.get(159));
    vector.addElement(BeanInsightStrings.get(143));
    vector.addElement(BeanInsightStrings.get(164));
    vector.addElement(BeanInsightStrings.get(68));
    vector.addElement(BeanInsightStrings.get(56));
    vector.addElement(BeanInsightStrings.get(18));
    vector.addElement(BeanInsightStrings.get(34));
    propertyTableModel.setColumnIdentifiers(vector);
    superclassEntries = new ArrayList();
    interfaceEntries = new ArrayList();
    propertyEditorClasses = new ArrayList();
    icons = new Image[4];
    // Details stay disabled until a load reaches its end.
    detailsButton.setEnabled(false);
  }

  /**
   * Focus can only be requested once the peer exists. Selecting all text lets typing replace the
   * prefilled name.
   */
  public void addNotify()
  {
    super.addNotify();
    classNameField.selectAll();
    classNameField.requestFocus();
  }

  /**
   * The dialog is modal, so show() at the end blocks, and the constructor returns only after the
   * dialog is closed.
   */
  public BeanInsightDialog(Frame frame, JBProject jbproject, FileNode filenode)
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
    // The lists must exist before setFromNode, and every component must exist before
    // layoutComponents and resetResults touch them.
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
    project = jbproject;
    jotPackages = jbproject.getJotPackages();
    layoutComponents();
    setFromNode(filenode);
    pack();
    show();
  }
}
