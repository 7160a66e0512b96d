package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 ** DialogOverWrite displays a modal dialog box which lists a series of files 
 ** that will be overwritten unless the user chooses to skip them.
 ** <P>
 ** @see com.borland.primetime.ui.DefaultDialog
 ** @see com.borland.jbuilder.template.engine.TemplateItem
 **/
public class DialogOverWrite extends DefaultDialog 
{
	/**
	 * Shared indentation border.
	 */
  static Border indentBorder = new EmptyBorder(1, 4, 1, 1);

	/**
	 * The browser.
	 */
  Browser browser;

  /**
   * Discard chosenItems and exit dialog.
   */
  JButton cancelButton;
  
  /**
   * Use chosenItems and exit dialog.
   */
  JButton okButton;
  
  /**
   * Deselects all items.
   */
  JButton skipButton;
  
  /**
   * Selects all items.
   */
  JButton overwriteButton;
  
  /**
   * The dialog's buttons.
   */
  ButtonStrip buttonStrip;

  /**
   * The items the user chose not to overwrite.
   */
  Vector chosenItems;

  /**
   * The currently selected index or -1.
   */
  int selectedIndex;
  
  /**
   * Whether the user confirmed the dialog.
   */
  boolean confirmed;
  
  /**
   * Whether each item is to be overwritten.
   */
  boolean[] included;

  /**
   * The underlying items to be (possibly) overwritten.
   */
  TemplateItem items[];

  /**
   * Scroll pane around the item list.
   */
  JScrollPane listScroller;

	  /**
	   * Displays the list of items to be overwritten.
	   */
  JList itemList;

  /**
   * Displays an explanation of what's going to be overwritten.
   */
  JTextArea messageArea = new MessageTextArea( null );

  /**
   * Finishes the given dialog.
   */
  static void finishOf(DialogOverWrite dialog, boolean confirmed)
  {
    dialog.finish(confirmed);
  }

	/**
	 * Sets the message and the list data, adds the listeners and buttons,
	 * and lays out the dialog.
	 * <p>
	 */
  private void buildUi() throws Exception 
  {
  	String sMessage;
  	
  	// A single item uses the singular message and several items use the plural.
  	if(items.length == 1)
  		sMessage = MessageBundle.getString(96);
  	else
  		sMessage = MessageBundle.getString(95);
  		 
    messageArea.setText(sMessage);
    itemList.setListData(items);
  
    itemList.setCellRenderer(new ItemCellRenderer(this));
    itemList.addMouseListener(new ListMouseListener(this));
    itemList.addKeyListener(new SpaceToggleKeyListener(this));
	  
    overwriteButton.setText(MessageBundle.getString(99));
    overwriteButton.setMnemonic(MessageBundle.getString(100).charAt(0));
    // Clicking these buttons leaves focus on the list, so the space key keeps toggling items.
    overwriteButton.setRequestFocusEnabled(false);
    overwriteButton.addActionListener(new SelectAllListener(this));
  
    skipButton.setText(MessageBundle.getString(102));
    skipButton.setMnemonic(MessageBundle.getString(103).charAt(0));
    skipButton.setRequestFocusEnabled(false);
    skipButton.addActionListener(new SelectNoneListener(this));
  
	  okButton.setText(MessageBundle.getString(90));
	  okButton.addActionListener(new OverWriteYesListener(this));
  
	  cancelButton.setText(MessageBundle.getString(5));
	  cancelButton.addActionListener(new OverWriteNoListener(this));
	  
    JPanel content = new JPanel( new BorderLayout() );
    content.setBorder(new EmptyBorder( 6, 6, 4, 6));
  
    content.add( messageArea, BorderLayout.NORTH );
    content.add( listScroller, BorderLayout.CENTER );
    
    getContentPane().add( content, BorderLayout.CENTER );
    
    getContentPane().add(buttonStrip, BorderLayout.SOUTH );
  	
    buttonStrip.add(overwriteButton);
    buttonStrip.add(skipButton);
	  buttonStrip.add(okButton);
	  buttonStrip.add(cancelButton);

	  setDefaultButton(okButton);
	  setCancelButton(cancelButton);
  }

	/**
	 * Handles the OK or Cancel button press.
	 * <P>
	 * If confirmed, collects the items that are not to be overwritten
	 * into chosenItems; otherwise chosenItems stays empty.<br>
	 */
  private void finish(boolean confirmed) 
  {
  	// A fresh vector is made on every finish, so getChosenItems returns null until OK or Cancel
  	// has been pressed.
  	chosenItems = new Vector();
    this.confirmed = confirmed;
  	
  	if(confirmed)
  	{
  		for(int i = 0; i < items.length; i++)
  		{
  			// Unchecked items are the ones to skip, and those are what the caller removes from its
  			// work list.
  			if(!included[i])
  				chosenItems.addElement(items[i]);
  		}
  	}
    // Quit the dialog
    dispose();
  }

	/**
	 * Used by the caller to destroy options not needed afterwards.
	 * <P>
	 */
  void clearItems()
  {
    // After the first call items is null, so calling this again does nothing.
    if(items != null)
    {
      items   = null;
      included = null;
      if(chosenItems != null)
        chosenItems.removeAllElements();

      removeAll();
    }
  }

	/**
	 * Must call isConfirmed() before calling this one.
   * <P>
	 * @see #isConfirmed()
	 */
  Vector getChosenItems()
  {
  	return chosenItems;
  }

	/**
	 * Indicates if the dialog was confirmed or cancelled.
	 * <P>
	 * @see #getChosenItems()
	 */
  boolean isConfirmed()
  {
  	return confirmed;
  }

  /**
   * Creates the modal dialog with all the given items marked to be
   * overwritten.
   */
  DialogOverWrite(Browser browser, String title, TemplateItem[] items) 
  {
	  super(browser, title, true);
  	
	  itemList				= new JList();
    listScroller    = new JScrollPane( itemList );

	  this.items      = null;
	  this.included    = null;

	  confirmed	      = false;
	  selectedIndex   = -1;

	  buttonStrip     = new ButtonStrip();

    overwriteButton = new JButton();
    skipButton      = new JButton();
	  okButton        = new JButton();
	  cancelButton    = new JButton();

	  this.items        = items;

	  // Closing from the window frame bypasses finish, which leaves confirmed false and
	  // chosenItems null; callers must check isConfirmed first.
	  setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	  // Every item starts checked, so by default every file is overwritten.
	  included       = new boolean[items.length];
    for( int i = 0; i < items.length; i++ ) 
    {
      included[i] = true;
    }

	  try 
	  {
      buildUi();
	  }
	  catch(Exception e) 
	  {
      e.printStackTrace();
	  }

    pack();
  }
}
