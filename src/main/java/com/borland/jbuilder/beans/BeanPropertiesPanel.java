/*
 * Shows a bean's design in one of two cards: a bottom-tabbed pane of five editor pages, or an
 * error panel with an image, a warning icon and a message. The constructor builds both cards once.
 * refresh then hands a BeanDesign to every page and picks the card from generator.checkReadOnly(),
 * showing a resource message on the error card when it returns true. showErrorPage can also be
 * called directly to bring up the error card with any message.
 */
package com.borland.jbuilder.beans;

import com.borland.primetime.util.ImageLoader;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

class BeanPropertiesPanel extends JPanel {
	private JLabel errorLabel;
	private JPanel errorPanel;
	private JTabbedPane beanTabs;
	private PropertyEditorsPanel fifthPage;
	private EventPage fourthPage;
	private BeanInfoIconsPage thirdPage;
	private PropertiesPanel secondPage;
	private BeanSummaryPage firstPage;
	/**
	 * Last BeanDesign passed to refresh; null until refresh is first called.
	 */
	private BeanDesign generator;
	/**
	 * Card keys used with this layout are the literal strings "Bean" and "Error", which equal
	 * BEAN_KEY and ERROR_KEY.
	 */
	private CardLayout cardLayout = new CardLayout();
	public static final String ERROR_KEY = "Error";
	public static final String BEAN_KEY = "Bean";

	public void showErrorPage(String errorMsg) {
		cardLayout.show(this, "Error");
		errorLabel.setText(errorMsg);
	}

	public void refresh(BeanDesign gen, boolean keepClosedFolders) {
		generator = gen;
		firstPage.initialize(generator);
		secondPage.initialize(generator);
		thirdPage.initialize(generator);
		fourthPage.initialize(generator);
		fifthPage.initialize(generator);
		// All five pages are initialized before the card is chosen, so the tabs hold the new
		// design whichever card ends up visible.
		if (generator.checkReadOnly()) {
			showErrorPage(ResourceStrings.getString(124));
		} else {
			cardLayout.show(this, "Bean");
		}
	}

	private JComponent createErrorPanel() {
		errorPanel = new JPanel();
		Image bitmap = ImageLoader.loadFromResource("BeansExpress.gif", this);
		ImageLoader.waitForImage(bitmap, this);
		JLabel tmpLabel = new JLabel(new ImageIcon(bitmap));
		// errorLabel must already exist here, which is why the constructor creates it before
		// calling buildCards.
		errorLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
		errorPanel.setLayout(new GridBagLayout());
		errorPanel.add(tmpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
		errorPanel.add(errorLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
		errorPanel.setBorder(BorderFactory.createEtchedBorder());
		return errorPanel;
	}

	private JComponent createBeanTabs() {
		beanTabs = new JTabbedPane();
		// 3 is SwingConstants.BOTTOM, so the tabs sit below the pages.
		beanTabs.setTabPlacement(3);
		firstPage = new BeanSummaryPage();
		secondPage = new PropertiesPanel();
		thirdPage = new BeanInfoIconsPage();
		fourthPage = new EventPage();
		fifthPage = new PropertyEditorsPanel();
		beanTabs.add(firstPage.getPageName(), firstPage);
		beanTabs.add(secondPage.getPageName(), secondPage);
		beanTabs.add(thirdPage.getPageName(), thirdPage);
		beanTabs.add(fourthPage.getPageName(), fourthPage);
		beanTabs.add(fifthPage.getPageName(), fifthPage);
		beanTabs.setSelectedIndex(0);
		return beanTabs;
	}

	private void buildCards() {
		setLayout(cardLayout);
		add(createBeanTabs(), "Bean");
		add(createErrorPanel(), "Error");
		// The bean tabs are shown first; the error card appears only through showErrorPage or
		// refresh.
		cardLayout.show(this, "Bean");
	}

	public BeanPropertiesPanel() {
		errorLabel = new JLabel();
		buildCards();
	}
}
