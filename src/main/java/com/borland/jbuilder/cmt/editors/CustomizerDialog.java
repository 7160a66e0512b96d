/*
 * Modal dialog that hosts a bean Customizer for one designer subcomponent and turns the
 * customizer's property-change events into property-state updates on that subcomponent. invoke
 * reuses the dialog already attached to the subcomponent or builds one from the component's
 * customizer class, shows it, and once show returns commits the outer component if anything
 * changed and the result is 1. While open, the dialog listens to the customizer. release, run on
 * window closing and on dispose, removes that listener, records the window position in a static
 * shared by all instances, and detaches the dialog from the subcomponent.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtCustomizer;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cmt.jb.JbSubcomponent;
import com.borland.jbuilder.designer.ButtonDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Point;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;

public class CustomizerDialog extends ButtonDialog implements java.awt.event.WindowListener, PropertyChangeListener
{

  static
  {
    titleKey = "CustDlg";

    savedLocation = null;
  }

  private JbSubcomponent subcomponent;

  private static String titleKey;

  private Customizer customizer;

  private boolean modified = false;

  /**
   * When false, customizer events are not applied to property states but are still forwarded to
   * the subcomponent's listeners.
   */
  private static boolean applyEnabled=true;

  Browser browser;
  
  public void windowDeactivated(java.awt.event.WindowEvent e){}

  /**
   * Keeps the modal dialog in front each time its window is activated.
   */
  public void windowActivated(java.awt.event.WindowEvent e)
  {
    toFront();
  }

  public void windowDeiconified(java.awt.event.WindowEvent e)
  {
  }

  public void windowIconified(java.awt.event.WindowEvent e)
  {
  }

  public void windowClosed(java.awt.event.WindowEvent e)
  {
  }

  public void windowClosing(java.awt.event.WindowEvent e)
  {
    release();
  }

  public void windowOpened(java.awt.event.WindowEvent e)
  {
  }

  /**
   * Sets modified so invoke can commit once the dialog closes. The target property state is found
   * in order: by event name, then the subcomponent's default, then the single non-pseudo
   * JbPropertyState if exactly one exists. Nothing is applied for a hidden component.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    modified = true;

    String propertyName = event.getPropertyName();

    boolean changedInRealtime = false;

    JbComponent component = (JbComponent) subcomponent.getComponent();

    // don't do the following if the component is hidden from the outside
    // world
    if (applyEnabled && component.isHiddenState() == false) {
      Object value = null;
      JbPropertyState propertyState = null;

      propertyState = (JbPropertyState) subcomponent.getPropertyState(propertyName);
      if (propertyState == null) {
        // if this is an anonymous property name, just use whichever is the
        // default subcomponent property

        propertyState = (JbPropertyState) subcomponent.getDefaultPropertyState();

        if (propertyState == null) {
          // If there isn't a defined default subcomponent property, use the
          // only real property state, if there is exactly one

          int realCount = 0;
          CmtPropertyState psa[] = subcomponent.getPropertyStates();
          JbPropertyState realOne = null;
          for (int i = 0; i < psa.length; ++i) {
            if (psa[i].isPseudoPropertyState() == false) {
              if (psa[i] instanceof JbPropertyState) {
                realOne = (JbPropertyState) psa[i];
                ++realCount;
              }
            }
          } // for (int i = 0; i < psa.length; ++i)

          if (realCount == 1) {
            propertyState = realOne;
          } // if (realCount == 1)
        } // if (propertyState == null)

      } // if (propertyState == null)

      if (propertyState != null) {
        value = event.getNewValue();
        // A null new value re-applies the property state's current value instead of clearing it.
        if (null == value) {
          value = propertyState.getValue();
        }
        try {
          propertyState.setValue(value, false);
          
          changedInRealtime = true;
        }
        catch (Throwable t) {
          // A failure is printed and leaves changedInRealtime false, so the serialization fallback
          // below can still run.
          t.printStackTrace();
        }
      } // if (propertyState != null )
    } // if (applyEnabled ...)

    // When nothing was applied and the event has no property name, the subcomponent is flagged for
    // serialization once and the status bar names it; a later unnamed event finds the flag set and
    // shows nothing.
    if (changedInRealtime == false &&
        subcomponent.isNeedsSerialize() == false && (propertyName == null || propertyName.length() == 0)) {
      subcomponent.setNeedsSerialize(true);
      Object objdata[] =
          {
        subcomponent.getName()
      };
      browser.getStatusView().setText(Strings.format(com.borland.jbuilder.cmt.editors.ResourceStrings.get(213), objdata));
    }

    // Listeners are notified whether or not a property state was updated.
    subcomponent.firePropertyChange(propertyName, event.getOldValue(), event.getNewValue());

    ((JbComponent)subcomponent.getOuterComponent()).fireSubcomponentChanged(subcomponent);
  }

  public void dispose()
  {
    release(); // ...to remove the property change listener
    super.dispose();
  }

  protected void dropKeyListeners(java.awt.Component component)
  {
  }

  protected void listenForKeys(java.awt.Component component)
  {
  }

  private static Point savedLocation = null;

  protected void release()
  {
    customizer.removePropertyChangeListener(this);

    // Stored in a static so the next dialog, for any subcomponent, opens where this one closed.
    savedLocation = getLocation();

    subcomponent.setCustomizerDialog(null);
  }

  /**
   * The listener is added after setObject, so events fired while the customizer takes the live
   * instance are not handled. The first dialog is centred; later ones open at the last saved
   * location.
   */
  public CustomizerDialog(com.borland.primetime.ide.Browser browser,
                          java.beans.Customizer customizer,
                          JbSubcomponent subcomponent)
  {
    super(browser, Strings.format(com.borland.jbuilder.cmt.editors.ResourceStrings.get(57),
                                  new Object[]{subcomponent.getName()}),
          true, // modal
          null, null, ButtonDialog.buttonSetToButtonDescriptors(9));

    this.browser = browser;
    setEnterOK(false);
    setEscapeCancel(false);
    setButtonAlignment(SwingConstants.LEFT);

    this.customizer = customizer;
    this.subcomponent = subcomponent;

    customizer.setObject(subcomponent.getLiveInstance());

    if (customizer instanceof CmtCustomizer) {
      ((CmtCustomizer) customizer).setSubcomponent(subcomponent);
    }

    setCenterPanel( (Component) customizer);
    pack();

    customizer.addPropertyChangeListener(this);


    if (savedLocation == null) {
      setCentered(true);
    }
    else {
      setCentered(false);
    } // else { // if ( savedLocation == null )

    if (savedLocation != null) {
      setLocation(savedLocation);
    } // if ( savedLocation != null )
    addWindowListener(this);
  }

  /**
   * A reused dialog is not re-centred. The status bar shows a message for a hidden component and
   * is set to null otherwise. modified is reset before show, which blocks because the dialog is
   * modal, so it reflects only changes made in this session.
   */
  public static CustomizerDialog invoke(Browser browser, JbSubcomponent subComp)
    throws IllegalAccessException, InstantiationException 
  {
    // ...reuse the dialog already attached to the subcomponent
    CustomizerDialog dlg = 
        (CustomizerDialog) subComp.getCustomizerDialog(); 
    if (null == dlg) {
      Customizer cust = (Customizer) (((JbComponent) subComp.getComponent()).getCustomizerClass()
        .newInstance());
      dlg = new CustomizerDialog(browser, cust, subComp);

      subComp.setCustomizerDialog(dlg);
    }
    else {
      dlg.setCentered(false);
    } // else {...
    String message = null;
      if (((JbComponent) subComp.getComponent()).isHiddenState()) {
        Object objdata[] = { subComp.getName() };
        message = Strings.format(com.borland.jbuilder.cmt.editors.ResourceStrings.get(82), objdata);
      } // if (( ((JbComponent)subComp.getComponent( )).isHiddenState())...
      browser.getStatusView().setText( message );

    dlg.modified = false;
    dlg.show();

    if (dlg.modified) {
      CmtComponentSource outerComp = 
          (CmtComponentSource) subComp.getOuterComponent(); 

      // Changes are committed only for result 1; with any other result they are not.
      if (dlg.getResult( ) == 1) {
        // modified and OK --> commit
        if (outerComp instanceof CmtComponentSource) {
            outerComp.commit(true);
        }
      }
      else {
        outerComp.getFile().getUrl();
        com.borland.primetime.ide.Browser b2 = browser;
      }
    } // if ( modified )
    return dlg;
  } // public static CustomizerDialog invoke(

}
