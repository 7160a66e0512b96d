/*
 * Builds a test window with nested menus and a toolbar made from action groups, and hosts internal
 * frames on a desktop pane. The constructor creates the three actions and the main panel.
 * buildMenus then adds the same action instances to several groups and nests groups inside each
 * other. The menu bar is attached only after buildMenus returns, and main applies a look and feel
 * before showing the frame.
 */
package com.borland.primetime.ide.test;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenu;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class MenuTestFrame extends JFrame
{
  JMenuBar menuBar = new JMenuBar();
  
  private void buildMenus() throws Exception
  {
    ActionGroup group1 = new ActionGroup("Group1",'1',true);
    group1.add(actionA);
    group1.add(actionB);
    group1.add(actionC);
    ActionGroup group4 = new ActionGroup("Group4",'4',true);
    group4.add(actionA);
    group4.add(actionB);
    group4.add(actionC);
    ActionGroup group5 = new ActionGroup("Group5",'5',true);
    group5.add(actionA);
    group5.add(actionB);
    // Nests three levels: group3 holds group5, which holds group1.
    group5.add(group1);    
    group5.add(actionC);
    
    ActionGroup group2 = new ActionGroup("Group2",'2',true);
    group2.add(actionA);
    group2.add(actionB);
    group2.add(group4);    
    group2.add(actionC);
    
    ActionGroup group3 = new ActionGroup("Group3",'3',true);
    group3.add(actionA);
    group3.add(actionB);
    group3.add(group5);
    group3.add(actionC);

    ActionMenu menu1 = new ActionMenu(null,group1);
    ActionMenu menu2 = new ActionMenu(null,group2);
    ActionMenu menu3 = new ActionMenu(null,group3);
    menuBar.add(menu1);
    menuBar.add(menu2);
    menuBar.add(menu3);
    
    ActionToolBar toolBar = new ActionToolBar(null,group3);
    
    mainPanel.add(toolBar,BorderLayout.NORTH);
    mainPanel.add(desktop,BorderLayout.CENTER);
    
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel,BorderLayout.CENTER);
  }
  
  JPanel mainPanel;
  UpdateAction actionC, actionB, actionA;
  JDesktopPane desktop = new JDesktopPane();
  /**
   * Starts at 1, so NewFrameAction titles its first frame Frame1.
   */
  int frameCount =1;
  
  static Class lookAndFeelClass;
  static Class classForName(String className) 
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // A missing class is rethrown as NoClassDefFoundError; the Throwable catch in main absorbs
      // it, leaving the default look and feel.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public static void main(String[] args) 
  {
    try
    {
      String className = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
      // Loads the class once and keeps it in the static field.
      if(lookAndFeelClass == null)
        lookAndFeelClass = classForName(className);
      csg3ReflImpl.setLookAndFeel(lookAndFeelClass.getName());
    }
    catch(Throwable ex)
    {      
    }

    MenuTestFrame frame = new MenuTestFrame();
    frame.pack();
    frame.show();
  }
  
  public MenuTestFrame() 
  {
    actionA = new NewFrameAction(this, "Action A",'A');
    actionB = new UiStrings(null, "Action B",'B');
    actionC = new DialogStrings(null, "Action C",'C');
    mainPanel = new JPanel(new BorderLayout());

    try 
    {
      // Needs the actions and mainPanel created above, because buildMenus adds them; failures are
      // printed and the frame is still shown.
      buildMenus();
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }
    
    setJMenuBar(menuBar);
  }
}
