/*
 * Holds palette-wide state shared by every component palette. One lazily created instance reads
 * palette.ini from the settings location, chooses small or large icons and page preloading, and
 * loads the stock images from image16/ or image32/. Static methods build one shared PaletteModel
 * on first use, hand it to each palette they create, keep those palettes in a list, and push a
 * replaced model to all of them. savePaletteIni writes the current flags, the locale and the
 * model's own sections back to the same file. getBeanImage reads icons through the project set up
 * by the constructor, so the instance must exist before it is called.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.jbcl.view.TabsetView;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.BeanInfo;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ComponentPaletteManager {

    static {
            // Defaults before any settings are read; both flags are static but are set by the
            // instance's loadSettings.
            useSmallImages = false;
            preloadPages = false;

    }
    private ComponentPaletteManager(){
        paletteFont = new Font("Dialog", Font.PLAIN, FONT_SIZE);
        toolkit = Toolkit.getDefaultToolkit();
        try
        {
            // The project file is resolved relative to the working directory; if loading fails,
            // the trace is printed and project and jotPackages stay null, so getBeanImage then
            // returns null through its catch-all handlers.
            project = (JBProject)Project.getProject(new Url(new File("paletteProject.jpr")));
            jotPackages = project.getJotPackages();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        // Settings and images are loaded here; later calls to loadSettings return at once because
        // of the initialized flag.
        loadSettings();
    }
    public static ComponentPaletteManager getInstance(){
        if (instance == null)
            instance = new ComponentPaletteManager();
        return instance;
    }

    /**
     * Builds the shared model on first use even when proj is null, then returns null for a null
     * project; the customize dialog relies on this to force initialization without making a
     * palette. Every palette created here stays in paletteList until releasePalette, so it
     * receives later model replacements.
     */
    public static ComponentPalette createPalette(JBProject proj){
        if (getPaletteModel() == null)
            initPaletteModel();
        if (proj == null)
            return null;
        ComponentPalette componentPalette = new ComponentPalette("Default", getPaletteModel(), proj);
        if (((Container) componentPalette.tabset).getComponentCount() > 0)
          ((TabsetView) componentPalette.tabset).setSelectedIndex(0);
        paletteList.add(componentPalette);
        return componentPalette;
    }
    private static void initPaletteModel(){
        // Creating the builder calls getInstance, so settings and images are loaded before
        // anything is registered. The model is made from the builder first, then pages are
        // registered, then items.
        PaletteBuilder builder = new PaletteBuilder(ComponentPaletteManager.getInstance());
        paletteModel = new PaletteModel(builder);
        builder.registerPalettePages();
        builder.registerPaletteItems();
    }

    public static void releasePalette(ComponentPalette palette){
        paletteList.remove(palette);
    }
    /**
     * Replaces the shared model and hands it to every palette still registered, so all open
     * palettes show the same pages; the customize dialog calls this with its edited copy.
     */
    static void updatePaletteModel(PaletteModel paletteModel1){
        paletteModel = paletteModel1;
        for (int i = 0; i < paletteList.size(); i++)
            ( (ComponentPalette) paletteList.get(i)).setPaletteModel(
                paletteModel);

    }

    static PaletteModel getPaletteModel(){
        return paletteModel;
    }



    private void detectSmallScreen () {
        // use small images on screens at most 800 pixels wide
        int width;
        // Example: a width of 800 gives small 16-pixel images, a width of 1024 gives large ones.
        width = (toolkit.getScreenSize()).width;
        useSmallImages = (width <= 800);

    }

    private void loadSettings(){
        // Runs at most once per instance; the call from getImage(int) is then a no-op.
        if (initialized) return;
        initialized = true;
        // The file is static and is read only when no IniFile exists yet; an IOException leaves an
        // empty IniFile, so the defaults apply.
        if (iniFile == null){
            iniFile = new IniFile();
            try {
                java.io.InputStream in = VFS.getInputStream(getPaletteIniUrl());
                try { iniFile.read(in); }
                finally { in.close(); }
            }
            catch (IOException ioe) {
            }
        }
        // read the user's preferences from palette.ini

        IniFileSection iniFilesection = iniFile.getSection(PARAMS_SECTION);
        // getSection creates an empty section if it is absent, so these lookups yield null instead
        // of failing when the file lacks it. The raw strings are kept so savePaletteIni writes
        // back only keys the file already had.
        preloadSetting = iniFilesection.getValue(PRELOAD_PAGES_KEY);
        largeIconsSetting = iniFilesection.getValue(LARGE_ICONS_KEY);

        // Only "true" in any case, or "1", turns preloading on; any other value leaves it false.
        if (preloadSetting != null)
            if (preloadSetting.equalsIgnoreCase("true") || preloadSetting.equals("1"))
                preloadPages = true;

        // "false" or "0" gives small images, "true" or "1" gives large ones, and a missing or
        // other value falls back to the screen width. Example: LargeIcons=yes on a screen 1024
        // pixels wide leaves useSmallImages false.
        if (largeIconsSetting != null)
            if (largeIconsSetting.equalsIgnoreCase("false") || largeIconsSetting.equals("0"))
                useSmallImages = true;
            else if (largeIconsSetting.equalsIgnoreCase("true") || largeIconsSetting.equals("1"))
                useSmallImages = false;
            else
                detectSmallScreen();
        else
            detectSmallScreen();
        // This directory is also the prefix that makeRelativeImageFilename strips.
        if (useSmallImages)
           imagePath = "image16/";
        else
           imagePath = "image32/";



        // defaultImage and newBeanImage load the same file from the chosen directory.
        defaultImage = getImage(imagePath + "NewBean.gif");
        selectorImage = getImage(imagePath + "Selector.gif");
        leftArrowActiveImage = getImage(imagePath + "leftArrowActive.gif");
        rightArrowActiveImage = getImage(imagePath + "rightArrowActive.gif");
        leftArrowImage = getImage(imagePath + "leftArrow.gif");
        rightArrowImage = getImage(imagePath + "rightArrow.gif");
        downArrowImage = getImage(imagePath + "down.gif");
        newBeanImage = getImage(imagePath + "NewBean.gif");
        anyBeanImage = getImage(imagePath + "AnyBean.gif");

    }

    public Font getPaletteFont()
    {
        return paletteFont;
    }

        public String makeRelativeImageFilename(String fileName)
    {
        // Example: with large images, "image32/Button.gif" becomes "Button.gif"; a name under the
        // other directory comes back unchanged.
        if(fileName.startsWith(imagePath))
            return fileName.substring(imagePath.length());
        else
            return fileName;
    }

    /**
     * Maps the image index constants to the images loaded by loadSettings; any other value returns
     * null.
     */
    public Image getImage(int imageType)
    {
        loadSettings();
        switch(imageType)
        {
        case SELECTOR_IMAGE_INDEX:
            return selectorImage;

        case LEFT_ARROW_ACTIVE_INDEX:
            return leftArrowActiveImage;

        case RIGHT_ARROW_ACTIVE_INDEX:
            return rightArrowActiveImage;

        case LEFT_ARROW_IMAGE_INDEX:
            return leftArrowImage;

        case RIGHT_ARROW_IMAGE_INDEX:
            return rightArrowImage;

        case NEW_BEAN_IMAGE_INDEX:
            return newBeanImage;

        case ANY_BEAN_IMAGE_INDEX:
            return anyBeanImage;
        }
        return null;
    }


    public Image getImage(String name)
    {
        try{
        // The name is first resolved as a resource relative to this class's package; if that
        // throws, it is retried as a file name, and null is returned when both attempts throw.
        return toolkit.getImage(getClass().getResource(name));
        }catch (Exception e){

        	try{
    			  return toolkit.getImage(name);
        	}catch(Exception ex){
				return null;
        	}
        	}
    }


    public boolean isPreloadPages()
    {
        return preloadPages;
    }

    public boolean isUseSmallImages()
    {
        return useSmallImages;
    }


 

    /**
     * Prefers the icon size the palette uses: small mode tries color 16, mono 16, color 32, then
     * mono 32, while large mode tries the 32-pixel icons first. The beanInfoClassName argument is
     * overwritten with className plus "BeanInfo". Any exception or error, such as a missing class
     * or a failing newInstance, yields null, as does a BeanInfo with no icons.
     */
    public static Image getBeanImage(String className, String beanInfoClassName) {
        try {
            beanInfoClassName = className + "BeanInfo";
            Class beanInfoClass = null;
            Class beanClass = null;
            try {
                beanClass = jotPackages.loadClass(className);
                beanInfoClass = jotPackages.loadClass(beanInfoClassName);
            } catch (ClassNotFoundException classnotfoundexception) {
                // This block runs once: both classes are put on the project's full path and the
                // BeanInfo is loaded again, and null is returned if either class cannot be added.
                for (int i = 1; i >= 1; i--){
                    if(project.getPaths().putClassOnFullPath(className))
                        if(project.getPaths().putClassOnFullPath(beanInfoClassName))
                            beanInfoClass = jotPackages.loadClass(beanInfoClassName);
                        else
                            return null;
                    else
                        return null;
                }
            }
            if (beanInfoClass == null)
                return null;
             BeanInfo beaninfo = (BeanInfo)beanInfoClass.newInstance();
            if (useSmallImages) {
                Image image = beaninfo.getIcon(BeanInfo.ICON_COLOR_16x16);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_MONO_16x16);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_COLOR_32x32);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_MONO_32x32);
                if (image != null)
                    return image;
            } else {
                Image image = beaninfo.getIcon(BeanInfo.ICON_COLOR_32x32);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_MONO_32x32);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_COLOR_16x16);
                if (image != null)
                    return image;
                image = beaninfo.getIcon(BeanInfo.ICON_MONO_16x16);
                if (image != null)
                    return image;
            }
            return null;
        } catch (ClassNotFoundException classnotfoundexception1) {
            return null;
        } catch (NoClassDefFoundError e) {
            return null;
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        }
    }

    public Image getDefaultImage()
    {
        return defaultImage;
    }

    public String getDefaultImageName()
    {
        return "NewBean.gif";
    }


    public String getImagePath() {
        return imagePath;
    }

    public IniFile getIniFile(){
        return iniFile;
    }

    /**
     * Writes a fresh file instead of editing the loaded one: a leading blank line, Palette_Params,
     * then the model's sections. PreloadPages and LargeIcons are written only when the loaded file
     * had them, with current values; LargeIcons is the inverse of useSmallImages. Failures,
     * including an unset model, are printed and not rethrown.
     */
    public void savePaletteIni(){
        try{
            IniFile ini = new IniFile();
            ini.add("");
            IniFileSection params = ini.getSection(PARAMS_SECTION);
            if (preloadSetting != null) params.set(PRELOAD_PAGES_KEY, (preloadPages ? "true" : "false"));
            if (largeIconsSetting != null) params.set(LARGE_ICONS_KEY, (useSmallImages ? "false" : "true"));
            params.set("locale", Locale.getDefault().toString());

            getPaletteModel().prepareIniFile(ini);

            // IniFile.write closes its writer, which also closes this output stream.
            ini.write(VFS.getOutputStream(getPaletteIniUrl()));
        }catch(Exception e){
            e.printStackTrace();
        }

    }

  /**
   * Initialize the ComponentPaletteManager open tool. Nothing is done here.
   */
  static public void initOpenTool(byte major, byte minor) {
  }

    final static int LARGE_ICON_SIZE = 32;
    final static int FONT_SIZE = 11;
    final static int SMALL_ICON_SIZE = 16;
    final static int ITEM_MARGIN = 6;
    final static int LARGE_TAB_ICON_SIZE = 32;
    final static int SMALL_TAB_HEIGHT = 22;
    final static int SMALL_BUTTON_SIZE = 16;
    static final int PAGE_TAB_INDEX_ONE = 1;
    static final int PAGE_LIST_INDEX = 2;
    static final int ICON_BUTTON_INDEX = 2;
    static final int SELECTOR_IMAGE_INDEX = 1;
    static final int ANY_BEAN_IMAGE_INDEX = 7;
    static final int NEW_BEAN_IMAGE_INDEX = 6;
    static final int RIGHT_ARROW_IMAGE_INDEX = 5;
    static final int LEFT_ARROW_IMAGE_INDEX = 4;
    static final int RIGHT_ARROW_ACTIVE_INDEX = 3;
    static final int LEFT_ARROW_ACTIVE_INDEX = 2;
    static final int DEFAULT_IMAGE_INDEX = 1;
    static final String DEFAULT_BEAN_IMAGE_NAME = "NewBean.gif";

    static final String LARGE_IMAGE_DIR = "image32/";
    static final String SMALL_IMAGE_DIR = "image16/";
    static final String BEANS_PAGE_NAME = "beans";
    static final String CONFIGURE_PALETTE_NAME = "ConfigurePalette";
    static final String PRELOAD_PAGES_KEY = "PreloadPages";
    static final String LARGE_ICONS_KEY = "LargeIcons";
    static final String PARAMS_SECTION = "Palette_Params";
    static final String PAGES_SECTION = "Palette_Pages";
    static final String PALETTE_PREFIX = "Palette_";
    private static ComponentPaletteManager instance =null;
    private Font paletteFont;
    /**
     * Static but assigned by the constructor; getBeanImage reads these without an instance.
     */
    private static JotPackages jotPackages;
    private static JBProject project;
    private static boolean preloadPages;
    private static boolean useSmallImages;
    private String imagePath;
    private static IniFile iniFile;
    private String defaultPage;
    private Toolkit toolkit;
    private boolean initialized = false;
    private String preloadSetting;
    private String largeIconsSetting;

    private Image anyBeanImage;
    private Image newBeanImage;
    private Image downArrowImage;
    private Image rightArrowActiveImage;
    private Image leftArrowActiveImage;
    private Image rightArrowImage;
    private Image leftArrowImage;
    private Image selectorImage;
    private Image defaultImage;
    private static ArrayList paletteList = new ArrayList();
    private static PaletteModel paletteModel = null;



    /**
     * Both loading and saving use this one URL.
     */
    private static Url getPaletteIniUrl() {
        return PropertyManager.getSettingsUrl("palette.ini");
    }
}
