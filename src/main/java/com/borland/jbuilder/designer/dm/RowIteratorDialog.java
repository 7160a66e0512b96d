/*
 * Generates or updates a Java source class that wraps a RowIterator with typed get and set methods
 * for each column under a column designer node. The constructor builds the form and fills the
 * class combo with a suggested name plus classes from the node's package, and the browse button
 * can replace the text with a class picked from a package tree. On OK, actionPerformed stores the
 * check box choices in static fields that later dialogs start from. generateRowIterator then
 * locates the source file, creates the class with optional bind and navigation methods if it is
 * absent, regenerates accessors for each column and commits the file. Three parallel switches
 * translate each column type code into the getter, setter and Java type used in the emitted code.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.designer.ButtonDialog;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RowIteratorDialog extends ButtonDialog {
  DesignerViewer viewer;
  /**
   * Set as a side effect of findSourceFile, to the file's URL under the first source path.
   */
  Url sourceUrl;
  /**
   * Set by populateClassList from the node's source file, and overwritten by generateRowIterator
   * when the chosen name is qualified.
   */
  String packageName;
  DmColumnDesignerNode columnNode;
  /**
   * Static, so choices made on OK carry into every later dialog in the same JVM; buildDialog reads
   * them to preset the check boxes, and toCamelCase reads useCamelCase directly.
   */
  static boolean addNavigation = true, addBindMethods = true, useCamelCase = true;
  static boolean extendRowIterator=false;
  JCheckBox navigationCheck=new JCheckBox();
  JCheckBox bindCheck=new JCheckBox();
  JCheckBox camelCaseCheck=new JCheckBox();
  JButton browseButton=new JButton();
  JCheckBox superclassCheck=new JCheckBox();
  JLabel packageLabel=new JLabel();
  GridBagLayout gridLayout=new GridBagLayout();
  DefaultComboBoxModel comboModel;
  JComboBox classCombo=new JComboBox();
  JPanel centerPanel=new JPanel();

  /**
   * Accepts only a leaf selection at least two levels deep. The components after the root are
   * joined with dots, so the path root/app/data/Customer yields app.data.Customer, which replaces
   * the combo's editor text but is not added to its list.
   */
  void onBrowseClick(ActionEvent a){
    PackagePopup dialog=new PackagePopup(Browser.getActiveBrowser(),NameGenerator.getString(4), viewer.getProject());

    dialog.show();
    TreePath path=dialog.getResult();
    Object[] p=null;
    if(path != null) p=path.getPath();
    if (path == null || p.length < 2 || !((TreeNode) path.getLastPathComponent()).isLeaf()) return;
    String result = p[1].toString();
    for(int i=2; i < p.length; ++i) result = result + "." + p[i].toString();
    if (result != null && result.length() > 0) {
        classCombo.getEditor().setItem(result);
    }
  }

  /**
   * Resolves a path against the project's first source path: package app.data with name Customer
   * gives app/data/Customer.java, and an empty package gives Customer.java. Returns null after an
   * error dialog when the node or its parsed source is unavailable, and after printing the trace
   * when any exception occurs.
   */
  JotSourceFile findSourceFile(String fileName,String packageName){
   try {

      String p = null;
      JotSourceFile sourceFile = null;
      if(packageName != null && packageName.length() > 0){
        p=packageName.replace('.', '/');
        p+="/"+fileName+".java";
      }else{
        p=fileName+".java";
      }
      sourceUrl = viewer.getProject().getPaths().getSourcePath()[0].
          getRelativeUrl(p);
      // The node is cast to JavaFileNode, so a node of any other kind raises ClassCastException
      // and ends in the catch below.
      Node sourceNode = (Node) (JavaFileNode)
          viewer.getProject().
          getNode(sourceUrl);
      if (sourceNode != null) {
        // The node is attached to the project before its parsed source is requested, and detached
        // again if none comes back.
        sourceNode.setParent(viewer.getProject());
        sourceFile = viewer.getProject().getJotPackages().
            getSourceFile(sourceUrl);
        if (sourceFile == null) {
          JOptionPane.showMessageDialog(this,
                                        NameGenerator.getString(3),
                                        NameGenerator.getString(14),
                                        JOptionPane.ERROR_MESSAGE, null);
          sourceNode.setParent(null);
        } else
          return sourceFile;
      } else
        JOptionPane.showMessageDialog(this,
                                      NameGenerator.getString(3),
                                      NameGenerator.getString(14),
                                      JOptionPane.ERROR_MESSAGE, null);
    }catch (Exception a){
      a.printStackTrace();
    }
    return null;

  }

  /**
   * Must run before populateClassList, which fills the comboModel obtained here. Row 0 holds the
   * label, the editable combo and the browse button; rows 1 to 4 hold the superclass, camel case,
   * bind and navigation check boxes, placed by gridy whatever order they are added in.
   */
  void buildDialog() throws Exception{

    // The cast holds because a JComboBox built with no arguments uses a DefaultComboBoxModel.
    comboModel = (DefaultComboBoxModel)((JComboBox)classCombo).getModel();
    classCombo.setEditable(true);
    centerPanel.setLayout(gridLayout);
    packageLabel.setText(NameGenerator.getString(51));
    superclassCheck.setText(NameGenerator.getString(52));
    superclassCheck.setSelected(extendRowIterator);

    browseButton.setText("...");
    browseButton.addActionListener(new RowIteratorActionListener(this));

    camelCaseCheck.setText(NameGenerator.getString(50));
    camelCaseCheck.setSelected(useCamelCase);

    bindCheck.setText(NameGenerator.getString(49));
    bindCheck.setSelected(addBindMethods);

    navigationCheck.setText(NameGenerator.getString(53));
    navigationCheck.setSelected(addNavigation);

    centerPanel.add(classCombo,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 200, 0));

    centerPanel.add(packageLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

    centerPanel.add(superclassCheck,
                    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0), 0, 0));

    centerPanel.add(browseButton,
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    centerPanel.add(camelCaseCheck,
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 4, 0), 0, 0));

    centerPanel.add(navigationCheck,
                    new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

    centerPanel.add(bindCheck,
                    new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
  }
  
  /**
   * The suggested name drops a trailing s, or else gets RowIterator appended: Customers gives
   * Customer, and Order gives OrderRowIterator. When there is a package, the suggestion is
   * qualified with it and listed first.
   */
  void populateClassList(){
    String cName=columnNode.toString();
    String rowIteratorName =null;
    if(cName.charAt(cName.length()-1) == 's')
      rowIteratorName=cName.substring(0,cName.length()-1);
    else
      rowIteratorName=cName+"RowIterator";

    JotSourceFile sourceFile = (JotSourceFile) columnNode.getSubcomponent().getOuterComponent().getFile();
    packageName=sourceFile.getPackage();
    viewer.getProject();
    if(packageName != null && packageName.length() > 0){
      comboModel.addElement(packageName+"."+rowIteratorName);
      // Each file contributes at most one entry: the first class that is not an interface, whose
      // name has no '$' after its first character, and that differs from the suggested name. The
      // loop breaks once that class is added.
      Iterator iter=sourceFile.getPackageManager().getFiles(packageName,1);
      while(iter.hasNext()){
        JotFile file=(JotFile)iter.next();
        JotClass cls[]=file.getClasses();
        for(int i=0;i<cls.length;++i){
          if(cls[i].isInterface())continue;
          String curClassName=cls[i].getName();
          if(curClassName.indexOf('$')>0 || curClassName.equals(rowIteratorName))continue;
          JotType intf[]=cls[i].getInterfaces();
          int k=0;

          for(k=0;k < intf.length && !(intf[k].getName().equals("com.borland.dx.dataset.Designable"));++k);
          comboModel.addElement(cls[i].getName());
          break;
        }
      }
    }else
      comboModel.addElement(rowIteratorName);
  }

  /**
   * An all-uppercase name is lowercased first and the first letter is always capitalised. With
   * useCamelCase, each underscore is dropped and the next letter capitalised, so CUST_NAME gives
   * CustName, or Cust_name with camel case off; mixed-case names keep their inner casing.
   */
  String toCamelCase(String name){
    StringBuffer sb = new StringBuffer();
    StringBuffer sb2=new StringBuffer(name);
    if(name.equals(name.toUpperCase()))
      sb2=  new StringBuffer(name.toLowerCase());
    sb.append(Character.toUpperCase(sb2.charAt(0)));
    int len=name.length();
    boolean toUpper=false;
    for(int i=1;i<len;++i){
      char c=sb2.charAt(i);
      if(useCamelCase && c == '_')
        toUpper=true;
      else if(useCamelCase && toUpper){
        sb.append(Character.toUpperCase(c));
        toUpper=false;
      }else sb.append(c);
    }
    return new String(sb);
  }

  /**
   * Emits the RowIterator getter call text for a column type code; for example, ID with code 4
   * gives getInt("ID"). Unknown codes give the literal null. The codes here must match setterName
   * and javaTypeName so that the getter, the setter and the declared type agree.
   */
  String resultGetterCall(String c,int type){
    switch(type) {
    case 10:
      return "getBigDecimal" + "(\"" + c + "\")";
    case 11:
      return "getBoolean" + "(\"" + c + "\")";
    case 2:
      return "getByte" + "(\"" + c + "\")";
    case 18:
      return "getByteArray" + "(\"" + c + "\")";
    case 13:
      return "getDate" + "(\"" + c + "\")";
    case 7:
      return "getDouble" + "(\"" + c + "\")";
    case 6:
      return "getFloat" + "(\"" + c + "\")";
    case 4:
      return "getInt" + "(\"" + c + "\")";
    case 12:
      return "getInputStream" + "(\"" + c + "\")";
    case 5:
      return "getLong" + "(\"" + c + "\")";
    case 3:
      return "getShort" + "(\"" + c + "\")";
    case 14:
      return "getTime" + "(\"" + c + "\")";
    case 15:
      return "getTimestamp" + "(\"" + c + "\")";
    case 16:
      return "getString" + "(\"" + c + "\")";
    case 17:
      return "getObject" + "(\"" + c + "\")";
    default:
      return "null";
    }
  }

  /**
   * Unknown codes fall back to System.err.println in place of a setter name.
   */
  String setterName(int type){
    switch(type){
    case 10:
      return "setBigDecimal";
    case 11:
      return "setBoolean";
    case 2:
      return "setByte";
    case 18:
      return "setByteArray";
    case 13:
      return "setDate";
    case 7:
      return "setDouble";
    case 6:
      return "setFloat";
    case 4:
      return "setInt";
    case 12:
      return "setInputStream";
    case 5:
      return "setLong";
    case 3:
      return "setShort";
    case 14:
      return "setTime";
    case 15:
      return "setTimestamp";
    case 16:
      return "setString";
    case 17:
      return "setObject";
    default:
      return "System.err.println";
    }
  }

  /**
   * Code 17 and any unknown code both map to Object, since 17 has no case of its own here.
   */
  String javaTypeName(int type) {
    switch(type) {
    case 10:
      return "java.math.BigDecimal";
    case 11:
      return "boolean";
    case 2:
      return "byte";
    case 18:
      return "byte[]";
    case 13:
      return "java.sql.Date";
    case 7:
      return "double";
    case 6:
      return "float";
    case 4:
      return "int";
    case 12:
      return "java.io.InputStream";
    case 5:
      return "long";
    case 3:
      return "short";
    case 14:
      return "java.sql.Time";
    case 15:
      return "java.sql.Timestamp";
    case 16:
      return "String";
    default:
      return "Object";
    }
  }

  /**
   * With deleteFirst, the no-argument getter and every one-parameter setter of the same name are
   * removed first, so rerunning on an existing class replaces them instead of duplicating them.
   * For member CustName, column CUST_NAME and type 16 it adds String getCustName() returning
   * rowIterator.getString("CUST_NAME"), and void setCustName(String value) calling
   * rowIterator.setString("CUST_NAME", value), both declaring DataSetException.
   */
  void addAccessors (JotClassSource jotSource, String member, String columnName, int type,boolean deleteFirst){
    if(deleteFirst){
      JotMethod m=jotSource.getMethod("get"+member,null);
      if(m!=null)
        jotSource.removeMethod(m);
    }
    JotMethodSource methodSource = jotSource.addMethod(null,false,javaTypeName(type),"get"+member);
    methodSource.getCodeBlock().addReturnStatement(null,false,"rowIterator."+
                                                   resultGetterCall(columnName,type));
    // Modifier value 1 is the java.lang.reflect.Modifier.PUBLIC bit.
    methodSource.setModifiers(1);

    methodSource.addThrowSpecifier(null,false,"DataSetException");
    if(deleteFirst){
      JotMethod[] methods=jotSource.getMethods("set"+member);
      for(int i=0;i<methods.length;++i){
        if (methods[i].getParameters().length == 1) {
          jotSource.removeMethod(methods[i]);
        }
      }
    }
    methodSource = jotSource.addMethod(null, false, "void", "set" + member);
    methodSource.addParameter(null, false, javaTypeName(type), "value");
    methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator."+setterName(type),"\""+columnName+"\", value");

    methodSource.addThrowSpecifier(null,false,"DataSetException");
    methodSource.setModifiers(1);
  }

  /**
   * A qualified name is split at its last dot, so app.data.Customer gives package app.data and
   * class Customer; a name without a dot keeps the package found by populateClassList. Nothing is
   * generated if the source file cannot be found.
   */
  void generateRowIterator(String classN){

    String className=classN;
    int index=classN.lastIndexOf('.');
    if(index > 0){
      packageName=classN.substring(0,index);
      className=classN.substring(index+1);
    }
    JotSourceFile sourceFile = findSourceFile(className, packageName);
    if(sourceFile == null)
      return;
    JotClassSource jotSource = (JotClassSource) sourceFile.getClass(className);
    // An existing class only gets its accessors regenerated. The field, constructor, bind methods
    // and navigation methods are created only for a new class, which then needs no deletions.
    boolean deleteFirst=true;
    if(jotSource == null){
      deleteFirst=false;
      sourceFile.setPackage(packageName);
      // The class is added together with an import of com.borland.dx.dataset.*, where the emitted
      // RowIterator, DataSet and DataSetException references are resolved.
      jotSource=sourceFile.addClass(sourceFile.addImport("com.borland.dx.dataset.*"),false,className,false);
      jotSource.setModifiers(1);
      if(extendRowIterator){
        jotSource.setSuperclass("RowIterator");
        // When the class extends RowIterator, the field points at the object itself, so accessors
        // written against rowIterator work in both modes.
        jotSource.addField(null,false,"RowIterator","rowIterator").setInitializer("this");
      }else{
        // Otherwise the class wraps its own RowIterator, created by the field initializer.
        JotVariableDeclaration field = jotSource.addField(null,false,"RowIterator","rowIterator");
        field.setInitializer("new RowIterator()");
        jotSource.addConstructor(field,false).setModifiers(1);
        JotMethodSource methodSource;

        // Four bind overloads, for DataSet, ReadRow, ReadWriteRow and RowIterator, each forward to
        // rowIterator.bind.
        if(addBindMethods){
          methodSource = jotSource.addMethod(null,false,"void","bind");

          methodSource.addParameter(null,false,"DataSet","dataset");

          methodSource.addThrowSpecifier(null,false,"DataSetException");

          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.bind","dataset");

          methodSource = jotSource.addMethod(null,false,"void","bind");

          methodSource.addParameter(null,false,"ReadRow","readRow");


          methodSource.addThrowSpecifier(null,false,"DataSetException");

          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.bind","readRow");


          methodSource = jotSource.addMethod(null,false,"void","bind");

          methodSource.addParameter(null,false,"ReadWriteRow","readWriteRow");


          methodSource.addThrowSpecifier(null,false,"DataSetException");

          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.bind","readWriteRow");

          methodSource = jotSource.addMethod(null,false,"void","bind");

          methodSource.addParameter(null,false,"RowIterator","ri");


          methodSource.addThrowSpecifier(null,false,"DataSetException");

          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.bind","ri");
        }

        // first and last forward to rowIterator, while next and prior return its boolean result.
        if(addNavigation){
          methodSource = jotSource.addMethod(null,false,"void","first");
          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.first",null);

          methodSource.addThrowSpecifier(null,false,"DataSetException");
          methodSource.setModifiers(1);


          methodSource = jotSource.addMethod(null,false,"void","last");
          methodSource.addThrowSpecifier(null,false,"DataSetException");
          methodSource.getCodeBlock().addMethodCall(null,false,"rowIterator.last",null);

          methodSource.setModifiers(1);


          methodSource = jotSource.addMethod(null,false,"boolean","next");
          methodSource.addThrowSpecifier(null,false,"DataSetException");
          methodSource.getCodeBlock().addReturnStatement(null,false,"rowIterator.next()");
          methodSource.setModifiers(1);

          methodSource = jotSource.addMethod(null,false,"boolean","prior");
          methodSource.getCodeBlock().addReturnStatement(null,false,"rowIterator.prior()");
          methodSource.addThrowSpecifier(null,false,"DataSetException");
          methodSource.setModifiers(1);
        }
      }
    }

    // Every child of the column node becomes a property unless its skip flag is set; the column
    // name and data type come from the live Column instance.
    Enumeration e=columnNode.children();
    while(e.hasMoreElements()){
      DmColumnNode node=(DmColumnNode) e.nextElement();
      if(node.skip)continue;
      Column col=(Column) node.getSubcomponent().getLiveInstance();
      String colName=col.getColumnName();
      String member=toCamelCase(colName);
      addAccessors(jotSource,member,colName,col.getDataType(),deleteFirst);
    }
    // Commits the edited source through its package manager once every column has been processed.
    sourceFile.getPackageManager().commit(sourceFile);

  }

  /**
   * super.actionPerformed runs first, and the result it leaves is then checked for OK. Typed
   * editor text takes precedence; the selected item is used only when the editor text is null or
   * empty.
   */
  public void actionPerformed(ActionEvent a){
    super.actionPerformed(a);
    if(result.getID() == OK){
      String className = (String)classCombo.getEditor().getItem();
      String className2 = (String)classCombo.getSelectedItem();
      if(className == null || className.length() == 0)className=className2;

      // Saved to the static fields before generating, because generateRowIterator and toCamelCase
      // read the statics, not the check boxes.
      extendRowIterator=superclassCheck.isSelected();
      useCamelCase=camelCaseCheck.isSelected();
      addNavigation=navigationCheck.isSelected();
      addBindMethods=bindCheck.isSelected();
      this.generateRowIterator(className);
    }
  }

  /**
   * buildDialog runs before populateClassList because populateClassList fills the comboModel that
   * buildDialog obtains. A failure here is only printed, which leaves the dialog partly set up.
   */
  public RowIteratorDialog(DesignerViewer viewer,DmColumnDesignerNode columnNode){
    super(Browser.getActiveBrowser(),NameGenerator.getString(54),null,OK | HELP | CANCEL);

    addActionListener(new RowIteratorHelpListener(this));
    this.columnNode=columnNode;
    this.viewer=viewer;
    this.setCenterPanel(centerPanel);
    this.setButtonAlignment(SwingConstants.LEFT);
    try{
      buildDialog();
      populateClassList();
      pack();
    }
    catch(Exception a){a.printStackTrace();}
  }
}
