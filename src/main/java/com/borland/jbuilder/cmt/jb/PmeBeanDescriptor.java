/*
 * Holds the bean-level part of a component description and moves it between a BeanInfo and the pme
 * text format. The four-argument constructor fills it from a BeanDescriptor and its BeanInfo. The
 * two-argument constructor starts it empty, and readPme then calls readProperty for each
 * name=value line; writeTo emits the same keys. pmeWritable starts true and is cleared by a
 * container delegate, by an attribute outside standardAttributeNames, or by a hidden_state value.
 * Unset values are kept as -1 or null so that writeTo can leave their lines out.
 */
package com.borland.jbuilder.cmt.jb;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.util.Enumeration;

/**
 * BeanDescriptor wrapper can read/write pme format
 */
class PmeBeanDescriptor extends JbFeature {
    boolean pmeWritable;
    String containerDelegate;
    Boolean containerFlag;
    Boolean hiddenState;
    // icon images
    Image iconMono32, iconMono16, iconColor32, iconColor16;
    // icon names
    String iconMono32Name, iconMono16Name, iconColor32Name, iconColor16Name;
    // read-only properties
    int defaultEventIndex;
    int defaultPropertyIndex;
    Class customizerClass;
    String customizerClassName;
    String className;
    int pmeVersion;
    /**
     * -1 means unknown, and writeTo omits the line. A pme file without a timestamp line keeps -1,
     * which fails readPme's comparison whenever a non-negative timestamp is expected.
     */
    long timestamp = -1;

    /**
     * Membership is tested by padding both the list and the name with spaces, so only whole names
     * match: "expert" is found as " expert ", while "pert" is not.
     */
    static final String standardAttributeNames =	//attributes the pme format can carry. Any other one means no pme write.
            "isContainer hidden-state preferred expert visualUpdate";


    /**
     * A non-null delegate clears pmeWritable; passing null afterwards does not set it back.
     */
    public void setContainerDelegate(String name) {
        containerDelegate = name;
        if (name != null)
            pmeWritable = false;
    }

    /**
     * Stored as a Boolean so that null can mean unset, which writeTo omits.
     */
    public void setIsContainer(boolean b) {
        containerFlag = new Boolean(b);
    }


    /**
     * pmeversion=200 is written first, the value readPme demands; each later line appears only
     * when its field is set. Icons are written as the class name of the Image object.
     */
    void writeTo(PrintStream out) throws IOException {
        out.println("pmeversion=200");
        if (timestamp >= 0)
            out.println("timestamp=" + timestamp);
        if (super.name != null)
            out.println("name=" + super.name);
        if (super.name != null)
            out.println("className=" + className);
        if (customizerClass != null)
            out.println("customizerClass=" + customizerClass.getName());
        if (defaultEventIndex >= 0)
            out.println("defaultEventIndex=" + defaultEventIndex);
        if (defaultPropertyIndex >= 0)
            out.println("defaultPropertyIndex=" + defaultPropertyIndex);
        if (iconColor16 != null)
            out.println("icon_color_16x16=" + iconColor16.getClass().getName());
        if (iconColor32 != null)
            out.println("icon_color_32x32=" + iconColor32.getClass().getName());
        if (iconMono16 != null)
            out.println("icon_mono_16x16=" + iconMono16.getClass().getName());
        if (iconMono32 != null)
            out.println("icon_mono_32x32=" + iconMono32.getClass().getName());
        if (containerFlag != null)
            out.println("isContainer=" + containerFlag.booleanValue());
        if (containerDelegate != null)
            out.println("containerDelegate=" + containerDelegate);
        if (hiddenState != null)
            out.println("hidden_state=" + hiddenState.toString());
    }

    // Reads one name=value line of the bean section into the matching field.
    void readProperty(StreamTokenizer stream) throws IOException {
        // The key is the word the caller has just read, and checkToken is told whether '='
        // follows. A word value goes to sval and a number to nval. Any other token discards the
        // rest of the line without touching a field.
        String token = stream.sval;
        checkToken(stream, stream.nextToken() == '=');
        String sval = "";
        double nval = -1;
        stream.nextToken();
        if (stream.ttype == StreamTokenizer.TT_WORD) {
            sval = stream.sval;
            skipLine(stream);
        } else if (stream.ttype == StreamTokenizer.TT_NUMBER) {
            nval = stream.nval;
            skipLine(stream);
        } else { // skip to EOL or EOF
            skipLine(stream);
            return;
        }

        // Keys match ignoring case, and unknown keys are dropped. A value of the wrong kind falls
        // back to the defaults above: "timestamp=abc" sets -1 and "name=123" sets an empty name.
        // Boolean keys become true only for the text true, in any case.
        if (token.equalsIgnoreCase("timestamp"))
            timestamp = (long) nval;
        else if (token.equalsIgnoreCase("pmeversion"))
            this.pmeVersion = (int) nval;
        else if (token.equalsIgnoreCase("name"))
            super.name = sval;
        else if (token.equalsIgnoreCase("className"))
            className = sval;
        else if (token.equalsIgnoreCase("customizerClass"))
            customizerClassName = sval;
        else if (token.equalsIgnoreCase("defaultEventIndex"))
            defaultEventIndex = (int) nval;
        else if (token.equalsIgnoreCase("defaultPropertyIndex"))
            defaultPropertyIndex = (int) nval;
        else if (token.equalsIgnoreCase("icon_color_16x16"))
            iconColor16Name = sval;
        else if (token.equalsIgnoreCase("icon_color_32x32"))
            iconColor32Name = sval;
        else if (token.equalsIgnoreCase("icon_mono_16x16"))
            iconMono16Name = sval;
        else if (token.equalsIgnoreCase("icon_mono_32x32"))
            iconMono32Name = sval;
        else if (token.equalsIgnoreCase("hidden_state"))
            hiddenState = Boolean.valueOf(sval);
        else if (token.equalsIgnoreCase("isContainer"))
            containerFlag = Boolean.valueOf(sval);
        else if (token.equalsIgnoreCase("containerDelegate"))
            containerDelegate = sval;
    }

    public boolean isPMEWritable() {
        return pmeWritable;
    }

    public String getContainerDelegate() {
        return containerDelegate;
    }

    public java.lang.Boolean isContainer() {
        return containerFlag;
    }

    /**
     * An unset state counts as not hidden.
     */
    public boolean isHiddenState() {
        return hiddenState != null && hiddenState.booleanValue();
    }

    /**
     * Loads the class by name through the component's packages on first use and caches it. A
     * failure is printed and null is returned, and the next call tries the load again.
     */
    public Class getCustomizerClass() {
        if (customizerClass == null && customizerClassName != null) {
            try {
                customizerClass = super.component.components.getPackages().loadClass(customizerClassName);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return customizerClass;
    }

    PmeBeanDescriptor(JbComponent component, String classname, long timestamp) {
        this(component, classname);
        this.timestamp = timestamp;
    }

    /**
     * pmeVersion -1 makes a pme file without a pmeversion line fail readPme's version check.
     * className starts as the component's class and is replaced by any className line read.
     */
    PmeBeanDescriptor(JbComponent component, String classname) {
        super(component, classname);
        pmeVersion = -1;
        defaultPropertyIndex = -1;
        defaultEventIndex = -1;
        pmeWritable = true;
        className = component.componentClass.getName();
    }

    /**
     * Copies what the BeanInfo reports, then scans the attribute names; the first name outside
     * standardAttributeNames clears pmeWritable and ends the scan.
     */
    PmeBeanDescriptor(JbComponent component, BeanInfo beanInfo, BeanDescriptor beanDescriptor, long timestamp) {
        super(component, beanDescriptor);
        pmeVersion = -1;
        defaultPropertyIndex = -1;
        defaultEventIndex = -1;
        pmeWritable = true;
        this.timestamp = timestamp;
        className = beanDescriptor.getBeanClass().getName();

        customizerClass = beanDescriptor.getCustomizerClass();

        defaultPropertyIndex = beanInfo.getDefaultPropertyIndex();
        defaultEventIndex = beanInfo.getDefaultEventIndex();

        // set component icons according to what they tell us
        iconColor16 = beanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
        iconColor32 = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
        iconMono16 = beanInfo.getIcon(BeanInfo.ICON_MONO_16x16);
        iconMono32 = beanInfo.getIcon(BeanInfo.ICON_MONO_32x32);

        Enumeration names = beanDescriptor.attributeNames();
        // any attribute outside the standard ones means the pme is not written.
        if (names != null && names.hasMoreElements()) {
            while (names.hasMoreElements()) {
                if ((" " + standardAttributeNames + " ").indexOf(" " + (String) (names.nextElement()) + " ") < 0) {
                    pmeWritable = false;
                    break;
                }
            }
        }
        // A Boolean hidden_state value is kept but clears pmeWritable.
        Object ob = beanDescriptor.getValue("hidden_state");
        if (ob != null && ob instanceof java.lang.Boolean) {
            hiddenState = (Boolean) ob;
            pmeWritable = false;
        }
        ob = beanDescriptor.getValue("isContainer");
        if (ob != null && ob instanceof java.lang.Boolean)
            containerFlag = (Boolean) ob;
        // A delegate name implies a container and overrides any isContainer value. It is assigned
        // directly, so unlike setContainerDelegate it leaves pmeWritable as it is.
        ob = beanDescriptor.getValue("containerDelegate");
        if (ob != null && ob instanceof String) {
            containerDelegate = (String) ob;
            containerFlag = Boolean.TRUE;
        }
    }

    /**
     * A null name prints as "[Bean]name=null".
     */
    public String toString() {
        return "[Bean]name=".concat(String.valueOf(super.name));
    }
}
