package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.template.engine.TemplateItem;
import com.borland.jbuilder.template.engine.TemplateItemVector;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is the dialog box used to display the progress of generation.
 * <P>
 * It displays a progress bar showing the current progress of file generation
 * and a button to close the dialog.
 * <P>
 *
 * @see com.borland.jbuilder.template.engine.TemplateEngine
 *
 */
public class DialogGenerate extends JDialog 
                            implements WindowListener, 
                                       ActionListener,
                                       ChangeListener 
{

  /**
   * Disables the progress listener from processing events and disposes of the dialog.
   */
  static void releaseResourcesOf(DialogGenerate inObj) {
      // Lets other classes in the package reach the private releaseResources.
      inObj.releaseResources();
  }

  /**
   * Not implemented.
   * <p>
   */
  public void windowDeactivated(WindowEvent event) { }

  /**
   * Not implemented.
   * <p>
   */
  public void windowActivated(WindowEvent event) { }

  /**
   * Not implemented.
   * <p>
   */
  public  void windowDeiconified(WindowEvent event) { }

  /**
   * Not implemented.
   * <p>
   */
  public void windowIconified(WindowEvent event) { }

  /**
   * Not implemented.
   * <p>
   */
  public void windowClosed(WindowEvent event) { }

  /**
   * Releases the resources of the dialog.
   * <p>
   * @param event a WindowEvent
   */
  public void windowClosing(WindowEvent event) {
    releaseResources();
  }

  /**
   * Not implemented.
   * <p>
   */
  public void windowOpened(WindowEvent event) { }


 /**
   * Implements ActionListener.actionPerformed().
   * <p>
   * @param event java.awt.event.ActionEvent
   */
  public void actionPerformed(ActionEvent event) {
    if( event.getSource() == closeButton ) {
      releaseResources();
    }
  }

  /**
   * Implemented to process events from the template engine.
   * <p>
   * This calls <code>SwingUtilities.invokeLater()</code>
   * to display the progress events on the event dispatch thread.
   * <p>
   * @param event   The source of the event.
   */
  public void stateChanged(ChangeEvent event) {
    // Engine events may arrive on another thread, so Swing components are only touched on the
    // event dispatch thread.
    SwingUtilities.invokeLater( new GenerateProgressListener( this, event ) );
  }

  /**
   * Disables the event listener from the template engine and otherwise
   * frees up the allocated resources.
   *
   */
  private void releaseResources() {
    // templateEngine is set to null below, so later calls from the close button, windowClosing or
    // show do nothing; nothing is released before show has set the engine.
    if( this.templateEngine != null ) {
      // Stop notifying us of changes.
      templateEngine.stopThread();
      // The engine is stopped and detached before the components are cleared, so no new progress
      // event reaches this dialog after progressBar is null.
      templateEngine.removeChangeListener( this );

      dispose();
      templateEngine.shutDown();
      
      templateEngine      = null;

      this.contentPanel.removeAll();
      this.contentPanel   = null;
      this.progressBar    = null;

      this.closeButton    = null;
      this.buttonPanel.removeAll();
      this.buttonPanel    = null;
      
      this.removeAll();
    }
  }

  /**
   * Asks the user which of the files that would be overwritten should be
   * generated, then starts generating the remaining items and shows the
   * dialog.  If nothing is left to generate, the resources are released.
   */
  public void show( TemplateEngine engine,
                    TemplateItemVector items) {
    this.templateEngine = engine;
    Vector modified = new Vector();
    Project project = engine.getProject();
    // Only items marked for generation are checked. A modified item is always offered, and others
    // are offered when the output file exists or its project node is modified. The file listing
    // template is never offered.
    for( int i = 0; i < items.size(); i++ ) {
      TemplateItem item =  items.elementAt(i);
      if(item.getGenerate() ) {
        if( item.getModified() ) {
          modified.addElement( item );
        }
        else {
          // An existing output file, or a modified node for it in the
          // project, would be overwritten.
          if( !item.getShortInputFilename().equals("AppGenFileList.html.template") ) {
            File outFile = new File( item.getOutputFilename() );
            FileNode projectFile = project.findNode( new Url( outFile ) );
            if( outFile.exists() ||
                (projectFile != null && projectFile.isModified())
              ) {
              modified.addElement( item );
            }
          }
        }
      }
    }
    // Let the user choose which of these files to overwrite
    if( modified.size() > 0 ) {
      TemplateItem[] itemArray;
      DialogOverWrite dialog;

      itemArray = new TemplateItem[ modified.size() ];
      modified.copyInto( itemArray );

      dialog = new DialogOverWrite( Browser.getActiveBrowser(),
                                    MessageBundle.getString(43),
                                    itemArray ) ;
      dialog.show(); // Modal

      // Get the result as to which ones to replace.
      if( !dialog.isConfirmed() ) {
        // Cancelling drops every item, so nothing is generated and the resources are released
        // below.
        items.removeAllElements();
      }
      else {
        Vector chosen = dialog.getChosenItems();
        for( int i = 0; i < chosen.size(); i++ ) {
          // The chosen items are the ones the user chose not to overwrite, so they are taken out
          // of the work list.
          items.remove( (TemplateItem) chosen.elementAt(i) );
        }
      }

      // clearItems empties the chosen vector, so it must run after the chosen items have been
      // removed.
      dialog.clearItems();
      // If the only item that's left is the templateFileListing,
      // then don't regenerate that.
      if( items.size() == 1 &&
          items.elementAt(0).getShortInputFilename()
                            .equals("AppGenFileList.html.template") ) {
        items.removeAllElements();
      }
    }

    // An empty list, whether from the start, from a cancel or from skipping everything, ends the
    // dialog without showing it.
    if( items.size() == 0 ) {
      releaseResources();
    }
    else {
      engine.setParent( this );
      // The listener is registered before doIt so that no early progress event is missed.
      engine.addChangeListener( this );
      progressBar.setMinimum( 0 );
      // The range is 0 to size-1; five items give 0..4, and a single item gives a range of 0..0.
      progressBar.setMaximum( items.size() -1 );
      engine.doIt( items );
      super.show();
    }
  }

 /**
  * initComponents lays out and initializes the components of the dialog.
  * <p>
  * @throws Exception if the dialog does not initialize.
  */
  void initComponents() throws Exception {
    contentPanel.setLayout( new GridBagLayout() );
    buttonPanel.setLayout( new GridBagLayout() );

    closeButton.setText( MessageBundle.getString(6) );
    closeButton.addActionListener(this);

    getContentPane().add(contentPanel);
    contentPanel.add(progressBar,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.add(buttonPanel,
                            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(closeButton,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    addWindowListener(this);
  }

  /**
   * Widens the dialog so that its title fits and it is at least 300 pixels
   * wide.
   * <p>
   * @return the preferred/default size of the dialog.
   */
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // The title is measured with an identity transform and without antialiasing or fractional
    // metrics.
    FontRenderContext frc = new FontRenderContext( null, false, false );
    Font titleFont = UIManager.getFont
                                      ( "InternalFrame.titleFont" );

    if( titleFont != null ) {
      int titleSize = (int)titleFont.getStringBounds
                                     ( getTitle(), frc ).getWidth();

      // The title gets 60 pixels of room beyond its text; a title 250 pixels wide gives a width of
      // at least 310.
      size.width = Math.max( size.width, titleSize+60 );
    }

    size.width = Math.max( size.width, 300 );

    return size;
  }

  public DialogGenerate() {
    this( null, "", false );
  }

  public DialogGenerate(Frame frame, String title, boolean modal) {
    super(frame,title,modal);
    progressBar = new JProgressBar();
    buttonPanel = new javax.swing.JPanel();
    closeButton = new  javax.swing.JButton();
    try {
      initComponents();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Center the dialog on the screen
    Dimension sd = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dd = this.getSize();
    if(dd.height > sd.height)
      dd.height = sd.height;

    if(dd.width > sd.width)
      dd.width = sd.width;

    this.setLocation( (sd.width - dd.width) / 2, (sd.height - dd.height) / 2);
  }

  /**
   * The close button.
   */
  JButton closeButton;
  /**
   * The buttonPanel.
   */
  JPanel buttonPanel;
  /**
   * The progressBar.
   */
  JProgressBar progressBar;
  /**
   * The contentPanel.
   */
  JPanel contentPanel = new JPanel();
  /**
   * The engine generating the files.
   */
  TemplateEngine templateEngine;
}
