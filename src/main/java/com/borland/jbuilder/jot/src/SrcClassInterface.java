package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotInitBlock;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.Tree;

import java.lang.reflect.Modifier;
import java.util.HashSet;

/**
 * This base class represents both class and interface definitions.
 * This is because a class definition looks, feels and smells like an
 * interface definition.
 */
abstract class SrcClassInterface extends SrcElement implements JotClassSource
{
    // Keep the scanned identifier & modifiers.
    SrcConstructor   srcDefaultConstructor;
    SrcClassBody     srcClassBody;
    SrcIdentifier    srcName;
    SrcModifiers     srcModifiers;
    ClassTree	   ast;

    abstract public boolean isInterface();

    abstract public JotType getSuperclass();
    abstract public JotType[] getInterfaces();

    // These are implemented by subclasses so that the identifier can be properly adjusted.
    abstract public void setSuperclass(String superclass);
    abstract public JotType addInterface(JotMarker location,
				     boolean after,
				     String interfaceName);
    abstract public void removeInterface(JotType ifc);

    /**
	 * Parse this source, but make sure it's really just one thing!
	 */
	void elementParse(SrcParser parser) throws JotParseException
	{
	    java.util.List   defs;

	    defs = parser.getTypeDecls();
	    // The text may yield several top-level definitions; source holding anything but exactly
	    // one is rejected, so ast always holds a single definition, and the cast fails if that one
	    // is not a class.
	    if (defs.size() != 1)
		throw new JotParseException("SrcClassInterface");
	    ast = (ClassTree)defs.get(0);
	    tree = ast;
	}
    
    /**
     * Returns the resolved superclass, or its source form when it resolves to no real class. Null
     * means no superclass, or a superclass that resolves to this very class; getMethod, getFields
     * and the others recurse through this, so a self-reference would never end.
     */
    protected JotClass getJotSuperclass()
    {
        JotType supertype;
        JotClass superclass;
                
        supertype = getSuperclass();
        if (supertype == null)
            return null;
        
        superclass = supertype.getJotClass();
        if (superclass != null) {
            // Be sure we haven't got ourselves in a loop.
            JotType type = getType();
            if (type != null && type.getJotClass() == superclass)
                return null;
            else
                return superclass;
        }
        // It's not a real class - fall back to the class source.
        return supertype.getJotClassSource();
    }
        
    public String toString()
    {
        return getName()+"(src)";
    }
    
    public Object getUserData(Object key)
    {
        return UserDataCollector.retrieve(userData, key);
    }
    
    public void addUserData(Object key, Object value)
    {
        userData = UserDataCollector.add(userData, key, value);
    }
        
    /**
     * The default implementation of this method looks in the
     * class body.
     */
    public int getComparableLocation(JotMarker where)
    {
        // -1 tells the caller the location cannot be placed because the source did not parse.
        if (parse()) return srcClassBody.getComparableLocation(where);
        else         return -1;
    }
      
    /**
     * Walks clazz's superclass and interface graph for a type whose qualified name equals this
     * one's. Names are compared rather than objects, so a compiled class and its source form
     * match. The set holds names already visited, so a cyclic or shared hierarchy ends instead of
     * recursing forever; a revisited name answers false for that branch only.
     */
    private boolean isAssignableFrom(HashSet hash, JotClass clazz) {
        String    name = clazz.getName();
        JotType   type;
        
        if (hash.contains(name))
            return false;
        
        // This is tested before the name is recorded, so clazz itself counts: a type is assignable
        // from itself.
        if (name.equals(getName())) {
            return true;
        }
        hash.add(name);
        
        type = clazz.getSuperclass();
        if (type != null) {
            JotClass    superclass;
            
            // Both the resolved class and the source form of the superclass are tried, since a
            // type may resolve to only one of them; the shared set keeps the second walk from
            // re-entering names the first has covered.
            superclass = type.getJotClass();
            if (superclass != null && isAssignableFrom(hash, superclass)) 
                return true;
            
            superclass = type.getJotClassSource();
            if (superclass != null && isAssignableFrom(hash, superclass)) 
                return true;
        }
        
        // getInterfaces must return an array, possibly empty, never null, since it is iterated
        // unchecked.
        JotType[]   types = clazz.getInterfaces();
        for(int i = 0; i < types.length; i++) {
            JotClass  ifc = types[i].getJotClass();
            if (ifc != null && isAssignableFrom(hash, ifc))
                return true;
            ifc = types[i].getJotClassSource();
            if (ifc != null && isAssignableFrom(hash, ifc))
                return true;            
        }
        return false;
    }

    public boolean isAssignableFrom(JotClass clazz) {

        // Primitive and array types never match a source class or interface, so they are rejected
        // before any walk.
        if (clazz.isPrimitive() || clazz.isArray())
            return false;
        return isAssignableFrom(new HashSet(), clazz);
    }

    public boolean isInstance(Object obj) {
        // The object's runtime class is looked up by name through this source file and then tested
        // by name like any other class.
        return isAssignableFrom(this.getSrcFile().retrieveClass(obj.getClass().getName()));
    }

    /**
     * A class known only from source cannot be instantiated, so this always throws.
     */
    public Object newInstance() throws InstantiationException, IllegalAccessException {
        throw new InstantiationException();
    }    
    
    
  // Methods---------------------------------------------------
  public void addBlankLine(JotMarker loc, boolean after)
  {
    if (parse()) srcClassBody.addBlankLine(loc, after);
  }

  public JotComment getComment(JotMarker loc, boolean after)
  {
    if (parse())
      return srcClassBody.getComment(loc, after);
    else
      return null;
  }
  public void removeComment(JotComment removeit)
  {
    if (parse())
      srcClassBody.removeComment(removeit);
  }
  public JotComment addComment(JotMarker loc,
                                boolean after,
                                int format,
                                String text)
  {
    if (parse())
      return srcClassBody.addComment(loc, after, format, text);
    else
      return null;
  }

  
    /**
     * Get all of the inner classes that this class can see
     */
    public JotClass[]  getInnerClasses() {
        JotClass[]  inherited;
        JotClass[]  declared;
        JotType     superType =  getSuperclass();

        if (superType != null && superType.getJotClass() != null) {
            inherited = superType.getJotClass().getInnerClasses();
            declared =  getDeclaredInnerClasses();
            if (inherited == null || inherited.length == 0) 
                return declared;
            else {
                // Inherited classes come first, then declared ones; 2 inherited and 3 declared
                // give 5 entries, the declared at indexes 2 to 4.
                JotClass[] all = new JotClass[inherited.length+declared.length];
                System.arraycopy(inherited, 0, all, 0, inherited.length);
                System.arraycopy(declared, 0, all, inherited.length, declared.length);
                return all;
            }
        } else {
            return getDeclaredInnerClasses();
        }
    }

    public JotClass[]  getDeclaredInnerClasses() {
        // Collect the class elements below this one.
        SrcElement[] inners = SrcDepthFirst.getElements(this, 65563);
        int          count  = inners.length;
        int          offset = 0;
        // When the walk returns this element first it is dropped, leaving only nested classes; 4
        // elements with this at index 0 give 3 classes copied from offset 1.
        if (count > 0 && inners[0] == this) {
            // Remove ourselves
            count-- ;
            offset++;
        }
        JotClass[] classes = new JotClass[count];
        // Every element copied must be a JotClass, or arraycopy throws ArrayStoreException.
        System.arraycopy(inners, offset, classes, 0, count);
        return classes;
    }
    
  /**
   * Remove an inner class.
   * @param removeit class to remove
   */
  public void removeInnerClass(JotInnerClass removeit)
  {
    if (parse())
      srcClassBody.removeInnerClass(removeit);
  }
  /**
   * Create a blank inner class.
   * @param where the class where the inner class is located
   * @param after true if the inner class is to go before the location
   * @param name  the classname for the inner class
   */
  public JotInnerClass addInnerClass(JotMarker where,
                                      boolean after,
                                      String name,
                                      boolean isInterface)
  {
    if (parse())
      return srcClassBody.addInnerClass(where, after, name, isInterface);
    else
      return null;
  }

  /**
   * Remove an init block.
   * @param removeit block to remove
   */
  public void removeInitBlock(JotInitBlock removeit)
  {
    if (parse())
      srcClassBody.removeInitBlock(removeit);
  }

  public JotInitBlock addInitBlock(JotMarker where,
                                    boolean after,
                                    int flags)
  {
    if (parse())
      return srcClassBody.addInitBlock(where, after, flags);
    else
      return null;
  }
  // Constructors----------------------------------------------------
    /**
     * Special support for getting the default constructor.  It is built when the
     * superclass is unknown or declares a no-argument constructor, based on the
     * Java Language specification:
     * <pre>
     * If a class contains no constructor declarations, then a default constructor that
     * takes no parameters is automatically provided.  The default constructor is empty.
     * </pre>
     * @return the <code>SrcConstructor</code> of the default constructor.  This may be null if the
     * constructor can't be determined.
     */
    protected SrcConstructor getDefaultConstructor()
    {
        // Built once and cached. Interfaces never get one. When the known superclass lacks a
        // no-argument constructor nothing is built, the field stays null and each later call
        // checks again.
        if (srcDefaultConstructor == null && !isInterface()) {
            JotClass	superclass = getJotSuperclass();
            if (superclass == null || superclass.getDeclaredConstructor(new JotClass[0]) != null) {
                // Named with the short name as written in the source, not the qualified one.
                srcDefaultConstructor = new SrcConstructor(this, srcName.getText());
                // Be sure that the default constructor is public if possible.
                if ((getModifiers() & Modifier.PUBLIC) != 0)
                    srcDefaultConstructor.setModifiers(Modifier.PUBLIC);
                // The body makes the superclass call explicit, as a default constructor does
                // implicitly.
                srcDefaultConstructor.getCodeBlock().addStatement(null, false, "super();");
            }
        }
        return srcDefaultConstructor;
    }


  public void removeConstructor(JotConstructor removeit)
  {
    if (parse())
      srcClassBody.removeConstructor(removeit);
  }

  public JotConstructorSource addConstructor(JotMarker where,
                                              boolean after)
  {
    if (parse())
    {
      // Constructors are named with the short class name, as Java requires.
      return srcClassBody.addConstructor(where, after,
        JotNames.getShortClassName(srcName.getName()));
    }
    return null;
  }

    public JotConstructor getConstructor(JotClass[] parameterTypes)
    {
        JotConstructor	 ctor = getDeclaredConstructor(parameterTypes);
        if (ctor != null)
            return ctor;
        // The default constructor answers only an empty parameter list, and only when the body
        // declares no constructors of its own.
        if (parameterTypes.length == 0 && getDeclaredConstructors().length == 0)
            return getDefaultConstructor();
        return null;
    }

    public JotConstructor[] getConstructors()
    {
        JotConstructor[]  ref = getDeclaredConstructors();
        int			  nc = ref.length;
        if (nc == 0 && getDefaultConstructor() != null) {
            // getDefaultConstructor has just filled srcDefaultConstructor, so the field is read
            // directly.
            ref = new JotConstructor[] { srcDefaultConstructor };
        }
        return ref;
    }

    
  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes)
  {
    if (parse())
      return srcClassBody.getDeclaredConstructor(parameterTypes);
    else
      return null;
  }
  public JotConstructor[] getDeclaredConstructors()
  {
    if (parse())
      return srcClassBody.getDeclaredConstructors();
    else
      return new JotConstructor[0];
  }
  
  // Methods---------------------------------------------------------
  /**
   * Add a method declaration.
   * @param where location for the declaration
   * @param after true if the declaration goes before the location
   * @param typeName return type
   * @param name method name
   */
  JotMethodSource addMethodWork(JotMarker where,
                                 boolean after,
                                 String typeName,
                                 String name,
                                 boolean suppressHead)
  {
    if (parse())
    {
      return srcClassBody.addMethod(where, after, typeName, name, suppressHead);
    }
    return null;
  }

  /**
   * Remove a method declaration.
   * @param removeit method to remove
   */
  public void removeMethod(JotMethod removeit)
  {
    if (parse())
      srcClassBody.removeMethod(removeit);
  }

  /**
   * Add a method declaration.
   * @param where location for the declaration
   * @param after true if the declaration goes before the location
   * @param typeName return type
   * @param name method name
   */
  public JotMethodSource addMethodDeclaration(JotMarker where,
                                              boolean after,
                                              String typeName,
                                              String name)
  {
    return addMethodWork(where, after, typeName, name, true);
  }

  /**
   * Add a method.
   * @param where location for the method
   * @param after true if the method goes before the location
   * @param typeName return type
   * @param name method name
   */
  public JotMethodSource addMethod(JotMarker where,
                                    boolean after,
                                    String typeName,
                                    String name)
  {
      // Interfaces refuse methods with bodies and get null; declarations go through
      // addMethodDeclaration, which passes suppressHead as true.
      if (!isInterface())
          return addMethodWork(where, after, typeName, name, false);
      else
          return null;
  }

  /**
   * Method to find the named method with superclass support.
   * @param name method name
   * @param parameterTypes types of the parameters in order
   */
  public JotMethod  getMethod(String name, JotClass[] parameterTypes) {
      JotMethod m = getDeclaredMethod(name, parameterTypes);
      if (m != null) {
          return m;
      } else {
          JotClass  superclass = getJotSuperclass();
          return superclass != null ? superclass.getMethod(name, parameterTypes) : null;
      }
  }
    
  /**
   * Get all of the methods by the given name.
   * @param name name of the method
   */
  public JotMethod[] getMethods(String name)
  {
      // Declared methods come first, then the superclass's; 2 declared and 3 inherited give 5.
      // Nothing is filtered by signature, so a method overridden here is listed both from this
      // class and from the superclass.
      JotMethod[] m = getDeclaredMethods(name);
      int         nm = m.length;
      JotClass    superclass = getJotSuperclass();
      if (superclass != null) {
          JotMethod[]   s = superclass.getMethods(name);
          int           ns = s.length;
          JotMethod[]   all = new JotMethod[nm+ns];
          System.arraycopy(m, 0, all, 0, nm);
          System.arraycopy(s, 0, all, nm, ns);
          return all;
      } else {
          return m;
      }
  }
  /**
   * Same order as the named form: this class's methods, then everything the superclass chain
   * reports.
   */
  public JotMethod[] getMethods() {
      JotMethod[] m = getDeclaredMethods();
      int         nm = m.length;
      JotClass    superclass = getJotSuperclass();
      if (superclass != null) {
          JotMethod[]   s = superclass.getMethods();
          int           ns = s.length;
          JotMethod[]   all = new JotMethod[nm+ns];
          System.arraycopy(m, 0, all, 0, nm);
          System.arraycopy(s, 0, all, nm, ns);
          return all;
      } else {
          return m;
      }      
  }

  public JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes)
  {
    if (parse())
      return srcClassBody.getDeclaredMethod(name, parameterTypes);
    else
      return null;
  }
  public JotMethod[] getDeclaredMethods(String name)
  {
    if (parse())
      return srcClassBody.getDeclaredMethods(name);
    else
      return new JotMethod[0];
  }
  public JotMethod[] getDeclaredMethods()
  {
    if (parse())
      return srcClassBody.getDeclaredMethods();
    else
      return new JotMethod[0];
  }
  // Fields-----------------------------------------------------------
  /**
   * Remove a field declaration.
   * @param removeit field to remove
   */
  public void removeField(JotField removeit)
  {
    if (parse())
      srcClassBody.removeField(removeit);
  }

  /**
   * Add a field declaration in the class body.
   * @param where location for the declaration
   * @param after true if the declaration goes before the location
   * @param typeName field type
   * @param name field name
   */
  public JotFieldDeclaration addField(JotMarker where,
                                       boolean after,
                                       String typeName,
                                       String name)
  {
    if (parse())
    {
      return srcClassBody.addField(where, after, typeName, name);
    }
    return null;
  }

  /**
   * Method to find the named field with superclass support.
   * @param name field name
   */
  public JotField  getField(String name) {
      // The declared field wins, so a field here hides one of the same name further up.
      JotField  decl = getDeclaredField(name);
      if (decl != null) {
          return decl;
      } else {
          JotClass  superclass = getJotSuperclass();
          return superclass != null ? superclass.getField(name) : null;
      }
  }

    /**
     * Get all of the fields for this class, even inherited ones.
     */
  public JotField[] getFields()
  {
      // Declared fields first, then inherited ones; a field hiding a superclass field of the same
      // name is listed twice.
      JotField[] f = getDeclaredFields();
      int         nf = f.length;
      JotClass    superclass = getJotSuperclass();
      if (superclass != null) {
          JotField[]    s = superclass.getFields();
          int           ns = s.length;
          JotField[]    all = new JotField[nf+ns];
          System.arraycopy(f, 0, all, 0, nf);
          System.arraycopy(s, 0, all, nf, ns);
          return all;
      } else {
          return f;
      }
  }

  public JotField getDeclaredField(String name)
  {
    if (parse())
      return srcClassBody.getDeclaredField(name);
    else
      return null;
  }
  public JotField[] getDeclaredFields()
  {
    if (parse())
      return srcClassBody.getDeclaredFields();
    else
      return new JotField[0];
  }
  // NonMembers----------------------------------------------------------
  public JotSourceFile getDeclaringFile()
  {
    return getSrcFile();
  }
  public JotFile getFile()
  {
    return getSrcFile();
  }
  public boolean isPrimitive()
    { return false; } 
  public JotClass getComponentType()
    { return null; }

  public boolean isArray()
    { return false; }
  // HeaderInformation---------------------------------------------------
  /**
   * Set the modifier bits.
   * @param modifiers bits for the modifiers
   */
  public void setModifiers(int modifiers)
  {
    if (parse())
    {
      if (srcModifiers != null)
      {
        scanText();
        srcModifiers.setValue(modifiers);
      }
    }
  }
  /**
   * Returns 0 when the source cannot be parsed or has no modifier element.
   */
  public int getModifiers()
  {
    if (parse())
    {
      if (srcModifiers != null)
      {
        return 
            Modifier.SYNCHRONIZED    // All classes are modifier synchronized
            | srcModifiers.getValue()
            | (isInterface() ? Modifier.INTERFACE : 0);
      }
    }
    return 0;
  }

  /**
   * Only the bits written in the source; unlike getModifiers, no SYNCHRONIZED or INTERFACE bit is
   * added.
   */
  public int getDeclaredModifiers()
  {
    if (parse())
    {
      if (srcModifiers != null)
      {
        return srcModifiers.getValue();
      }
    }
    return 0;
  }
  // ClassInterfaceInformation
  public JotType getType()
  {
    // A new identifier is built on every call from the qualified name and this file.
    return new SrcClassIdentifier(getName(), getSrcFile());
  }
  public void setName(String name)
  {
    if (parse())
    {
        scanText();
        // Only the short name is written into the source; the package comes from the file, as
        // getName shows.
        srcName.setName(JotNames.getShortClassName(name));
    }
  }
  public String getName()
  {
    if (parse())
    {
        // Package "p.q" and class "Foo" give "p.q.Foo"; with no package the short name alone is
        // returned. Null when the source cannot be parsed.
        String packageName = getSrcFile().getPackage();
        if (packageName != null) {
            StringBuffer  fullname = new StringBuffer(packageName);
            
            fullname.append('.').append(srcName.getText());
            return fullname.toString();
        }
        return srcName.getText();
    }
    return null;
  }

  SrcClassInterface  getSrcClass() { return this;  }

    SrcClassInterface(int tag, SrcSimpleElement  parent, String name) {
      super(tag, parent, name);
  }
    /**
     * Shares the parent's buffer, so the new element reads the same source text.
     */
    SrcClassInterface(int tag, SrcSimpleElement  parent, Tree  ast) {
        this(tag, parent, parent.buffer, ast);
    }
    SrcClassInterface(int tag, SrcSimpleElement  parent, char[] buffer, Tree  ast) {
        super(tag, parent, buffer, ast);
        this.ast = (ClassTree)ast;
    }
}
