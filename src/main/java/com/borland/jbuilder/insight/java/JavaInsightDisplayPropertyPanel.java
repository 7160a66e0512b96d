/*
 * A Swing options panel with two tabs that edit how member lists and parameter hints are
 * displayed, each tab with a live preview list. readProperties copies JavaInsightSettings into the
 * controls and then runs both handlers with a null event so the previews match. A user change
 * reaches a listener object, which calls forwardMemberEvent or forwardParameterEvent; these run
 * onMemberAction or onParameterAction, which enable controls and call applyMemberDisplay or
 * applyParameterDisplay to restyle the preview. writeProperties copies the controls back into the
 * settings. The two font-family combos start empty and are filled from one static, sorted
 * font-name array the first time their group is enabled.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.DisplayPropertyGroup;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.ui.FontNameCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Every control is a package-visible field, so the listener classes and the layout code in jbInit
 * can reach it; the constructor must create all of them before jbInit runs.
 */
public class JavaInsightDisplayPropertyPanel extends JPanel {
   GridBagLayout paramFontLayout;
   JPanel paramFontPanel;
   GridBagLayout memberFontLayout;
   JPanel memberFontPanel;
   /**
    * Shared by every member-tab control, so any change on that tab runs the same handler path.
    */
   ActionListener paramListener;
   ActionListener memberListener;
   /**
    * Set true while readProperties, onMemberAction or onParameterAction is running, and false
    * again when each finishes.
    */
   boolean updating;
   /**
    * Draws the parameter preview; its base font and strike-through flag are changed by
    * onParameterAction and applyParameterDisplay.
    */
   ParameterRenderer paramRenderer;
   MemberRenderer memberRenderer;
   /**
    * The size models hold strings, because the code that applies and writes sizes parses the
    * selected item with Integer.valueOf.
    */
   ComboBoxModel paramSizeModel;
   ComboBoxModel memberSizeModel;
   /**
    * Preview rows for the two lists come from SampleData, not from real code.
    */
   ListModel paramListModel;
   ListModel memberListModel;
   /**
    * Static, so every instance of the panel shares one sorted font-name array, built by the first
    * populateFontCombo call that finds a combo empty.
    */
   private static Object[] fontNameCache;
   /**
    * Font used for both previews when custom display is off; it starts as the look-and-feel
    * "List.font" and only setBaseFont replaces it.
    */
   private Font baseFont;
   /**
    * One renderer instance serves both font-family combos.
    */
   DefaultListCellRenderer fontNameRenderer;
   JList paramList;
   JList memberList;
   JComboBox paramSizeCombo;
   JComboBox paramFontCombo;
   JComboBox memberFontCombo;
   JComboBox memberSizeCombo;
   JCheckBox paramStrikeCheck;
   JCheckBox memberStrikeCheck;
   JCheckBox customParamCheck;
   JCheckBox memberIconsCheck;
   JCheckBox customMemberCheck;
   JLabel paramSizeLabel;
   JLabel paramBackgroundLabel;
   JLabel paramForegroundLabel;
   JLabel paramFontLabel;
   JLabel memberSelForegroundLabel;
   JLabel memberFontLabel;
   JLabel memberSelBackgroundLabel;
   JLabel memberSizeLabel;
   JLabel memberBackgroundLabel;
   JLabel memberForegroundLabel;
   ColorCombo paramForegroundCombo;
   ColorCombo paramBackgroundCombo;
   ColorCombo memberBackgroundCombo;
   ColorCombo memberSelBackgroundCombo;
   ColorCombo memberForegroundCombo;
   ColorCombo memberSelForegroundCombo;
   JScrollPane paramScroll;
   JScrollPane memberScroll;
   TitledBorder memberTitleBorder;
   TitledBorder fontGroupBorder;
   TitledBorder listBorder;
   TitledBorder mainBorder;
   BorderLayout panelLayout;
   BorderLayout paramListLayout;
   BorderLayout memberListLayout;
   TitledBorder optionsBorder;
   TitledBorder iconsBorder;
   TitledBorder paramFontBorder;
   TitledBorder memberColorBorder;
   TitledBorder memberFontBorder;
   TitledBorder paramColorBorder;
   GridBagLayout paramGroupLayout;
   GridBagLayout memberOptionsLayout;
   GridBagLayout paramPanelLayout;
   GridBagLayout paramTabLayout;
   GridBagLayout paramCheckLayout;
   GridBagLayout memberPanelLayout;
   GridBagLayout memberTabLayout;
   GridBagLayout paramColorLayout;
   GridBagLayout memberColorLayout;
   GridBagLayout memberIconLayout;
   GridBagLayout spareLayout;
   JPanel paramCheckPanel;
   JPanel memberCheckPanel;
   JPanel paramPanel;
   JPanel memberPanel;
   JPanel paramGroupPanel;
   JPanel paramColorPanel;
   JPanel memberOptionsPanel;
   JPanel memberColorPanel;
   JPanel memberTab;
   JPanel paramTab;
   JPanel memberListPanel;
   JPanel paramListPanel;
   JTabbedPane tabs;
   /**
    * Palette handed to every ColorCombo at construction, so it must be read before any of them are
    * created.
    */
   Color[] customColors;
   public static final String TRACE = "JavaInsightPropertyPanel";

   /**
    * Creates every component and model, then lets jbInit lay them out and wire listeners; if
    * jbInit throws, the stack trace is printed and the constructor still returns.
    */
   public JavaInsightDisplayPropertyPanel() {
      // Assigned first because the six ColorCombo constructors below take this array.
      this.customColors = JavaInsightSettings.getInstance().CUSTOM_COLORS.getColorArray();
      this.tabs = new JTabbedPane();
      this.memberPanel = new JPanel();
      this.memberListPanel = new JPanel();
      this.memberTab = new JPanel();
      this.memberOptionsPanel = new JPanel();
      this.memberColorPanel = new JPanel();
      this.memberCheckPanel = new JPanel();
      this.paramColorPanel = new JPanel();
      this.paramGroupPanel = new JPanel();
      this.paramPanel = new JPanel();
      this.paramTab = new JPanel();
      this.paramListPanel = new JPanel();
      this.paramCheckPanel = new JPanel();
      this.spareLayout = new GridBagLayout();
      this.memberIconLayout = new GridBagLayout();
      this.memberColorLayout = new GridBagLayout();
      this.paramColorLayout = new GridBagLayout();
      this.memberTabLayout = new GridBagLayout();
      this.memberPanelLayout = new GridBagLayout();
      this.paramCheckLayout = new GridBagLayout();
      this.paramTabLayout = new GridBagLayout();
      this.paramPanelLayout = new GridBagLayout();
      this.memberOptionsLayout = new GridBagLayout();
      this.paramGroupLayout = new GridBagLayout();
      this.memberListLayout = new BorderLayout();
      this.paramListLayout = new BorderLayout();
      this.panelLayout = new BorderLayout();
      this.memberScroll = new JScrollPane();
      this.paramScroll = new JScrollPane();
      // All six color combos are built with the same palette and the same two numeric arguments.
      this.memberSelForegroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.memberForegroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.memberSelBackgroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.memberBackgroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.paramBackgroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.paramForegroundCombo = new ColorCombo(this.customColors, 4, 2);
      this.memberForegroundLabel = new JLabel();
      this.memberBackgroundLabel = new JLabel();
      this.memberSizeLabel = new JLabel();
      this.memberSelBackgroundLabel = new JLabel();
      this.memberFontLabel = new JLabel();
      this.memberSelForegroundLabel = new JLabel();
      this.paramFontLabel = new JLabel();
      this.paramForegroundLabel = new JLabel();
      this.paramBackgroundLabel = new JLabel();
      this.paramSizeLabel = new JLabel();
      this.customMemberCheck = new JCheckBox();
      this.memberIconsCheck = new JCheckBox();
      this.customParamCheck = new JCheckBox();
      this.memberStrikeCheck = new JCheckBox();
      this.paramStrikeCheck = new JCheckBox();
      this.memberSizeCombo = new JComboBox();
      this.memberFontCombo = new JComboBox();
      this.paramFontCombo = new JComboBox();
      this.paramSizeCombo = new JComboBox();
      this.memberList = new JList();
      this.paramList = new JList();
      this.fontNameRenderer = new FontNameCellRenderer();
      // Taken from the current look and feel at construction; a later look-and-feel change does
      // not update it.
      this.baseFont = UIManager.getFont("List.font");
      this.memberListModel = SampleData.memberSamples();
      this.paramListModel = SampleData.parameterSamples();
      // When readProperties selects a stored size such as 19 that is not in this list, the
      // uneditable JComboBox keeps its previous selection instead.
      this.memberSizeModel = new DefaultComboBoxModel(new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30"});
      this.paramSizeModel = new DefaultComboBoxModel(new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "20", "24", "30"});
      // Each renderer is built around the list it will draw, before that list gets it as its cell
      // renderer in jbInit.
      this.memberRenderer = new MemberRenderer(this.memberList);
      this.paramRenderer = new ParameterRenderer(this.paramList);
      this.updating = false;
      // The listeners get this panel so they can call back through the static forward methods.
      this.memberListener = new MemberActionListener(this);
      this.paramListener = new ParameterActionListener(this);
      this.memberFontPanel = new JPanel();
      this.memberFontLayout = new GridBagLayout();
      this.paramFontPanel = new JPanel();
      this.paramFontLayout = new GridBagLayout();

      try {
         // Layout and wiring happen here, after every field above exists, because jbInit uses all
         // of them.
         this.jbInit();
      } catch(Exception e) {
         e.printStackTrace();
      }

   }

   // Entry points for the listener classes, which cannot reach the private handlers.
   static void forwardMemberEvent(JavaInsightDisplayPropertyPanel panel, ActionEvent event) {
      panel.onMemberAction(event);
   }

   /**
    * Counterpart of forwardMemberEvent for the parameter tab's listener.
    */
   static void forwardParameterEvent(JavaInsightDisplayPropertyPanel panel, ActionEvent event) {
      panel.onParameterAction(event);
   }

   /**
    * Restyles the parameter preview: with custom display off it uses the base font and the
    * look-and-feel tooltip colors, otherwise it uses the font, size and color combos, then lays
    * out and repaints the preview panel.
    */
   void applyParameterDisplay() {
      // The custom checkbox alone picks the branch; the combos keep their values but are not read
      // while it is off.
      if(!this.customParamCheck.isSelected()) {
         this.paramRenderer.setBaseFont(this.baseFont);
         this.paramList.setForeground(UIManager.getColor("ToolTip.foreground"));
         this.paramList.setBackground(UIManager.getColor("ToolTip.background"));
      } else {
         // The size combo always has a selection because its
         // DefaultComboBoxModel starts on the first entry. For example, "12" gives a 12-point font
         // in the chosen family. A null family name makes java.awt.Font fall back to "Default".
         Font f = new Font((String)this.paramFontCombo.getSelectedItem(), Font.PLAIN, Integer.valueOf((String)this.paramSizeCombo.getSelectedItem()).intValue());
         this.paramRenderer.setBaseFont(f);
         // getSelectedColor supplies the colors for both the text and the fill of the preview
         // list.
         this.paramList.setForeground(this.paramForegroundCombo.getSelectedColor());
         this.paramList.setBackground(this.paramBackgroundCombo.getSelectedColor());
      }

      // The renderer's new base font can change row sizes, so the panel is laid out again before
      // the repaint.
      this.paramListPanel.doLayout();
      this.paramListPanel.repaint();
   }

   /**
    * Only stores the font; the previews pick it up the next time applyMemberDisplay or
    * applyParameterDisplay runs with custom display off.
    */
   void setBaseFont(Font f) {
      this.baseFont = f;
   }


   /**
    * Restyles the member preview: the icon and strike-through options apply in both modes, while
    * fonts and colors come from the base font and "List.*" look-and-feel colors when custom
    * display is off, or from the combos when it is on.
    */
   void applyMemberDisplay() {
      // These two flags are pushed to the renderer before the branch, so they take effect even
      // when custom display is off.
      this.memberRenderer.setUseIcons(this.memberIconsCheck.isSelected());
      this.memberRenderer.setUseStrikeThru(this.memberStrikeCheck.isSelected());
      if(!this.customMemberCheck.isSelected()) {
         this.memberRenderer.setBaseFont(this.baseFont);
         this.memberList.setForeground(UIManager.getColor("List.foreground"));
         this.memberList.setBackground(UIManager.getColor("List.background"));
         this.memberList.setSelectionForeground(UIManager.getColor("List.selectionForeground"));
         this.memberList.setSelectionBackground(UIManager.getColor("List.selectionBackground"));
      } else {
         // Same construction as for parameters: family "Serif" with size "14" gives a plain
         // 14-point Serif font.
         Font f = new Font((String)this.memberFontCombo.getSelectedItem(), Font.PLAIN, Integer.valueOf((String)this.memberSizeCombo.getSelectedItem()).intValue());
         this.memberRenderer.setBaseFont(f);
         this.memberList.setForeground(this.memberForegroundCombo.getSelectedColor());
         this.memberList.setBackground(this.memberBackgroundCombo.getSelectedColor());
         // The selection colors are visible in the preview because jbInit selects row 1 of the
         // member list.
         this.memberList.setSelectionForeground(this.memberSelForegroundCombo.getSelectedColor());
         this.memberList.setSelectionBackground(this.memberSelBackgroundCombo.getSelectedColor());
      }

      // Layout is redone because a new font size changes the height of each rendered row.
      this.memberListPanel.doLayout();
      this.memberListPanel.repaint();
   }

   /**
    * Handles any parameter-tab change, or a full refresh when e is null: it enables the custom
    * group, updates strike-through, restores the stored font family when needed, then restyles the
    * preview.
    */
   private void onParameterAction(ActionEvent e) {
      this.updating = true;
      // The font and size combos sit inside paramColorPanel, so this one call enables or disables
      // them too, and when enabling it fills the empty font combo.
      this.setEnabledRecursive(this.paramColorPanel, this.customParamCheck.isSelected());
      this.paramRenderer.setUseStrikeThru(this.paramStrikeCheck.isSelected());
      // Runs after the enable step on purpose: the stored family can only be selected once the
      // combo has been filled with names. A null event comes from readProperties; turning the
      // checkbox off leaves the current selection alone.
      if(null == e || e.getSource() == this.customParamCheck && this.customParamCheck.isSelected()) {
         this.paramFontCombo.setSelectedItem(JavaInsightSettings.getInstance().PARAM_FONTFAMILY.getString());
      }

      this.applyParameterDisplay();
      this.updating = false;
   }

   /**
    * Member-tab counterpart of onParameterAction; it also tells the renderer whether to use
    * defaults, which is the opposite of the custom checkbox state.
    */
   private void onMemberAction(ActionEvent e) {
      this.updating = true;
      this.memberRenderer.setUseDefaults(!this.customMemberCheck.isSelected());
      // Enabling memberColorPanel also reaches memberFontPanel inside it, which is where the
      // member font combo gets its names.
      this.setEnabledRecursive(this.memberColorPanel, this.customMemberCheck.isSelected());
      // Resets the font choice to the stored family on a refresh (null event) or when custom
      // display has just been switched on; other controls keep what the user picked.
      if(null == e || e.getSource() == this.customMemberCheck && this.customMemberCheck.isSelected()) {
         this.memberFontCombo.setSelectedItem(JavaInsightSettings.getInstance().MEMBER_FONTFAMILY.getString());
      }

      this.applyMemberDisplay();
      this.updating = false;
   }

   /**
    * Depth-first walk that sets the enabled state on c and everything under it; a font combo met
    * while enabling is filled first so it has names before the user can open it.
    */
   private void setEnabledRecursive(Component c, boolean enabled) {
      c.setEnabled(enabled);
      if(c instanceof Container) {
         Component[] comps = ((Container)c).getComponents();

         for(int i = 0; i < comps.length; ++i) {
            // The combos are compared by identity, so only the two font-family combos are filled;
            // disabling never touches their models.
            if(enabled && (comps[i] == this.memberFontCombo || comps[i] == this.paramFontCombo)) {
               this.populateFontCombo((JComboBox)comps[i]);
            }

            // Each child is set here and set again at the top of the recursive call; doing it
            // twice gives the same result.
            comps[i].setEnabled(enabled);
            if(comps[i] instanceof Container) {
               this.setEnabledRecursive(comps[i], enabled);
            }
         }
      }

   }

   // Fills an empty font combo with the sorted known font names, built once and shared.
   private void populateFontCombo(JComboBox fcombo) {
      // Only an empty model is replaced, so a combo that already holds the names keeps its model
      // and current selection.
      if(fcombo.getModel() == null || fcombo.getModel().getSize() == 0) {
         if(null == fontNameCache) {
            // Each known font name is cast to String while being copied, so the list must hold
            // only strings or the cast fails.
            ArrayList fnames = DisplayPropertyGroup.getKnownFontList();
            ArrayList fontnames = new ArrayList();

            for(int i = 0; i < fnames.size(); ++i) {
               fontnames.add((String)fnames.get(i));
            }

            // Collator sorts in the default locale's order rather than by raw character codes, so
            // names are not split by upper and lower case as a plain String sort would split them.
            Collections.sort(fontnames, Collator.getInstance());
            fontNameCache = fontnames.toArray();
         }

         // Each combo gets its own model object, but both wrap the same cached array.
         fcombo.setModel(new ObjectArrayComboModel(fontNameCache));
      }

   }

   /**
    * Builds the two tabs, member first and parameter second; each tab has its options at grid row
    * 0 and its preview list at row 1, which takes all the extra space. It then installs models and
    * renderers and, last of all, attaches listeners.
    */
   void jbInit() throws Exception {
      this.mainBorder = new TitledBorder("");
      this.listBorder = new TitledBorder("");
      this.fontGroupBorder = new TitledBorder("");
      this.memberTitleBorder = new TitledBorder("");
      this.paramColorBorder = new TitledBorder("");
      this.memberFontBorder = new TitledBorder("");
      this.memberColorBorder = new TitledBorder("");
      this.paramFontBorder = new TitledBorder("");
      this.iconsBorder = new TitledBorder("");
      this.optionsBorder = new TitledBorder("");
      this.setLayout(this.panelLayout);
      this.mainBorder.setTitle(Messages.get(25));
      // listBorder is shared by both preview panels, so changing its title changes both.
      this.memberListPanel.setBorder(this.listBorder);
      this.memberListPanel.setLayout(this.memberListLayout);
      this.listBorder.setTitle(Messages.get(77));
      this.fontGroupBorder.setTitle(Messages.get(2));
      this.memberTab.setLayout(this.memberTabLayout);
      this.paramListPanel.setLayout(this.paramListLayout);
      this.paramListPanel.setBorder(this.listBorder);
      this.paramTab.setLayout(this.paramTabLayout);
      this.paramList.setBorder(BorderFactory.createLineBorder(Color.black));
      this.memberForegroundLabel.setText(Messages.get(36));
      this.memberBackgroundLabel.setText(Messages.get(10));
      this.memberSizeLabel.setText(Messages.get(34));
      this.memberSelBackgroundLabel.setText(Messages.get(78));
      this.memberFontLabel.setText(Messages.get(33));
      this.memberColorPanel.setLayout(this.memberColorLayout);
      this.memberSelForegroundLabel.setText(Messages.get(79));
      this.memberPanel.setLayout(this.memberPanelLayout);
      this.customMemberCheck.setText(Messages.get(16));
      // Each mnemonic is the first character of a separate message, so that message must not be
      // empty or charAt(0) throws.
      this.customMemberCheck.setMnemonic(Messages.get(17).charAt(0));
      this.customMemberCheck.setSelected(false);
      this.memberIconsCheck.setText(Messages.get(90));
      this.memberIconsCheck.setMnemonic(Messages.get(91).charAt(0));
      this.memberPanel.setBorder(null);
      this.memberTitleBorder.setTitle(Messages.get(80));
      this.memberCheckPanel.setLayout(this.memberIconLayout);
      this.paramColorPanel.setLayout(this.paramColorLayout);
      this.paramFontLabel.setText(Messages.get(33));
      this.paramForegroundLabel.setText(Messages.get(36));
      this.paramBackgroundLabel.setText(Messages.get(10));
      this.paramSizeLabel.setText(Messages.get(34));
      this.customParamCheck.setText(Messages.get(16));
      this.customParamCheck.setMnemonic(Messages.get(17).charAt(0));
      this.customParamCheck.setSelected(false);
      this.paramCheckPanel.setLayout(this.paramCheckLayout);
      this.paramPanel.setLayout(this.paramPanelLayout);
      this.memberStrikeCheck.setText(Messages.get(81));
      this.memberStrikeCheck.setMnemonic(Messages.get(82).charAt(0));
      this.paramStrikeCheck.setText(Messages.get(83));
      this.paramStrikeCheck.setMnemonic(Messages.get(84).charAt(0));
      this.memberColorPanel.setBorder(null);
      this.memberScroll.setBorder(null);
      this.paramPanel.setBorder(null);
      this.memberOptionsPanel.setBorder(this.memberFontBorder);
      this.memberSizeCombo.setMaximumRowCount(8);
      this.memberFontBorder.setTitle(Messages.get(35));
      this.paramColorPanel.setBorder(null);
      this.paramGroupPanel.setBorder(this.paramFontBorder);
      this.paramFontBorder.setTitle(Messages.get(35));
      this.memberFontPanel.setLayout(this.memberFontLayout);
      this.paramFontPanel.setLayout(this.paramFontLayout);
      // The tab titles are literal strings, unlike the labels, which come from Messages.
      this.add(this.tabs, "Center");
      this.tabs.add(this.memberTab, "MemberInsight");
      this.memberTab.add(this.memberListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
      this.memberListPanel.add(this.memberScroll, "Center");
      this.memberScroll.getViewport().add(this.memberList, null);
      this.memberScroll.setPreferredSize(new Dimension(100, 100));
      this.memberTab.add(this.memberPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
      this.memberPanel.add(this.memberOptionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
      this.memberOptionsPanel.setLayout(this.memberOptionsLayout);
      this.memberOptionsPanel.add(this.customMemberCheck, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 2), 0, 0));
      // The 10 here is internal horizontal padding, which widens the color panel's minimum width.
      this.memberOptionsPanel.add(this.memberColorPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 20, 4, 8), 10, 0));
      this.memberColorPanel.add(this.memberForegroundLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
      this.memberColorPanel.add(this.memberForegroundCombo, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 8), 0, 0));
      this.memberColorPanel.add(this.memberSelForegroundLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 4), 0, 0));
      this.memberColorPanel.add(this.memberBackgroundLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
      this.memberColorPanel.add(this.memberSelBackgroundLabel, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      this.memberColorPanel.add(this.memberSelForegroundCombo, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
      this.memberColorPanel.add(this.memberBackgroundCombo, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
      this.memberColorPanel.add(this.memberSelBackgroundCombo, new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
      // The font row spans all four columns at the top of the color panel, so it is enabled and
      // disabled together with the colors.
      this.memberColorPanel.add(this.memberFontPanel, new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
      // Weights 0.8 and 0.2 give four fifths of the spare width to the family combo and one fifth
      // to the size combo.
      this.memberFontPanel.add(this.memberFontCombo, new GridBagConstraints(1, 0, 1, 1, 0.8D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
      this.memberFontPanel.add(this.memberSizeCombo, new GridBagConstraints(3, 0, 1, 1, 0.2D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
      this.memberFontPanel.add(this.memberSizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 0, 0));
      this.memberFontPanel.add(this.memberFontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      // Adding memberColorPanel again here replaces the constraints it was given earlier, so these
      // insets and weights are the ones in effect.
      this.memberOptionsPanel.add(this.memberColorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 24, 2, 24), 0, 0));
      this.memberPanel.add(this.memberCheckPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
      // The icon and strike checkboxes sit outside memberColorPanel, so they stay enabled when
      // custom display is off, matching applyMemberDisplay's use of them in both modes.
      this.memberCheckPanel.add(this.memberIconsCheck, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
      this.memberCheckPanel.add(this.memberStrikeCheck, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
      this.tabs.add(this.paramTab, "ParameterInsight");
      this.paramTab.add(this.paramListPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
      this.paramListPanel.add(this.paramScroll, "Center");
      this.paramScroll.getViewport().add(this.paramList, null);
      this.paramScroll.setPreferredSize(new Dimension(100, 100));
      this.paramTab.add(this.paramPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 2, 4), 0, 0));
      // The strike checkbox sits outside paramColorPanel, so it stays usable whatever the custom
      // checkbox state.
      this.paramPanel.add(this.paramCheckPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
      this.paramCheckPanel.add(this.paramStrikeCheck, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
      this.paramPanel.add(this.paramGroupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
      this.paramGroupPanel.setLayout(this.paramGroupLayout);
      this.paramGroupPanel.add(this.paramColorPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 24, 4, 8), 0, 0));
      this.paramColorPanel.add(this.paramForegroundLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      this.paramColorPanel.add(this.paramForegroundCombo, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      this.paramColorPanel.add(this.paramBackgroundLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 8, 4, 2), 0, 0));
      this.paramColorPanel.add(this.paramBackgroundCombo, new GridBagConstraints(3, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      this.paramColorPanel.add(this.paramFontPanel, new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
      this.paramFontPanel.add(this.paramSizeCombo, new GridBagConstraints(3, 0, 1, 1, 0.2D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
      this.paramFontPanel.add(this.paramSizeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 8, 2, 2), 0, 0));
      this.paramFontPanel.add(this.paramFontCombo, new GridBagConstraints(1, 0, 1, 1, 0.8D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
      this.paramFontPanel.add(this.paramFontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      this.paramGroupPanel.add(this.customParamCheck, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
      // Each renderer starts with its list's current font, so the previews draw before any handler
      // has run.
      this.memberRenderer.setBaseFont(this.memberList.getFont());
      this.paramRenderer.setBaseFont(this.paramList.getFont());
      this.memberList.setCellRenderer(this.memberRenderer);
      this.paramList.setCellRenderer(this.paramRenderer);
      this.memberSizeCombo.setModel(this.memberSizeModel);
      this.paramSizeCombo.setModel(this.paramSizeModel);
      this.paramList.setModel(this.paramListModel);
      this.memberList.setModel(this.memberListModel);
      // Preselecting row 1 shows the selection colors in the preview; JList ignores the call if
      // the sample model has fewer than two rows.
      this.memberList.setSelectedIndex(1);
      // Listeners are attached only once models and renderers are in place, because the handlers
      // read both.
      this.memberSelForegroundCombo.addActionListener(this.memberListener);
      this.memberSizeCombo.addActionListener(this.memberListener);
      this.memberForegroundCombo.addActionListener(this.memberListener);
      this.memberSelBackgroundCombo.addActionListener(this.memberListener);
      this.memberFontCombo.addActionListener(this.memberListener);
      this.memberBackgroundCombo.addActionListener(this.memberListener);
      this.customMemberCheck.addActionListener(this.memberListener);
      this.memberIconsCheck.addActionListener(this.memberListener);
      this.memberStrikeCheck.addActionListener(this.memberListener);
      this.paramFontCombo.addActionListener(this.paramListener);
      this.paramBackgroundCombo.addActionListener(this.paramListener);
      this.paramSizeCombo.addActionListener(this.paramListener);
      this.paramForegroundCombo.addActionListener(this.paramListener);
      this.customParamCheck.addActionListener(this.paramListener);
      this.paramStrikeCheck.addActionListener(this.paramListener);
      // Set after the models, so the font combos draw names with this renderer once
      // populateFontCombo fills them.
      this.memberFontCombo.setRenderer(this.fontNameRenderer);
      this.paramFontCombo.setRenderer(this.fontNameRenderer);
   }

   /**
    * Loads every stored display setting into the controls, fills the font combos for groups that
    * are custom, refreshes the palette field, and then runs both handlers with a null event so
    * enabled states and previews match the stored values.
    */
   public void readProperties(boolean setAction) {
      this.updating = true;
      JavaInsightSettings settings = JavaInsightSettings.getInstance();
      this.customMemberCheck.setSelected(settings.CUSTOM_MEMBER_DISPLAY.getBoolean());
      this.memberStrikeCheck.setSelected(settings.MEMBER_USE_STRIKE_THRU.getBoolean());
      // If the font combo has not been filled yet, this selection cannot take effect, which is why
      // onMemberAction(null) below selects the stored family again.
      this.memberFontCombo.setSelectedItem(settings.MEMBER_FONTFAMILY.getString());
      // The stored integer is turned into a string to match the size model's entries, so 12
      // selects "12".
      this.memberSizeCombo.setSelectedItem(String.valueOf(settings.MEMBER_FONTSIZE.getInteger()));
      this.memberForegroundCombo.setSelectedColor(settings.MEMBER_FOREGROUND.getColor());
      this.memberBackgroundCombo.setSelectedColor(settings.MEMBER_BACKGROUND.getColor());
      this.memberSelForegroundCombo.setSelectedColor(settings.MEMBER_SELECTION_FOREGROUND.getColor());
      this.memberSelBackgroundCombo.setSelectedColor(settings.MEMBER_SELECTION_BACKGROUND.getColor());
      this.memberIconsCheck.setSelected(settings.MEMBER_USE_ICONS.getBoolean());
      this.customParamCheck.setSelected(settings.CUSTOM_PARAMETER_DISPLAY.getBoolean());
      this.paramStrikeCheck.setSelected(settings.PARAMS_USE_STRIKE_THRU.getBoolean());
      this.paramFontCombo.setSelectedItem(settings.PARAM_FONTFAMILY.getString());
      this.paramSizeCombo.setSelectedItem(String.valueOf(settings.PARAM_FONTSIZE.getInteger()));
      this.paramForegroundCombo.setSelectedColor(settings.PARAM_FOREGROUND.getColor());
      this.paramBackgroundCombo.setSelectedColor(settings.PARAM_BACKGROUND.getColor());
      // Only custom groups get their font names loaded here; a group that is off gets them when
      // the user enables it.
      if(this.customMemberCheck.isSelected()) {
         this.populateFontCombo(this.memberFontCombo);
      }

      if(this.customParamCheck.isSelected()) {
         this.populateFontCombo(this.paramFontCombo);
      }

      // This refreshes only the field; the color combos were already built with the array read in
      // the constructor.
      this.customColors = settings.CUSTOM_COLORS.getColorArray();
      // Cleared before the handler calls, which set and clear it again themselves.
      this.updating = false;
      // A null event takes the refresh path in each handler, restoring the stored font family
      // after the combo has been filled.
      this.onParameterAction((ActionEvent)null);
      this.onMemberAction((ActionEvent)null);
   }

   /**
    * Same as readProperties(true).
    */
   public void readProperties() {
      this.readProperties(true);
   }

   /**
    * Copies the controls into JavaInsightSettings. When a group's custom display is off, its font
    * and color settings are reset rather than saved; the strike, icon and custom flags are always
    * stored. The settings are written out only when writeNow is true.
    */
   public void writeProperties(boolean writeNow) {
      JavaInsightSettings settings = JavaInsightSettings.getInstance();
      settings.CUSTOM_MEMBER_DISPLAY.setBoolean(this.customMemberCheck.isSelected());
      settings.MEMBER_USE_ICONS.setBoolean(this.memberIconsCheck.isSelected());
      settings.MEMBER_USE_STRIKE_THRU.setBoolean(this.memberStrikeCheck.isSelected());
      // Resetting, rather than saving the unused combo values, means that turning custom display
      // on later starts again from the defaults.
      if(!this.customMemberCheck.isSelected()) {
         settings.MEMBER_FONTFAMILY.reset();
         settings.MEMBER_FONTSIZE.reset();
         settings.MEMBER_FOREGROUND.reset();
         settings.MEMBER_BACKGROUND.reset();
         settings.MEMBER_SELECTION_FOREGROUND.reset();
         settings.MEMBER_SELECTION_BACKGROUND.reset();
      } else {
         settings.MEMBER_FONTFAMILY.setString((String)this.memberFontCombo.getSelectedItem());
         // The size is parsed from the selected string, so "14" is stored as 14.
         settings.MEMBER_FONTSIZE.setInteger(Integer.valueOf((String)this.memberSizeCombo.getSelectedItem()));
         settings.MEMBER_FOREGROUND.setColor(this.memberForegroundCombo.getSelectedColor());
         settings.MEMBER_BACKGROUND.setColor(this.memberBackgroundCombo.getSelectedColor());
         settings.MEMBER_SELECTION_FOREGROUND.setColor(this.memberSelForegroundCombo.getSelectedColor());
         settings.MEMBER_SELECTION_BACKGROUND.setColor(this.memberSelBackgroundCombo.getSelectedColor());
      }

      settings.PARAMS_USE_STRIKE_THRU.setBoolean(this.paramStrikeCheck.isSelected());
      settings.CUSTOM_PARAMETER_DISPLAY.setBoolean(this.customParamCheck.isSelected());
      if(!this.customParamCheck.isSelected()) {
         settings.PARAM_FONTFAMILY.reset();
         settings.PARAM_FONTSIZE.reset();
         settings.PARAM_FOREGROUND.reset();
         settings.PARAM_BACKGROUND.reset();
      } else {
         settings.PARAM_FONTFAMILY.setString((String)this.paramFontCombo.getSelectedItem());
         settings.PARAM_FONTSIZE.setInteger(Integer.valueOf((String)this.paramSizeCombo.getSelectedItem()));
         settings.PARAM_FOREGROUND.setColor(this.paramForegroundCombo.getSelectedColor());
         settings.PARAM_BACKGROUND.setColor(this.paramBackgroundCombo.getSelectedColor());
      }

      // With writeNow false, the settings object holds the new values but settings.writeProperties
      // is not called.
      if(writeNow) {
         settings.writeProperties();
      }

   }

   /**
    * Same as writeProperties(true), so the settings are written out at once.
    */
   public void writeProperties() {
      this.writeProperties(true);
   }
}
