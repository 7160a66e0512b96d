/*
 * Progress window for deployment with three cards in a CardLayout: a dependency-check message, the
 * class being processed and the file being deployed. The caller switches cards by key with
 * showCard and updates the current path with the two setters. Each of these calls repaints the
 * card panel at once with paintImmediately, so the new text shows even while the caller keeps the
 * event thread busy. The node card is added first, so CardLayout shows it until another card is
 * requested.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ProgressDialog extends DefaultDialog {

  private GridBagLayout deployingLayout; 
  private GridBagLayout processingLayout; 
  private GridBagLayout nodeLayout;

  private JLabel deployingValueLabel;
  private JLabel deployingTitleLabel;
  private JLabel processingValueLabel;
  private JLabel processingTitleLabel;
  private JLabel nodeLabel;

  private JPanel deployingPanel;
  private JPanel processingPanel;
  private JPanel nodePanel;
  private JPanel cardPanel;
  
  private CardLayout cardLayout = new CardLayout();

  /**
   * These keys name the cards both when they are added in buildLayout and when showCard selects
   * one.
   */
  public static final String DEPLOYING_KEY = "Deploying";
  public static final String PROCESSING_KEY = "Processing";
  public static final String NODE_KEY = "Node";

  /**
    Change the displayed path in the "deploying" card.
   */
  void setDeployingText(String text) {
    // paintImmediately paints at once, not through a later repaint request, so the path shows
    // during long work on the event thread.
    deployingValueLabel.setText(text);
    Dimension d = cardPanel.getSize();
    cardPanel.paintImmediately(0,0, d.width, d.height);
  }

  /**
    Change the displayed path in the "processing" card.
   */
  void setProcessingText(String text) {
    processingValueLabel.setText(text);
    // repaint the whole card panel right away
    Dimension d = cardPanel.getSize();
    cardPanel.paintImmediately(0, 0, d.width, d.height);
  }

  /**
    Shows the requested card.
   */
  void showCard(String cardKey) {
    // Only the deploying card changes the window title; the other cards keep the title set in the
    // constructor.
    if(cardKey.equals(DEPLOYING_KEY))
      setTitle(Messages.getString(24));
    // CardLayout ignores a key that matches no card, leaving the current card shown.
    cardLayout.show(cardPanel,cardKey);
    // repaint right away
    Dimension d = cardPanel.getSize();
    cardPanel.paintImmediately(0,0,d.width,d.height);
  }

  public Dimension getPreferredSize() {
    Dimension s = super.getPreferredSize();
    // Keeps the height the layout asks for but fixes the width at 420.
    s  = new Dimension(420,s.height);
    return s;
  }

  private void buildLayout() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(cardPanel,"Center");
    cardPanel.setLayout(cardLayout);

    nodePanel.setLayout(nodeLayout);
    processingPanel.setLayout(processingLayout);
    deployingPanel.setLayout(deployingLayout);

    processingTitleLabel.setText(Messages.getString(55));
    // The value labels start with this long text before pack runs.
    processingValueLabel.setText("com.borland.jbuilder.wizard.deployment.BogusClass.class");
    deployingTitleLabel.setText(Messages.getString(23));
    deployingValueLabel.setText("com.borland.jbuilder.wizard.deployment.BogusClass.class");

    // Node panel
    nodePanel.add(nodeLabel, new GridBagConstraints(0,0,1,1,1.0,0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
      ,new Insets(6,6,6,6), 0, 0));

    // Processing panel
    processingPanel.add(processingTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,6,6,6), 0, 0));
    // The value label in column 1 takes all extra width (weightx 1.0), and its left inset is 0
    // because the title label already provides spacing.
    processingPanel.add(processingValueLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6,0,6,6), 0, 0));

    // Deploying panel
    deployingPanel.add(deployingTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,6,6,6), 0, 0));
    deployingPanel.add(deployingValueLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6,0,6,6), 0, 0));

    // The node card is added first, so it is the one shown when the dialog opens.
    cardPanel.add(nodePanel, NODE_KEY);
    cardPanel.add(processingPanel, PROCESSING_KEY);
    cardPanel.add(deployingPanel, DEPLOYING_KEY);
  }
  //Construct the dialog
  ProgressDialog(Component owner) {
    // The title set here stays until showCard is called with DEPLOYING_KEY.
    super(owner,Messages.getString(13),false,true);
    cardPanel = new JPanel();
    nodePanel = new JPanel();
    processingPanel = new JPanel();
    deployingPanel = new JPanel();
    nodeLabel = new JLabel(Messages.getString(14));
    processingTitleLabel =  new JLabel();
    processingValueLabel = new JLabel();
    deployingTitleLabel = new JLabel();
    deployingValueLabel = new JLabel();
    nodeLayout = new GridBagLayout();
    processingLayout = new GridBagLayout();
    deployingLayout = new GridBagLayout();
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    try  {
      buildLayout();
      pack();
    }
    catch(Exception ex) {
      // If buildLayout throws, the trace is printed and pack is skipped.
      ex.printStackTrace();
    }
  }

}
