/*
 * Builds the icons and the new-item actions once, in a static initializer: class, JavaBean,
 * dialog, frame, panel and interface wizards, plus a plain new-class action. initOpenTool then
 * registers the six wizard actions with WizardManager. Each wizard action gets text, a mnemonic
 * and a description from BeanInsightStrings, a blank small icon and its own large icon.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JbxWizards {
  /**
   * Icons load relative to JbxWizards.class, so each gif must sit in this package. The wizards
   * load the same files again in initializeOptions for their page images.
   */
  public static final Icon ICON_FRAMEWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("FrameWizard.gif",
                                                 JbxWizards.class));
  public static final Icon ICON_CLASSWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("ClassWizard.gif",
                                                 JbxWizards.class));
  public static final Icon ICON_PANELWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("PanelWizard.gif",
                                                 JbxWizards.class));
  public static final Icon ICON_INTERFACEWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("InterfaceWizard.gif",
                                                 JbxWizards.class));
  public static final Icon ICON_JAVABEANWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("BeanWizard.gif",
                                                 JbxWizards.class));
  public static final Icon ICON_DIALOGWIZARD =
      new ImageIcon(ImageLoader.loadFromResource("DialogWizard.gif",
                                                 JbxWizards.class));

  /**
   * Serves as the small icon of every wizard action, so only the large icons tell them apart.
   */
  public static final Icon ICON_BLANK = BrowserIcons.ICON_BLANK;

  /**
   * These fields are not final but are assigned only in the static block below, so they are set
   * before initOpenTool can run.
   */
  public static WizardAction WIZARD_NewJavaBean;
  public static UpdateAction ACTION_NewClass;
  public static WizardAction WIZARD_NewClass, WIZARD_NewDialog, WIZARD_NewFrame;
  public static WizardAction WIZARD_NewPanel, WIZARD_NewInterface;

  static {
      // Arguments follow the WizardAction constructor order: menu text, mnemonic from the first
      // character of its string, description, small icon, large icon, and needsUpdate set to true.
      WIZARD_NewJavaBean = new BeanWizardAction(
            BeanInsightStrings.getString(91),
            BeanInsightStrings.getString(95).charAt(0),
            BeanInsightStrings.getString(93),
            ICON_BLANK,
            ICON_JAVABEANWIZARD,
            true
          );

      // Takes one icon and no needsUpdate flag, unlike the wizard actions, and initOpenTool does
      // not register it.
      ACTION_NewClass = new NewClassAction(
                                BeanInsightStrings.getString(99),
                                BeanInsightStrings.getString(101).charAt(0),
                                BeanInsightStrings.getString(100),
                                BrowserIcons.ICON_OBJECTS
                        );
      WIZARD_NewClass = new ClassWizardAction(
                                BeanInsightStrings.getString(102),
                                BeanInsightStrings.getString(104).charAt(0),
                                BeanInsightStrings.getString(103),
                                ICON_BLANK,
                                ICON_CLASSWIZARD,
                                true
                        );
      WIZARD_NewDialog = new DialogWizardAction(
                                BeanInsightStrings.getString(43),
                                BeanInsightStrings.getString(47).charAt(0),
                                BeanInsightStrings.getString(45),
                                ICON_BLANK,
                                ICON_DIALOGWIZARD,
                                true
                        );
      WIZARD_NewFrame = new FrameWizardAction(
                                BeanInsightStrings.getString(105),
                                BeanInsightStrings.getString(107).charAt(0),
                                BeanInsightStrings.getString(106),
                                ICON_BLANK,
                                ICON_FRAMEWIZARD,
                                true
                        );
      WIZARD_NewPanel = new PanelWizardAction(
                                BeanInsightStrings.getString(108),
                                BeanInsightStrings.getString(110).charAt(0),
                                BeanInsightStrings.getString(109),
                                ICON_BLANK,
                                ICON_PANELWIZARD,
                                true
                        );
      // The update method of this action keeps it disabled unless pro features are on and the
      // active project is a JBProject.
      WIZARD_NewInterface = new InterfaceWizardAction(
                                BeanInsightStrings.getString(80),
                                BeanInsightStrings.getString(84).charAt(0),
                                BeanInsightStrings.getString(82),
                                ICON_BLANK,
                                ICON_INTERFACEWIZARD,
                                true
                        );
  }

    /**
     * The version arguments are not used. Calling this static method first runs the static block,
     * so each action exists before it is registered.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
      WizardManager.registerWizardAction(WIZARD_NewClass);
      WizardManager.registerWizardAction(WIZARD_NewJavaBean);
      WizardManager.registerWizardAction(WIZARD_NewDialog);
      WizardManager.registerWizardAction(WIZARD_NewFrame);
      WizardManager.registerWizardAction(WIZARD_NewPanel);
      WizardManager.registerWizardAction(WIZARD_NewInterface);
    }

}
