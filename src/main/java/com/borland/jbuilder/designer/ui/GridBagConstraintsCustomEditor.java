/*
 * Edits one GridBagConstraints in a Swing panel: twelve text fields hold gridx, gridy, gridwidth,
 * gridheight, the four insets, ipadx, ipady and the two weights, and two radio groups hold fill
 * and anchor. The constructor builds the panel from a starting value, update copies another value
 * into the controls, and getValue reads the controls back into a fresh GridBagConstraints.
 * UNDEFINED (-1000) links the two directions: a field equal to it is shown empty, and empty or
 * unparseable text, or a radio group with nothing selected, comes back as it. Key presses and
 * radio changes set the modified flag that isDirty reports, and update, getValue and the
 * constructor clear it.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The panel listens to its own controls: it is the KeyListener on every text field and the
 * ItemListener on every radio button, all attached at the end of buildLayout.
 */
public class GridBagConstraintsCustomEditor extends JPanel implements ItemListener, KeyListener {
    /**
     * Last direct parent recorded by addNotify; it starts null, so the first addNotify disposes
     * nothing.
     */
    Container parentContainer;

    /**
     * Raw user text for each constraint; nothing is parsed until getValue, and update overwrites
     * all twelve fields together.
     */
    JTextField gridXField;
    JTextField gridYField;
    JTextField gridWidthField;
    JTextField gridHeightField;
    JTextField insetTopField;
    JTextField insetLeftField;
    JTextField insetBottomField;
    JTextField insetRightField;
    JTextField ipadXField;
    JTextField ipadYField;
    JTextField weightXField;
    JTextField weightYField;

    /**
     * Keeps at most one fill button selected; selectFill takes the buttons out of it for a moment
     * when it must show no selection.
     */
    ButtonGroup fillGroup = new ButtonGroup();

    /**
     * Each fill button maps to one fill constant, read in selectFill and written in getValue.
     */
    JRadioButton fillNone;
    JRadioButton fillHorizontal;
    JRadioButton fillVertical;
    JRadioButton fillBoth;

    /**
     * Keeps at most one of the nine anchor buttons selected; selectAnchor empties and refills it
     * to show no selection.
     */
    ButtonGroup anchorGroup = new ButtonGroup();

    JRadioButton anchorNorthWest;
    JRadioButton anchorNorth;
    JRadioButton anchorNorthEast;
    JRadioButton anchorWest;
    JRadioButton anchorCenter;
    JRadioButton anchorEast;
    JRadioButton anchorSouthWest;
    JRadioButton anchorSouth;
    JRadioButton anchorSouthEast;
    
    /**
     * Dirty flag returned by isDirty. Any key press in a field sets it, including navigation keys,
     * because keyPressed does not look at the key, and so does every item event, whether a select
     * or a deselect.
     */
    boolean modified = false;

    /**
     * Required by KeyListener; the release adds nothing, because keyPressed has already marked the
     * edit.
     */
    public void keyReleased( KeyEvent e ) {
    }

    /**
     * Runs before keyTyped decides whether to reject the character, so a rejected letter still
     * leaves isDirty true.
     */
    public void keyPressed( KeyEvent e ) {
        modified = true;
    }

    /**
     * Filters typed characters only: digits, '.', '-' and control characters such as backspace
     * pass, and anything else beeps and is consumed so it never reaches the field. The check
     * covers single characters and not the shape of the text, so "1-2" or "1.2.3" can still be
     * typed, and getValue turns such text into UNDEFINED.
     */
    public void keyTyped( KeyEvent e ) {
        char c = e.getKeyChar();
        if ( ! ( Character.isISOControl( c ) || c == '.' || c == '-' || Character.isDigit( c ) ) ) {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
        }
    }

    /**
     * Fires for both selection and deselection, so moving the choice within a group gives two
     * events. The setSelected calls in selectFill and selectAnchor fire it as well.
     */
    public void itemStateChanged( ItemEvent e ) {
        modified = true;
    }

    /**
     * Fixed caption that does not depend on the values being edited.
     */
    public String toString() {
        return "GridBagConstraints Editor";
    }

    /**
     * Shows c.anchor on the nine compass buttons. Any other value, such as UNDEFINED or one of the
     * relative or baseline anchors, must show no selection. setSelected(false) on a button inside
     * a ButtonGroup does not clear it, so the default branch takes every button out of the group,
     * clears each one and adds them back, leaving the group exclusive again with nothing selected.
     */
    void selectAnchor( GridBagConstraints c ) {
        switch ( c.anchor ) {
        case GridBagConstraints.CENTER:
            anchorCenter.setSelected( true );
            break;
        case GridBagConstraints.NORTH:
            anchorNorth.setSelected( true );
            break;
        case GridBagConstraints.NORTHEAST:
            anchorNorthEast.setSelected( true );
            break;
        case GridBagConstraints.EAST:
            anchorEast.setSelected( true );
            break;
        case GridBagConstraints.SOUTHEAST:
            anchorSouthEast.setSelected( true );
            break;
        case GridBagConstraints.SOUTH:
            anchorSouth.setSelected( true );
            break;
        case GridBagConstraints.SOUTHWEST:
            anchorSouthWest.setSelected( true );
            break;
        case GridBagConstraints.WEST:
            anchorWest.setSelected( true );
            break;
        case GridBagConstraints.NORTHWEST:
            anchorNorthWest.setSelected( true );
            break;
        default:
            anchorGroup.remove( anchorCenter );
            anchorGroup.remove( anchorNorth );
            anchorGroup.remove( anchorNorthEast );
            anchorGroup.remove( anchorEast );
            anchorGroup.remove( anchorSouthEast );
            anchorGroup.remove( anchorSouth );
            anchorGroup.remove( anchorSouthWest );
            anchorGroup.remove( anchorWest );
            anchorGroup.remove( anchorNorthWest );

            anchorCenter.setSelected( false );
            anchorNorth.setSelected( false );
            anchorNorthEast.setSelected( false );
            anchorEast.setSelected( false );
            anchorSouthEast.setSelected( false );
            anchorSouth.setSelected( false );
            anchorSouthWest.setSelected( false );
            anchorWest.setSelected( false );
            anchorNorthWest.setSelected( false );

            // Adding unselected buttons back leaves the group with no selection, which getValue
            // then reports as an UNDEFINED anchor.
            anchorGroup.add( anchorCenter );
            anchorGroup.add( anchorNorth );
            anchorGroup.add( anchorNorthEast );
            anchorGroup.add( anchorEast );
            anchorGroup.add( anchorSouthEast );
            anchorGroup.add( anchorSouth );
            anchorGroup.add( anchorSouthWest );
            anchorGroup.add( anchorWest );
            anchorGroup.add( anchorNorthWest );
            break;
        }
    }

    /**
     * Applies the selectAnchor pattern to the four fill values: a known value selects its button,
     * and anything else, for example UNDEFINED from an earlier getValue, is shown as no selection
     * by removing, clearing and re-adding the buttons.
     */
    void selectFill( GridBagConstraints c ) {
        switch ( c.fill ) {
        case GridBagConstraints.NONE:
            fillNone.setSelected( true );
            break;
        case GridBagConstraints.BOTH:
            fillBoth.setSelected( true );
            break;
        case GridBagConstraints.HORIZONTAL:
            fillHorizontal.setSelected( true );
            break;
        case GridBagConstraints.VERTICAL:
            fillVertical.setSelected( true );
            break;
        default:
            fillGroup.remove( fillNone );
            fillGroup.remove( fillHorizontal );
            fillGroup.remove( fillVertical );
            fillGroup.remove( fillBoth );
            fillNone.setSelected( false );
            fillHorizontal.setSelected( false );
            fillVertical.setSelected( false );
            fillBoth.setSelected( false );
            fillGroup.add( fillNone );
            fillGroup.add( fillHorizontal );
            fillGroup.add( fillVertical );
            fillGroup.add( fillBoth );
            break;
        }
    }

    /**
     * Refreshes every control from constraints without rebuilding the panel. A null argument
     * returns at once and leaves both the controls and the dirty flag unchanged. Each numeric
     * field is rewritten, with UNDEFINED shown as empty text: gridx 2 shows "2", gridx -1000 shows
     * "", and the default weightx 0.0 shows "0.0".
     */
    public void update( GridBagConstraints constraints ) {
        if ( constraints == null ) {
            return;
        }
        if ( constraints.gridx != UNDEFINED ) {
            gridXField.setText( Integer.toString( constraints.gridx ) );
        } else {
            // Empty text here makes getValue return UNDEFINED for this field again, so an unset
            // value survives a round trip.
            gridXField.setText( "" );
        }
        if ( constraints.gridy != UNDEFINED ) {
            gridYField.setText( Integer.toString( constraints.gridy ) );
        } else {
            gridYField.setText( "" );
        }
        if ( constraints.gridwidth != UNDEFINED ) {
            gridWidthField.setText( Integer.toString( constraints.gridwidth ) );
        } else {
            gridWidthField.setText( "" );
        }
        if ( constraints.gridheight != UNDEFINED ) {
            gridHeightField.setText( Integer.toString( constraints.gridheight ) );
        } else {
            gridHeightField.setText( "" );
        }
        // The double weight is compared with the int UNDEFINED after widening, so only exactly
        // -1000.0 counts as unset.
        if ( constraints.weightx != UNDEFINED ) {
            weightXField.setText( Double.toString( constraints.weightx ) );
        } else {
            weightXField.setText( "" );
        }
        if ( constraints.weighty != UNDEFINED ) {
            weightYField.setText( Double.toString( constraints.weighty ) );
        } else {
            weightYField.setText( "" );
        }
        // These setSelected calls fire itemStateChanged and set modified, which is why the flag is
        // reset only at the end.
        selectFill( constraints );
        selectAnchor( constraints );
        if ( constraints.insets.top != UNDEFINED ) {
            insetTopField.setText( Integer.toString( constraints.insets.top ) );
        } else {
            insetTopField.setText( "" );
        }
        if ( constraints.insets.left != UNDEFINED ) {
            insetLeftField.setText( Integer.toString( constraints.insets.left ) );
        } else {
            insetLeftField.setText( "" );
        }
        if ( constraints.insets.bottom != UNDEFINED ) {
            insetBottomField.setText( Integer.toString( constraints.insets.bottom ) );
        } else {
            insetBottomField.setText( "" );
        }
        if ( constraints.insets.right != UNDEFINED ) {
            insetRightField.setText( Integer.toString( constraints.insets.right ) );
        } else {
            insetRightField.setText( "" );
        }
        if ( constraints.ipadx != UNDEFINED ) {
            ipadXField.setText( Integer.toString( constraints.ipadx ) );
        } else {
            ipadXField.setText( "" );
        }
        if ( constraints.ipady != UNDEFINED ) {
            ipadYField.setText( Integer.toString( constraints.ipady ) );
        } else {
            ipadYField.setText( "" );
        }
        // Must stay after selectFill and selectAnchor; any earlier, their item events would leave
        // the editor dirty right after a refresh.
        modified = false;
    }

    /**
     * Builds a new GridBagConstraints from the controls; the object passed to the constructor or
     * to update is only read, never changed. Each text field goes through StringToInt or
     * StringToDouble, so an empty or malformed field gives UNDEFINED instead of an exception:
     * gridx "3" gives 3, "" gives -1000, and weightx ".5" gives 0.5.
     */
    public GridBagConstraints getValue() {
        // A new object on every call, with its own insets, so a returned value does not change
        // with later edits.
        GridBagConstraints constraints = new GridBagConstraints();
        try {
            constraints.gridx = StringToInt( gridXField.getText() );
            constraints.gridy = StringToInt( gridYField.getText() );
            constraints.gridwidth = StringToInt( gridWidthField.getText() );
            constraints.gridheight = StringToInt( gridHeightField.getText() );
            try {
                constraints.weightx = StringToDouble( weightXField.getText() );
            } catch ( NumberFormatException nfe ) {
                constraints.weightx = StringToInt( weightXField.getText() );
            }
            try {
                constraints.weighty = StringToDouble( weightYField.getText() );
            } catch ( NumberFormatException nfe ) {
                constraints.weighty = StringToInt( weightYField.getText() );
            }
            // The first selected button in this chain sets fill. The group allows at most one, and
            // with none selected, as after selectFill's default branch, fill becomes UNDEFINED.
            if ( fillNone.isSelected() ) {
                constraints.fill = GridBagConstraints.NONE;
            } else if ( fillHorizontal.isSelected() ) {
                constraints.fill = GridBagConstraints.HORIZONTAL;
            } else if ( fillVertical.isSelected() ) {
                constraints.fill = GridBagConstraints.VERTICAL;
            } else if ( fillBoth.isSelected() ) {
                constraints.fill = GridBagConstraints.BOTH;
            } else {
                constraints.fill = UNDEFINED;
            }
            // The nine buttons map back to the constants selectAnchor reads. With no selection the
            // anchor is UNDEFINED, so a relative anchor passed through update comes back as -1000
            // rather than its first value.
            if ( anchorCenter.isSelected() ) {
                constraints.anchor = GridBagConstraints.CENTER;
            } else if ( anchorNorth.isSelected() ) {
                constraints.anchor = GridBagConstraints.NORTH;
            } else if ( anchorNorthEast.isSelected() ) {
                constraints.anchor = GridBagConstraints.NORTHEAST;
            } else if ( anchorEast.isSelected() ) {
                constraints.anchor = GridBagConstraints.EAST;
            } else if ( anchorSouthEast.isSelected() ) {
                constraints.anchor = GridBagConstraints.SOUTHEAST;
            } else if ( anchorSouth.isSelected() ) {
                constraints.anchor = GridBagConstraints.SOUTH;
            } else if ( anchorSouthWest.isSelected() ) {
                constraints.anchor = GridBagConstraints.SOUTHWEST;
            } else if ( anchorWest.isSelected() ) {
                constraints.anchor = GridBagConstraints.WEST;
            } else if ( anchorNorthWest.isSelected() ) {
                constraints.anchor = GridBagConstraints.NORTHWEST;
            } else {
                constraints.anchor = UNDEFINED;
            }
            constraints.insets.top = StringToInt( insetTopField.getText() );
            constraints.insets.left = StringToInt( insetLeftField.getText() );
            constraints.insets.bottom = StringToInt( insetBottomField.getText() );
            constraints.insets.right = StringToInt( insetRightField.getText() );
            constraints.ipadx = StringToInt( ipadXField.getText() );
            constraints.ipady = StringToInt( ipadYField.getText() );
            // Reading the value clears the dirty flag, so isDirty afterwards reports only edits
            // made since this call.
            modified = false;
        } catch ( NumberFormatException nfe ) {
        }
        return constraints;
    }

    /**
     * Parses with Double.valueOf, and any NumberFormatException, including one for empty text,
     * returns UNDEFINED as -1000.0. A value typed as -1000 reads back the same as an empty field.
     */
    public static double StringToDouble( String text ) {
        try {
            return Double.valueOf( text ).doubleValue();
        } catch ( NumberFormatException nfe ) {
            return UNDEFINED;
        }
    }

    /**
     * Integer.parseInt accepts only whole numbers, so "2.5" or "" becomes UNDEFINED while "-3"
     * stays -3. keyTyped allows '.', so a decimal can be typed into an int field, and it reads
     * back as -1000.
     */
    public int StringToInt( String text ) {
        try {
            return Integer.parseInt( text );
        } catch ( NumberFormatException nfe ) {
            return UNDEFINED;
        }
    }

    /**
     * True if a key was pressed in a field or a radio button changed since the last update,
     * getValue or construction.
     */
    public boolean isDirty() {
        return modified;
    }
    
    /**
     * Creates every control and lays them out on this panel's GridBagLayout in four rows: row 0
     * holds the grid-position and insets boxes, row 1 the padding and weight boxes, row 2 the 3x3
     * anchor grid and row 3 the 2x2 fill grid. Each text field is seeded from constraints,
     * skipping values equal to UNDEFINED, and the radio groups are set through selectAnchor and
     * selectFill before any listener is attached, so the initial selection does not mark the
     * editor dirty.
     */
    void buildLayout( GridBagConstraints constraints ) {
        GridBagLayout gridBagLayout;
        GridBagConstraints gridBagConstraints;
        
        gridBagLayout = new GridBagLayout();
        this.setLayout( gridBagLayout );

        // Row 0 container; its GridLayout(1, 2) splits the width evenly between the grid box and
        // the insets box in the order they are added.
        Container gridBag = new JPanel();
        gridBag.setLayout( new GridLayout( 1, 2 ) );

        Container weights = new JPanel();
        weights.setLayout( new GridLayout( 1, 2 ) );

        JPanel grid = new JPanel();
        // Box titles and most labels come from DesignerStrings by index.
        grid.setBorder( BorderFactory.createTitledBorder( DesignerStrings.getString( 46 ) ) );
        GridBagLayout gblGrid = new GridBagLayout();
        grid.setLayout( gblGrid );
        gridBag.add( grid );
        this.add( gridBag );

        // One constraints object is reused for all four outer rows. GridBagLayout.setConstraints
        // stores a copy, so later changes to it affect only components set afterwards.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets.top = 4;
        gridBagLayout.setConstraints( gridBag, gridBagConstraints );

        // Each row pairs a label at gridx 0 and weightx 0 with a field at gridx 1, weightx 1 and
        // fill HORIZONTAL, so extra width goes to the field. gbcGrid is changed from row to row,
        // so every property a row needs must be set again explicitly.
        JLabel lblGXPos = new JLabel();
        lblGXPos.setText( "X:" );
        grid.add( lblGXPos );
        GridBagConstraints gbcGrid = new GridBagConstraints();
        gbcGrid.gridx = 0;
        gbcGrid.gridy = 0;
        gbcGrid.weightx = 0.0;
        gbcGrid.anchor = GridBagConstraints.WEST;
        gblGrid.setConstraints( lblGXPos, gbcGrid );

        gridXField = new JTextField();
        // Only UNDEFINED is skipped. A default GridBagConstraints has gridx RELATIVE, which is -1,
        // so a null constructor argument shows "-1" here.
        if ( constraints.gridx != UNDEFINED ) {
            gridXField.setText( String.valueOf( constraints.gridx ) );
        }
        grid.add( gridXField );
        gbcGrid.gridx = 1;
        gbcGrid.weightx = 1.0;
        gbcGrid.anchor = GridBagConstraints.CENTER;
        gbcGrid.fill = GridBagConstraints.HORIZONTAL;
        gbcGrid.insets.top = 4;
        gbcGrid.insets.bottom = 4;
        gbcGrid.ipadx = 6;
        gblGrid.setConstraints( gridXField, gbcGrid );

        JLabel lblGYPos = new JLabel();
        lblGYPos.setText( "Y:" );
        grid.add( lblGYPos );
        gbcGrid.gridx = 0;
        gbcGrid.gridy = 1;
        gbcGrid.weightx = 0.0;
        gbcGrid.anchor = GridBagConstraints.WEST;
        gbcGrid.ipadx = 0;
        gbcGrid.insets.top = 0;
        gbcGrid.insets.bottom = 0;
        gblGrid.setConstraints( lblGYPos, gbcGrid );

        gridYField = new JTextField();
        if ( constraints.gridy != UNDEFINED ) {
            gridYField.setText( String.valueOf( constraints.gridy ) );
        }
        grid.add( gridYField );
        gbcGrid.gridx = 1;
        gbcGrid.weightx = 1.0;
        gbcGrid.anchor = GridBagConstraints.CENTER;
        gbcGrid.fill = GridBagConstraints.HORIZONTAL;
        gbcGrid.insets.top = 4;
        gbcGrid.insets.bottom = 4;
        gbcGrid.ipadx = 6;
        gblGrid.setConstraints( gridYField, gbcGrid );

        JLabel lblGWidth = new JLabel();
        lblGWidth.setText( DesignerStrings.getString( 86 ) );
        grid.add( lblGWidth );
        gbcGrid.gridx = 0;
        gbcGrid.gridy = 2;
        gbcGrid.weightx = 0.0;
        gbcGrid.ipadx = 0;
        gbcGrid.anchor = GridBagConstraints.WEST;
        gbcGrid.insets.top = 0;
        gbcGrid.insets.bottom = 0;
        gblGrid.setConstraints( lblGWidth, gbcGrid );

        gridWidthField = new JTextField();
        if ( constraints.gridwidth != UNDEFINED ) {
            gridWidthField.setText( String.valueOf( constraints.gridwidth ) );
        }
        grid.add( gridWidthField );
        gbcGrid.gridx = 1;
        gbcGrid.weightx = 1.0;
        gbcGrid.anchor = GridBagConstraints.CENTER;
        gbcGrid.fill = GridBagConstraints.HORIZONTAL;
        gbcGrid.insets.top = 4;
        gbcGrid.insets.bottom = 4;
        gblGrid.setConstraints( gridWidthField, gbcGrid );

        JLabel lblGHeight = new JLabel();
        lblGHeight.setText( DesignerStrings.getString( 47 ) );
        grid.add( lblGHeight );
        gbcGrid.gridx = 0;
        gbcGrid.gridy = 3;
        gbcGrid.weightx = 0.0;
        gbcGrid.ipadx = 0;
        gbcGrid.anchor = GridBagConstraints.WEST;
        gbcGrid.insets.top = 0;
        gbcGrid.insets.bottom = 0;
        gblGrid.setConstraints( lblGHeight, gbcGrid );

        gridHeightField = new JTextField();
        if ( constraints.gridheight != UNDEFINED ) {
            gridHeightField.setText( String.valueOf( constraints.gridheight ) );
        }
        grid.add( gridHeightField );
        gbcGrid.gridx = 1;
        gbcGrid.weightx = 1.0;
        gbcGrid.ipadx = 8;
        gbcGrid.anchor = GridBagConstraints.CENTER;
        gbcGrid.fill = GridBagConstraints.HORIZONTAL;
        gbcGrid.insets.top = 4;
        gbcGrid.insets.bottom = 4;
        gblGrid.setConstraints( gridHeightField, gbcGrid );

        // Second cell of the row-0 panel, so it sits to the right of the grid box.
        JPanel insets = new JPanel();
        insets.setBorder( BorderFactory.createTitledBorder( DesignerStrings.getString( 42 ) ) );
        GridBagLayout gblInsets = new GridBagLayout();
        insets.setLayout( gblInsets );
        gridBag.add( insets );

        // These values reach no component here. gridx is overwritten before the next
        // setConstraints call, and the other three already equal what row 0 used.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets.top = 4;

        JLabel lblIntTop = new JLabel();
        lblIntTop.setText( DesignerStrings.getString( 81 ) );
        insets.add( lblIntTop );
        GridBagConstraints gbcInsets = new GridBagConstraints();
        gbcInsets.gridx = 0;
        gbcInsets.gridy = 0;
        gbcInsets.weightx = 0.0;
        gbcInsets.ipadx = 0;
        gbcInsets.anchor = GridBagConstraints.WEST;
        gblInsets.setConstraints( lblIntTop, gbcInsets );

        insetTopField = new JTextField();
        if ( constraints.insets.top != UNDEFINED ) {
            insetTopField.setText( String.valueOf( constraints.insets.top ) );
        }
        insets.add( insetTopField );
        gbcInsets.gridx = 1;
        gbcInsets.weightx = 1.0;
        gbcInsets.anchor = GridBagConstraints.CENTER;
        gbcInsets.fill = GridBagConstraints.HORIZONTAL;
        gbcInsets.insets.top = 4;
        gbcInsets.insets.bottom = 4;
        gbcInsets.ipadx = 8;
        gblInsets.setConstraints( insetTopField, gbcInsets );

        JLabel lblIntLeft = new JLabel();
        lblIntLeft.setText( DesignerStrings.getString( 52 ) );
        insets.add( lblIntLeft );
        gbcInsets.gridx = 0;
        gbcInsets.gridy = 1;
        gbcInsets.weightx = 0.0;
        gbcInsets.ipadx = 0;
        gbcInsets.anchor = GridBagConstraints.WEST;
        gbcInsets.insets.top = 0;
        gbcInsets.insets.bottom = 0;
        gblInsets.setConstraints( lblIntLeft, gbcInsets );

        insetLeftField = new JTextField();
        if ( constraints.insets.left != UNDEFINED ) {
            insetLeftField.setText( String.valueOf( constraints.insets.left ) );
        }
        insets.add( insetLeftField );
        gbcInsets.gridx = 1;
        gbcInsets.gridy = 1;
        gbcInsets.weightx = 1.0;
        gbcInsets.ipadx = 8;
        gbcInsets.anchor = GridBagConstraints.CENTER;
        gbcInsets.fill = GridBagConstraints.HORIZONTAL;
        gbcInsets.insets.top = 4;
        gbcInsets.insets.bottom = 4;
        gblInsets.setConstraints( insetLeftField, gbcInsets );

        JLabel lblIntBottom = new JLabel();
        lblIntBottom.setText( DesignerStrings.getString( 23 ) );
        insets.add( lblIntBottom );
        gbcInsets.gridx = 0;
        gbcInsets.gridy = 2;
        gbcInsets.weightx = 0.0;
        gbcInsets.ipadx = 0;
        gbcInsets.anchor = GridBagConstraints.WEST;
        gbcInsets.insets.top = 0;
        gbcInsets.insets.bottom = 0;
        gblInsets.setConstraints( lblIntBottom, gbcInsets );

        insetBottomField = new JTextField();
        if ( constraints.insets.bottom != UNDEFINED ) {
            insetBottomField.setText( String.valueOf( constraints.insets.bottom ) );
        }
        insets.add( insetBottomField );
        gbcInsets.gridx = 1;
        gbcInsets.gridy = 2;
        gbcInsets.weightx = 1.0;
        gbcInsets.ipadx = 8;
        gbcInsets.anchor = GridBagConstraints.CENTER;
        gbcInsets.fill = GridBagConstraints.HORIZONTAL;
        gbcInsets.insets.top = 4;
        gbcInsets.insets.bottom = 4;
        gblInsets.setConstraints( insetBottomField, gbcInsets );

        JLabel lblIntRight = new JLabel();
        lblIntRight.setText( DesignerStrings.getString( 68 ) );
        insets.add( lblIntRight );
        gbcInsets.gridx = 0;
        gbcInsets.gridy = 3;
        gbcInsets.weightx = 0.0;
        gbcInsets.anchor = GridBagConstraints.WEST;
        gbcInsets.insets.top = 0;
        gbcInsets.insets.bottom = 0;
        gblInsets.setConstraints( lblIntRight, gbcInsets );

        insetRightField = new JTextField();
        if ( constraints.insets.right != UNDEFINED ) {
            insetRightField.setText( String.valueOf( constraints.insets.right ) );
        }
        insets.add( insetRightField );
        gbcInsets.gridx = 1;
        gbcInsets.weightx = 1.0;
        gbcInsets.anchor = GridBagConstraints.CENTER;
        gbcInsets.fill = GridBagConstraints.HORIZONTAL;
        gbcInsets.insets.top = 4;
        gbcInsets.insets.bottom = 4;
        gblInsets.setConstraints( insetRightField, gbcInsets );

        // First cell of the row-1 panel, so the padding box sits to the left of the weight box.
        JPanel additionalPadding = new JPanel();
        additionalPadding.setBorder( BorderFactory.createTitledBorder(
                DesignerStrings.getString( 75 ) ) );
        GridBagLayout gblAddPad = new GridBagLayout();
        additionalPadding.setLayout( gblAddPad );
        weights.add( additionalPadding );

        // weights keeps fill HORIZONTAL and insets.top 4 from the shared constraints set up for
        // row 0.
        this.add( weights );
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagLayout.setConstraints( weights, gridBagConstraints );

        ipadXField = new JTextField();
        if ( constraints.ipadx != UNDEFINED ) {
            ipadXField.setText( String.valueOf( constraints.ipadx ) );
        }
        additionalPadding.add( ipadXField );

        GridBagConstraints gbcAddPad = new GridBagConstraints();
        gbcAddPad.gridx = 1;
        gbcAddPad.gridy = 0;
        gbcAddPad.weightx = 1.0;
        gbcAddPad.insets.top = 4;
        gbcAddPad.insets.bottom = 4;
        gbcAddPad.fill = GridBagConstraints.HORIZONTAL;
        gbcAddPad.ipadx = 8;
        gblAddPad.setConstraints( ipadXField, gbcAddPad );

        JLabel lblXPadding = new JLabel();
        lblXPadding.setText( DesignerStrings.getString( 47 ) );
        additionalPadding.add( lblXPadding );
        gbcAddPad.gridx = 0;
        gbcAddPad.gridy = 1;
        gbcAddPad.weightx = 0.0;
        gbcAddPad.anchor = GridBagConstraints.WEST;
        gbcAddPad.insets.top = 0;
        gbcAddPad.insets.bottom = 0;
        gblAddPad.setConstraints( lblXPadding, gbcAddPad );

        // Its constraints keep gridx 0, weightx 0 and anchor WEST from the previous label, with
        // only gridy changed to 0, so this label sits in row 0 beside ipadXField and the label
        // before it sits in row 1 beside ipadYField.
        JLabel lblYPadding = new JLabel();
        lblYPadding.setText( DesignerStrings.getString( 86 ) );
        additionalPadding.add( lblYPadding );
        gbcAddPad.gridy = 0;
        gblAddPad.setConstraints( lblYPadding, gbcAddPad );

        ipadYField = new JTextField();
        if ( constraints.ipady != UNDEFINED ) {
            ipadYField.setText( String.valueOf( constraints.ipady ) );
        }
        additionalPadding.add( ipadYField );
        gbcAddPad.gridx = 1;
        gbcAddPad.gridy = 1;
        gbcAddPad.weightx = 1.0;
        gbcAddPad.anchor = GridBagConstraints.CENTER;
        gbcAddPad.fill = GridBagConstraints.HORIZONTAL;
        gbcAddPad.insets.top = 4;
        gbcAddPad.insets.bottom = 4;
        gblAddPad.setConstraints( ipadYField, gbcAddPad );

        JPanel weight = new JPanel();
        weight.setBorder( BorderFactory.createTitledBorder(
                DesignerStrings.getString( 84 ) ) );
        GridBagLayout gblWeight = new GridBagLayout();
        weight.setLayout( gblWeight );
        weights.add( weight );

        // Not applied to the weight box, which sits in the weights GridLayout. gridx and gridy are
        // overwritten before the anchor row is set, but fill BOTH carries into the anchor and fill
        // rows.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        JLabel lblWtX = new JLabel();
        lblWtX.setText( "X:" );
        weight.add( lblWtX );
        GridBagConstraints gbcWeight = new GridBagConstraints();
        gbcWeight.gridx = 0;
        gbcWeight.gridy = 0;
        gbcWeight.weightx = 0.0;
        gbcWeight.anchor = GridBagConstraints.WEST;
        gblWeight.setConstraints( lblWtX, gbcWeight );

        weightXField = new JTextField();
        if ( constraints.weightx != UNDEFINED ) {
            weightXField.setText( String.valueOf( constraints.weightx ) );
        }
        weight.add( weightXField );
        gbcWeight.gridx = 1;
        gbcWeight.weightx = 1.0;
        gbcWeight.anchor = GridBagConstraints.CENTER;
        gbcWeight.fill = GridBagConstraints.HORIZONTAL;
        gbcWeight.insets.top = 4;
        gbcWeight.insets.bottom = 4;
        gbcWeight.ipadx = 6;
        gblWeight.setConstraints( weightXField, gbcWeight );

        JLabel lblWtY = new JLabel();
        lblWtY.setText( "Y:" );
        weight.add( lblWtY );
        gbcWeight.gridx = 0;
        gbcWeight.gridy = 1;
        gbcWeight.weightx = 0.0;
        gbcWeight.anchor = GridBagConstraints.WEST;
        gbcWeight.insets.top = 0;
        gbcWeight.insets.bottom = 0;
        gblWeight.setConstraints( lblWtY, gbcWeight );

        weightYField = new JTextField();
        if ( constraints.weighty != UNDEFINED ) {
            weightYField.setText( String.valueOf( constraints.weighty ) );
        }
        weight.add( weightYField );
        gbcWeight.gridx = 1;
        gbcWeight.weightx = 1.0;
        gbcWeight.anchor = GridBagConstraints.CENTER;
        gbcWeight.fill = GridBagConstraints.HORIZONTAL;
        gbcWeight.insets.top = 4;
        gbcWeight.insets.bottom = 4;
        gblWeight.setConstraints( weightYField, gbcWeight );

        // A 3x3 GridLayout fills row by row in add order, so the add sequence below puts each
        // button at its compass position, north-west first and south-east last.
        JPanel anchor = new JPanel();
        anchor.setBorder( BorderFactory.createTitledBorder(
                DesignerStrings.getString( 20 ) ) );
        anchor.setLayout( new GridLayout( 3, 3, 0, 0 ) );
        this.add( anchor );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagLayout.setConstraints( anchor, gridBagConstraints );

        anchorNorthWest = new JRadioButton();
        anchorNorthWest.setText( DesignerStrings.getString( 62 ) );
        anchorGroup.add( anchorNorthWest );
        anchor.add( anchorNorthWest );
        anchorNorth = new JRadioButton();
        anchorNorth.setText( DesignerStrings.getString( 60 ) );
        anchorGroup.add( anchorNorth );
        anchor.add( anchorNorth );
        anchorNorthEast = new JRadioButton();
        anchorNorthEast.setText( DesignerStrings.getString( 61 ) );
        anchorGroup.add( anchorNorthEast );
        anchor.add( anchorNorthEast );

        anchorWest = new JRadioButton();
        anchorWest.setText( DesignerStrings.getString( 85 ) );
        anchorGroup.add( anchorWest );
        anchor.add( anchorWest );
        anchorCenter = new JRadioButton();
        anchorCenter.setText( DesignerStrings.getString( 25 ) );
        anchorGroup.add( anchorCenter );
        anchor.add( anchorCenter );
        anchorEast = new JRadioButton();
        anchorEast.setText( DesignerStrings.getString( 37 ) );
        anchorGroup.add( anchorEast );
        anchor.add( anchorEast );

        anchorSouthWest = new JRadioButton();
        anchorSouthWest.setText( DesignerStrings.getString( 78 ) );
        anchorGroup.add( anchorSouthWest );
        anchor.add( anchorSouthWest );
        anchorSouth = new JRadioButton();
        anchorSouth.setText( DesignerStrings.getString( 76 ) );
        anchorGroup.add( anchorSouth );
        anchor.add( anchorSouth );
        anchorSouthEast = new JRadioButton();
        anchorSouthEast.setText( DesignerStrings.getString( 77 ) );
        anchorGroup.add( anchorSouthEast );
        anchor.add( anchorSouthEast );

        // Must run after all nine buttons exist, because the default branch of selectAnchor uses
        // each of them.
        selectAnchor( constraints );

        // A 2x2 grid filled in add order: none and both on top, horizontal and vertical below.
        JPanel fill = new JPanel();
        fill.setBorder( BorderFactory.createTitledBorder(
                DesignerStrings.getString( 44 ) ) );
        fill.setLayout( new GridLayout( 2, 2, 0, 0 ) );
        this.add( fill );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints( fill, gridBagConstraints );

        fillNone = new JRadioButton();
        fillNone.setText( DesignerStrings.getString( 59 ) );
        fillGroup.add( fillNone );
        fill.add( fillNone );
        fillBoth = new JRadioButton();
        fillBoth.setText( DesignerStrings.getString( 22 ) );
        fillGroup.add( fillBoth );
        fill.add( fillBoth );
        fillHorizontal = new JRadioButton();
        fillHorizontal.setText( DesignerStrings.getString( 48 ) );
        fillGroup.add( fillHorizontal );
        fill.add( fillHorizontal );
        fillVertical = new JRadioButton();
        fillVertical.setText( DesignerStrings.getString( 83 ) );
        fillGroup.add( fillVertical );
        fill.add( fillVertical );

        // Must run after all four fill buttons exist, for the same reason as selectAnchor above.
        selectFill( constraints );

        // Each field reports key events here: keyPressed sets the dirty flag and keyTyped filters
        // characters.
        gridXField.addKeyListener( this );
        gridYField.addKeyListener( this );
        gridWidthField.addKeyListener( this );
        gridHeightField.addKeyListener( this );
        insetTopField.addKeyListener( this );
        insetLeftField.addKeyListener( this );
        insetBottomField.addKeyListener( this );
        insetRightField.addKeyListener( this );
        ipadXField.addKeyListener( this );
        ipadYField.addKeyListener( this );
        weightXField.addKeyListener( this );
        weightYField.addKeyListener( this );

        // Listeners sit on the individual buttons rather than on the groups, so every select and
        // every deselect is seen.
        fillNone.addItemListener( this );
        fillHorizontal.addItemListener( this );
        fillVertical.addItemListener( this );
        fillBoth.addItemListener( this );

        anchorNorthWest.addItemListener( this );
        anchorNorth.addItemListener( this );
        anchorNorthEast.addItemListener( this );
        anchorWest.addItemListener( this );
        anchorCenter.addItemListener( this );
        anchorEast.addItemListener( this );
        anchorSouthWest.addItemListener( this );
        anchorSouth.addItemListener( this );
        anchorSouthEast.addItemListener( this );
    }

    /**
     * When the panel is attached under a parent, a previously recorded parent that was a Dialog
     * and differs from the new one is disposed, and the new parent is recorded. Only the direct
     * parent is checked, so a Dialog higher up the hierarchy is not disposed here.
     */
    public void addNotify() {
        super.addNotify();

        Container parent = this.getParent();

        // Re-attaching under the same Dialog leaves it open, and on the first call parentContainer
        // is still null, so the instanceof test fails.
        if ( ( parentContainer instanceof Dialog ) && ( parentContainer != parent ) ) {
            ( (Dialog)parentContainer ).dispose();
        }

        parentContainer = parent;
    }

    /**
     * A null argument starts from a default GridBagConstraints, so the fields show gridx and gridy
     * -1, width and height 1, weights 0.0 and zero insets and padding, with anchor CENTER and fill
     * NONE. modified is cleared after buildLayout, so construction never counts as an edit.
     */
    GridBagConstraintsCustomEditor( GridBagConstraints constraints ) {
        if ( constraints == null ) {
            constraints = new GridBagConstraints();
        }
        buildLayout( constraints );
        modified = false;
    }
    
    // Marks a value that is not set
    private static final int UNDEFINED = -1000;

}
