package com.borland.jbuilder.beans;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Summary page: shows the bean, package and superclass names and a serialization checkbox backed
 * by the model.
 */
class BeanSummaryPage extends JPanel implements ItemListener {
  private JLabel beanNameLabel = new JLabel();
  private JLabel packageNameLabel = new JLabel();
  private JLabel superNameLabel = new JLabel();
  private JCheckBox coreOnlyCheckBox = new JCheckBox();
  private JCheckBox serializableCheckBox = new JCheckBox();
  private JLabel footerLabel = new JLabel();
  private BeanDesign beanModel;
  private static String useCoreOnlyKey = "useCoreOnly";


  /**
          <p>Invoked when an item has been selected or deselected by the user.</p>
   */
  public void itemStateChanged(ItemEvent event) {
    // Turning serialization on takes effect at once; turning it off needs the user's confirmation.
    if (event.getSource() == serializableCheckBox) {
      if (event.getStateChange() == ItemEvent.SELECTED) {
        beanModel.supportSerialization(true);
      } else if (event.getStateChange() == ItemEvent.DESELECTED) {
        if (BeanDesign.checkWithUser(ResourceStrings.getString(20))) {
          beanModel.supportSerialization(false);
        } else {
          // Declining puts the tick back. This fires a SELECTED event, which calls
          // supportSerialization(true), matching the unchanged model.
          serializableCheckBox.setSelected(true);
        }
      }
    }
  }

  public void initialize(BeanDesign beanModel) {
    this.beanModel = beanModel;
    beanNameLabel.setText(beanModel.getBeanName());
    packageNameLabel.setText(beanModel.getPackageName());
    // Values are read from the model each time the page is entered.
    superNameLabel.setText(beanModel.getSuperName());  // this sets the values back on entry of this screen

    // The listener is detached while the checkbox is synced to the model, so a programmatic untick
    // does not ask the user or change the model. Removing and re-adding keeps exactly one
    // registration.
    serializableCheckBox.removeItemListener(this);
    serializableCheckBox.setSelected(beanModel.isSerializable());
    serializableCheckBox.addItemListener(this);
  }

  private JComponent buildSerializationPanel() {
    JPanel serializationPanel = new JPanel();
    serializationPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(136)));
    serializationPanel.setLayout(new GridBagLayout());

    coreOnlyCheckBox.setEnabled(JBuilderInfo.isProEnabled());
    coreOnlyCheckBox.setLabel(ResourceStrings.getString(104));

    serializableCheckBox.setLabel(ResourceStrings.getString(141));
    // This is the first registration of the listener; initialize() relies on it being present to
    // remove.
    serializableCheckBox.addItemListener(this);
    serializableCheckBox.setEnabled(JBuilderInfo.isProEnabled());

    serializationPanel.add(serializableCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    return serializationPanel;
  }

  /**
   * Three caption and value rows. Captions have no weight, so the value column takes the extra
   * width.
   */
  private JComponent buildInfoPanel() {
    JPanel topPanel = new JPanel();
    topPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(6)));
    topPanel.setLayout(new GridBagLayout());

    JLabel beanNameLbl = new JLabel(ResourceStrings.getString(9));
    JLabel packageNameLbl = new JLabel(ResourceStrings.getString(111));
    JLabel superNameLbl = new JLabel(ResourceStrings.getString(139));

    topPanel.add(beanNameLbl, new GridBagConstraints(0, 0, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(beanNameLabel, new GridBagConstraints(1, 0, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(packageNameLbl, new GridBagConstraints(0, 1, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(packageNameLabel, new GridBagConstraints(1, 1, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 2, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(superNameLbl, new GridBagConstraints(0, 2, // x,y
        1, 1, // w,h
        0.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(2, 4, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(superNameLabel, new GridBagConstraints(1, 2, // x,y
        1, 1, // w,h
        1.0, 0.0, // x,y -- weight
        GridBagConstraints.WEST, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(2, 4, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    return topPanel;
  }

  private void buildLayout() throws Exception {
    // bean info, logo and serialization in the top panel, footer label at bottom
    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel(new GridBagLayout());

    // toss in a logo
    Image logo = ImageLoader.loadFromResource("BeansExpress.gif", this);
    ImageLoader.waitForImage(logo, this);

    JLabel logoLabel = new JLabel(new ImageIcon(logo));

    topPanel.add(buildInfoPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(8, 8, 4, 4), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    topPanel.add(logoLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.NONE, // fill
        new Insets(8, 4, 4, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    // Spans both columns, so it runs under the info panel and the logo.
    topPanel.add(buildSerializationPanel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, // x,y -- weight
        GridBagConstraints.CENTER, // anchor
        GridBagConstraints.HORIZONTAL, // fill
        new Insets(4, 8, 8, 8), // insets, int top, int left, int bottom, int right
        0, 0)); // padding, internal

    add(topPanel, BorderLayout.NORTH);
    add(footerLabel, BorderLayout.SOUTH);
  }

  /**
   * Sets the text of the footer label at the bottom of the page.
   */
  public void setText(String text) {
    footerLabel.setText(text);
  }

  public String getPageName() {
    return ResourceStrings.getString(105);
  }

  /**
          <p>Default Constructor</p>
   */
  public BeanSummaryPage() {
    super();

    // A layout failure is only printed; the page is still created.
    try {
      buildLayout();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
