/*
 * Builds JavaBeans metadata for javax.swing.JFrame directly on SimpleBeanInfo. The AWT and Swing
 * classes are found by name once and cached in static fields shared by all instances. Field
 * initialization and then the constructor copy them into instance fields, and
 * getPropertyDescriptors needs those fields to look up each property's getter and setter.
 * getBeanDescriptor marks the frame as a container whose children go through its content pane, and
 * getIcon loads an image only for an icon kind whose file name is set.
 */
package javax.swing;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JFrameBeanInfo
  extends SimpleBeanInfo
{
  /**
   * Each of these caches starts null, is filled by the first instance that needs it, and is reused
   * by every later instance.
   */
  static Class cachedFrameClass;
  static Class cachedComponentClass;
  static Class cachedJFrameClass;
  static Class cachedContainerClass;
  /**
   * These four file names start null, and while a name stays null, getIcon returns null for that
   * icon kind.
   */
  String iconMono32x32Filename = null;
  String iconMono16x16Filename = null;
  String iconColor32x32Filename = null;
  String iconColor16x16Filename = null;
  Class componentClass;
  Class frameClass;
  Class containerClass;
  /**
   * As a field initializer this runs before the constructor body, so beanClass already holds
   * JFrame when the other three classes are set.
   */
  Class beanClass = cachedJFrameClass == null ? JFrameBeanInfo.cachedJFrameClass = JFrameBeanInfo.classForName("javax.swing.JFrame") : cachedJFrameClass;
  
  public Image getIcon(int iconType)
  {
    // Any other code returns null.
    switch (iconType)
    {
    case BeanInfo.ICON_COLOR_16x16:
      // A set name goes to SimpleBeanInfo.loadImage, which reads it as a resource relative to this
      // class.
      return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
    case BeanInfo.ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
    case BeanInfo.ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
    case BeanInfo.ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
    }
    return null;
  }
  
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Each descriptor looks up its getter and setter by name on the class given. If any lookup
      // fails, it throws IntrospectionException, and no later descriptor is built.
      PropertyDescriptor background = new PropertyDescriptor("background", componentClass, "getBackground", "setBackground");
      PropertyDescriptor componentOrientation = new PropertyDescriptor("componentOrientation", componentClass, "getComponentOrientation", "setComponentOrientation");
      componentOrientation.setHidden(true);
      PropertyDescriptor cursor = new PropertyDescriptor("cursor", componentClass, "getCursor", "setCursor");
      PropertyDescriptor font = new PropertyDescriptor("font", componentClass, "getFont", "setFont");
      PropertyDescriptor foreground = new PropertyDescriptor("foreground", componentClass, "getForeground", "setForeground");
      PropertyDescriptor locale = new PropertyDescriptor("locale", componentClass, "getLocale", "setLocale");
      locale.setExpert(true);
      PropertyDescriptor name = new PropertyDescriptor("name", componentClass, "getName", "setName");
      name.setHidden(true);
      PropertyDescriptor layout = new PropertyDescriptor("layout", containerClass, "getLayout", "setLayout");
      PropertyDescriptor menuBar = new PropertyDescriptor("menuBar", frameClass, "getMenuBar", "setMenuBar");
      menuBar.setHidden(true);
      PropertyDescriptor state = new PropertyDescriptor("state", frameClass, "getState", "setState");
      // enumerationValues holds triples of display name, value and initialization string; here
      // ICONIFIED is 1 and NORMAL is 0.
      state.setValue("enumerationValues", new Object[] { "ICONIFIED", new Integer(1), "Frame.ICONIFIED", "NORMAL", new Integer(0), "Frame.NORMAL" });
      PropertyDescriptor title = new PropertyDescriptor("title", frameClass, "getTitle", "setTitle");
      PropertyDescriptor contentPane = new PropertyDescriptor("contentPane", beanClass, "getContentPane", "setContentPane");
      contentPane.setExpert(true);
      contentPane.setShortDescription(Res.getString(163));
      PropertyDescriptor defaultCloseOperation = new PropertyDescriptor("defaultCloseOperation", beanClass, "getDefaultCloseOperation", "setDefaultCloseOperation");
      // Four triples map the close operation names to values 0 through 3, each with its
      // initialization string.
      defaultCloseOperation.setValue("enumerationValues", new Object[] { "DO_NOTHING_ON_CLOSE", new Integer(0), "WindowConstants.DO_NOTHING_ON_CLOSE", "HIDE_ON_CLOSE", new Integer(1), "WindowConstants.HIDE_ON_CLOSE", "DISPOSE_ON_CLOSE", new Integer(2), "WindowConstants.DISPOSE_ON_CLOSE", "EXIT_ON_CLOSE", new Integer(3), "3" });
      defaultCloseOperation.setShortDescription(Res.getString(164));
      PropertyDescriptor enabled = new PropertyDescriptor("enabled", beanClass, "isEnabled", "setEnabled");
      PropertyDescriptor glassPane = new PropertyDescriptor("glassPane", beanClass, "getGlassPane", "setGlassPane");
      glassPane.setHidden(true);
      PropertyDescriptor iconImage = new PropertyDescriptor("iconImage", beanClass, "getIconImage", "setIconImage");
      iconImage.setDisplayName("iconImage");
      iconImage.setShortDescription("iconImage");
      PropertyDescriptor layeredPane = new PropertyDescriptor("layeredPane", beanClass, "getLayeredPane", "setLayeredPane");
      layeredPane.setHidden(true);
      PropertyDescriptor JMenuBar = new PropertyDescriptor("JMenuBar", beanClass, "getJMenuBar", "setJMenuBar");
      PropertyDescriptor resizable = new PropertyDescriptor("resizable", beanClass, "isResizable", "setResizable");
      resizable.setDisplayName("resizable");
      resizable.setShortDescription("resizable");
      PropertyDescriptor visible = new PropertyDescriptor("visible", beanClass, "isVisible", "setVisible");
      visible.setHidden(true);
      PropertyDescriptor size = new PropertyDescriptor("size", beanClass, "getSize", "setSize");
      size.setHidden(true);
      // All 21 descriptors, hidden ones included, go into a new array on every call.
      PropertyDescriptor[] pds = { background, contentPane, componentOrientation, cursor, defaultCloseOperation, enabled, font, foreground, glassPane, iconImage, layeredPane, layout, locale, JMenuBar, menuBar, name, resizable, size, state, title, visible };
      return pds;
    }
    catch (IntrospectionException ex)
    {
      // After printing the trace, the method returns null, so the caller gets no descriptors at
      // all rather than a partial list.
      ex.printStackTrace();
    }
    return null;
  }
  
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    // containerDelegate sends child components through getContentPane, and isContainer marks the
    // frame as able to hold children.
    bd.setValue("containerDelegate", "getContentPane");
    bd.setValue("isContainer", "true");
    return bd;
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with its message, so the field
   * initializer and constructor can call it without declaring an exception.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public JFrameBeanInfo()
  {
    // getPropertyDescriptors looks methods up on these three classes, so all of them must be set
    // before it runs; the constructor does this.
    containerClass = (cachedContainerClass == null ? JFrameBeanInfo.cachedContainerClass = JFrameBeanInfo.classForName("java.awt.Container") : cachedContainerClass);
    
    frameClass = (cachedFrameClass == null ? JFrameBeanInfo.cachedFrameClass = JFrameBeanInfo.classForName("java.awt.Frame") : cachedFrameClass);
    
    componentClass = (cachedComponentClass == null ? JFrameBeanInfo.cachedComponentClass = JFrameBeanInfo.classForName("java.awt.Component") : cachedComponentClass);
  }
}
