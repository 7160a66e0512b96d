/*
 * Modal dialog that edits one palette component's image and initializer text, writes the changes
 * back into a ComponentInfo and marks the owning customize dialog's model as changed. The
 * constructor creates every control, records the item's current image filename, points an AWT file
 * chooser at the palette image directory, then calls buildLayout, which arranges the panels and
 * also loads the default and current images and picks the matching radio button. Radio changes
 * swap the thumbnail preview and enable or disable Browse, and Browse replaces the image file and
 * preview. OK runs applyEdit, which compares against the recorded filename and initializer and
 * calls touchModel only when something differs.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * internal class PaletteItemDialog
 */
class PaletteItemDialog extends DefaultDialog 
								implements ItemListener, ActionListener
{

	/**
	 * The buttons are wired in buildLayout, and actionPerformed tells them apart by comparing the
	 * event source by identity.
	 */
	protected JButton helpButton;
	protected JButton cancelButton;
   	protected JButton okButton;

	protected ButtonStrip buttons;

    private JButton browseButton;
	private JRadioButton customImageRadio;
	private JRadioButton defaultImageRadio;
	private JLabel imagePreview;

    private ButtonGroup imageGroup;
	private JTextField initializerEdit;
	private JLabel initializerLabel;

	private JLabel classPathValue;
	private JLabel classPathCaption;
	private JLabel nameValue;
	private JLabel nameCaption = new JLabel(ResourceStrings.getString(11));

	/**
	 * The image filename the item had when the dialog opened; applyEdit compares against it so an
	 * unchanged choice does not touch the model.
	 */
	private String originalFilename;
   	/**
   	 * Thumbnail of the image the item gets if the custom radio is chosen; it starts as the item's
   	 * image and is replaced by loadImage after a successful browse.
   	 */
   	private Image currentImage;
   	/**
   	 * The bean's own image scaled to thumbnail size, or the palette manager's default image when
   	 * the bean has none; set in buildLayout.
   	 */
   	private Image defaultImage;
   	/**
   	 * Owner frame for the file chooser, disposed together with the dialog in closeDialog.
   	 */
   	private Frame frame;

	private FileDialog fileDialog;
	private File imageFile;     // placeholder "*.gif" path until a custom image file is chosen
   	/**
   	 * Edge length in pixels of preview thumbnails: 16 when the palette uses small images, 32
   	 * otherwise.
   	 */
   	private int thumbnailSize;
	private ComponentInfo item;
	private PalettePage context;	
	
	private CustomizePaletteDialog page;
	private ComponentPaletteManager paletteManager;

	// callbacks
	//
	/**
	 * itemStateChanged
	 * implements ItemListener for radio buttons
	 * @param ItemEvent evt
	 * @return void
	 */
	public void itemStateChanged(ItemEvent evt) {
		// Only the newly selected radio reacts, so the deselect event from the other radio in the
		// group is ignored and each switch updates the preview once.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			if (evt.getSource() == defaultImageRadio) {
				updatePreview(defaultImage);
				// Browse only applies to the custom image, so it is disabled while the default
				// image is chosen.
				browseButton.setEnabled(false);
			} else if (evt.getSource() == customImageRadio) {
				updatePreview(currentImage);
				browseButton.setEnabled(true);
			}
		}
	}

	/**
	 * actionPerformed
	 * Standard callback that runs when a button is pushed.
	 * It dispatches the work to the appropriate handler methods.
	 * @param ActionEvent evt
	 * @return void
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source == browseButton) {
			browseForImage();
        } else if (source == okButton) {
			// applyEdit returns true on every path in this class, so OK always closes after
			// applying.
			if ( applyEdit() ) {
				closeDialog();
			}
		} else if (source == cancelButton) {
			closeDialog();
		} else if (source == helpButton) {
			showHelp();
		}
    }

	/**
	 * showHelp
	 * @return void
	 */
	private void showHelp() {
		JBuilderHelp.TOPIC_DPaletteItemProperties.show(this);
	}

	/**
	 * closeDialog
	 * @return void
	 */
	private void closeDialog() {
        setVisible(false);
        dispose();
        frame.dispose();
	}

	/**
	 * applyEdit
	 */
	boolean applyEdit() {
	
	    // radio button: update the image
	    if(defaultImageRadio.isSelected()){
		   // A filename of "*" marks the default image, so only a switch away from a custom image
		   // is written back and touches the model.
		   if (!originalFilename.equals("*")) {
		    	item.setImageFilename("*");
				// With no default image the filename still becomes "*", but the item's image
				// object is left as it was.
				if(defaultImage != null) {
			    	item.setImage(this.defaultImage);
				}
				page.touchModel();
		    }	
	    } else { 
	    	// only apply a custom image when a file was actually chosen
	    	String relFileName;
	    	// The comparison must use the same image path plus "*.gif" that the constructor used,
	    	// or a dialog where nothing was browsed would be treated as a new choice.
	    	if(!imageFile.toString().equals(paletteManager.getImagePath() + "*.gif")){
		    	// The stored filename is relative to the palette image path, so it is compared
		    	// with originalFilename in that same relative form.
		    	relFileName = paletteManager.makeRelativeImageFilename(imageFile.toString());
		    	if(!originalFilename.equals(relFileName)) {
		    		item.setImageFilename(relFileName);
		        	item.setImage(this.currentImage);
		    		page.touchModel();
		    	}		    	
	    	}
	    }
	    
		// String.equals returns false for a null argument, so when the item returns a null
		// initializer this branch runs even if the field is left empty, and the model is touched.
		boolean initializerEqual = initializerEdit.getText().equals(item.getInitializer());
		if(!initializerEqual){
		    item.setInitializer(initializerEdit.getText());
			page.touchModel();
		}

		return true;
	}

	/**
	 * updatePreview
	 * @param Image image
	 * @return Image
	 */
	private Image updatePreview(Image image) {
		// A null image leaves the preview unchanged and returns null, which loadImage then stores
		// as currentImage.
		if (image == null) return null;
		Image thumb = scaleToThumbnail(image);

		imagePreview.setIcon(new ImageIcon(thumb));
		return thumb;
	}
		
	/**
	 * scaleToThumbnail
	 * @param Image image
	 * @return Image
	 */
	private Image scaleToThumbnail(Image image) {
		if (image == null) return null;

		// With a null observer getWidth and getHeight return -1 while the size is not yet known,
		// which also differs from thumbnailSize and so triggers scaling.
		int imageWidth = image.getWidth(null);
		int imageHeight = image.getHeight(null);

		// Example: with small images a 32x32 icon is scaled to 16x16, while a 16x16 icon is
		// returned unchanged.
		if ((imageWidth != thumbnailSize) || (imageHeight != thumbnailSize)) {
			image = image.getScaledInstance(thumbnailSize, thumbnailSize, Image.SCALE_DEFAULT);
		}

		return image;
	}

	/**
	 * loadImage
	 * @param String fileName
	 * @return void
	 */
	private void loadImage(String fileName) {
	    // The preview thumbnail, not the full-size image, becomes currentImage, so applyEdit hands
	    // the scaled image to the item.
	    currentImage = updatePreview(paletteManager.getImage(fileName));
	}

	/**
	 * browseForImage
	 */
	private void browseForImage() {
		// Pre-fills the chooser with the current file name, which is "*.gif" until a file has been
		// picked.
		fileDialog.setFile(imageFile.getName()); // what to select
		frame.setLocation(page.getLocation());
        // The dialog is disabled while the modal chooser is shown and re-enabled afterwards,
        // whatever the user chose.
        setEnabled(false);
		fileDialog.show();
		setEnabled(true);
		String directory = fileDialog.getDirectory();
		String file = fileDialog.getFile();
		// Cancelling the chooser leaves the directory or file null, which keeps the previous image
		// and radio selection.
		if ((directory != null) && (file != null)) {
			imageFile = new File(directory + file);
			loadImage(directory + file);
			
        	// Selecting the custom radio fires itemStateChanged, which shows currentImage again
        	// and enables Browse; if it was already selected no event fires and the preview set by
        	// loadImage stays.
        	customImageRadio.setSelected(true);
		}
	}
	
	// helpers
	//
	/**
	 * buildLayout
	 */
	private void buildLayout() {
		// name panel
		JPanel namePanel = new JPanel(new GridBagLayout());
		namePanel.add(nameCaption, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 2, 4), 0, 0));

		namePanel.add(nameValue, new GridBagConstraints(
			1, 0, 1, 1, 1.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 4, 2, 0), 0, 0));

		namePanel.add(classPathCaption, new GridBagConstraints(
			0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 0, 0, 4), 0, 0));

		namePanel.add(classPathValue, new GridBagConstraints(
			1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(2, 4, 0, 0), 0, 0));

		// image panel
		JPanel imagePanel = new JPanel();
		imagePanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(26)));
		imagePanel.setLayout(new GridBagLayout());

		imagePanel.add(imagePreview, new GridBagConstraints(
			0, 0, 1, 2, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE,
			new Insets(4, 4, 4, 4), 0, 0));
		imagePanel.add(defaultImageRadio, new GridBagConstraints(
			1, 0, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 2, 4), 0, 0));
		imagePanel.add(customImageRadio, new GridBagConstraints(
			1, 1, 1, 1, 1.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 4, 4, 4), 0, 0));
		imagePanel.add(browseButton, new GridBagConstraints(
			2, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(2, 4, 4, 4), 0, 0));

		// initializer panel
		JPanel initializerPanel = new JPanel(new GridBagLayout());
		initializerPanel.add(initializerLabel, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 4), 0, 0));
		initializerPanel.add(initializerEdit, new GridBagConstraints(
			1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 4, 0, 0), 0, 0));

		// The bean's own image is scaled to thumbnail size, but the manager's fallback image is
		// used as returned.
		defaultImage = ComponentPaletteManager.getBeanImage(item.getName(),item.getClassPath());
		if(defaultImage == null) {
			defaultImage = paletteManager.getDefaultImage();
		} else {
			defaultImage = scaleToThumbnail(defaultImage);		
		}	

        currentImage = item.getImage();
		imagePreview.setIcon(new ImageIcon(currentImage));
		
		// an image filename of "*" means the bean's default image
		if (item.getImageFilename().equals("*")) {
			browseButton.setEnabled(false);
			// The listeners are attached further down, so this selection does not reach
			// itemStateChanged and the preview keeps the item's current image rather than
			// defaultImage.
			defaultImageRadio.setSelected(true);
			defaultImageRadio.requestFocus();
		} else {
			browseButton.setEnabled(true);
			customImageRadio.setSelected(true);
			customImageRadio.requestFocus();
		}
		
		initializerEdit.setText(item.getInitializer());
		
		getContentPane().setLayout(new GridBagLayout());

		getContentPane().add(namePanel, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(8, 8, 4, 8), 0, 0));
		getContentPane().add(imagePanel, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(4, 8, 4, 8), 0, 0));
		getContentPane().add(initializerPanel, new GridBagConstraints(
			0, 2, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(4, 8, 4, 8), 0, 0));

		getContentPane().add(buttons, new GridBagConstraints(
			0, 3, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(4, 8, 8, 8), 0, 0));
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(helpButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		browseButton.addActionListener(this);

		// Attached only after the initial radio selection, so building the dialog does not swap
		// the preview.
		defaultImageRadio.addItemListener(this);
		customImageRadio.addItemListener(this);

		setDefaultButton(okButton);
		setCancelButton(cancelButton);
		setHelpButton(helpButton);

	    // Each mnemonic is the first character of its localized resource string.
	    helpButton.setMnemonic(ResourceStrings.getString(25).charAt(0));
	    browseButton.setMnemonic(ResourceStrings.getString(13).charAt(0));
	    defaultImageRadio.setMnemonic(ResourceStrings.getString(65).charAt(0));
	    customImageRadio.setMnemonic(ResourceStrings.getString(57).charAt(0));
	    initializerLabel.setDisplayedMnemonic(ResourceStrings.getString(28).charAt(0));
	    initializerLabel.setLabelFor(initializerEdit);
	}

	// constructors
	//
	/**
	 * constructor
	 * @param Component parent
	 * @param CustomizePaletteDialog page
	 * @param PalettePage context
	 * @param ComponentInfo item
	 */
	public PaletteItemDialog(Component parent, CustomizePaletteDialog page, 
								PalettePage context, ComponentInfo item) {
		super(parent, ResourceStrings.getString(31), true);

		// item panel objects	
		nameValue = new JLabel();
		classPathCaption = new JLabel(ResourceStrings.getString(35));
		classPathValue = new JLabel();
		initializerLabel = new JLabel(ResourceStrings.getString(27));
		initializerEdit = new JTextField();
	
		//image panel objects
	    imageGroup = new ButtonGroup();
		imagePreview = new JLabel();
		defaultImageRadio = new JRadioButton(ResourceStrings.getString(64));
		customImageRadio = new JRadioButton(ResourceStrings.getString(56));
		browseButton = new JButton(ResourceStrings.getString(12));

    	buttons = new ButtonStrip(2, 0);
        okButton = new JButton(ResourceStrings.getString(40));
    	cancelButton = new JButton(ResourceStrings.getString(16));
    	helpButton = new JButton(ResourceStrings.getString(24));		
		
		paletteManager = ComponentPaletteManager.getInstance();
		setFont(paletteManager.getPaletteFont());
		this.page = page;
		this.paletteManager = paletteManager;
		this.context = context; 
		this.item = item;

		// Grouping makes the two radios mutually exclusive, which the selected-only check in
		// itemStateChanged relies on.
		imageGroup.add(defaultImageRadio);
		imageGroup.add(customImageRadio);

		// initialize thumbnails
		thumbnailSize = paletteManager.isUseSmallImages() ? 16 : 32;

		// find the bean name
        nameValue.setText(item.getName());
        classPathValue.setText(item.getClassPath());


        // intialize image files
		imageFile = new File(paletteManager.getImagePath() + "*.gif");
        // Recorded before any edit so applyEdit can tell whether the chosen filename really
        // changed.
        originalFilename = item.getImageFilename();

	    frame = new Frame();
		// The AWT file chooser is owned by this separate frame rather than by the dialog, and
		// closeDialog disposes it.
		fileDialog = new FileDialog(frame, ResourceStrings.getString(15), FileDialog.LOAD);
		fileDialog.setTitle(ResourceStrings.getString(15));
		// Browsing starts in the palette image directory, the parent of the placeholder path.
		fileDialog.setDirectory(imageFile.getParent());

		// align the controls in the dialog
		buildLayout();

		// Packing runs after buildLayout so the dialog is sized to the panels and preview that
		// buildLayout added.
		pack();
	}
}
