/*
 * Writes a component's bean, property and event set descriptors to a sectioned pme text file and
 * reads them back. writePme always prints a [BeanDescriptor] section, and adds
 * [PropertyDescriptors] and [EventSetDescriptors] sections only when they are non-empty; each
 * descriptor writes its own lines. readPme tokenizes the file and hands each line to the reader
 * for the current section. When a new header or the end of file arrives, it stores or checks what
 * that section gathered. At the end of file it checks the stored class name and runs
 * updateFeatures on the component.
 */
package com.borland.jbuilder.cmt.jb;

import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**
 * PME File I/O
 */
class PmeFileIO {
    /**
     * readPme's parser state: the section that the lines being read belong to.
     */
    static final int SECTION_EVENT_SETS = 4;
    static final int SECTION_METHODS = 3;
    static final int SECTION_PROPERTIES = 2;
    static final int SECTION_BEAN = 1;
    static final int SECTION_NONE = 0;

    static void writePme(JbComponent comp, String dir) throws IOException {
        // The directory is concatenated as given, so one without a trailing separator merges into
        // the file name: dir "/tmp/pme/" and class a.B give "/tmp/pme/a.B.pme".
        String fname = new StringBuffer(String.valueOf(dir))
                .append(comp.componentClass.getName()).append(".pme").toString();

        // A failure to open the file propagates. Exceptions inside the try block, including
        // IOException from the descriptors' writeTo, are discarded.
        FileOutputStream fstream = new FileOutputStream(fname);
        PrintStream out = new PrintStream(fstream);
        int i;
        try {
            out.println("[BeanDescriptor]");
            comp.beanDescriptor.writeTo(out);

            if (comp.properties != null && comp.properties.size() > 0) {
                out.println("\n[PropertyDescriptors]");
                for (i = 0; i < comp.properties.size(); i++)
                    ((JbProperty) (comp.properties.get(i))).writeTo(out);
            }

            if (comp.eventSets != null && comp.eventSets.size() > 0) {
                out.println("\n[EventSetDescriptors]");
                for (i = 0; i < comp.eventSets.size(); i++)
                    ((JbEventSet) (comp.eventSets.get(i))).writeTo(out);
            }

            out.flush();
            fstream.close();

        } catch (Exception e) {
        }
    }


    /**
     * Only prints a diagnostic; the parse goes on after a bad token.
     */
    static void reportBadToken(JbComponent comp, StreamTokenizer t, boolean result) {
        if (result == false)
            System.err.println(new StringBuffer("bad block token scanning pme of ").append(((JbFeature) (comp.beanDescriptor)).name).append(" @ ").append(t).toString());
    }

    static void readPme(JbComponent comp, String dir, String className, long timestamp)
            throws IOException, IntrospectionException {
        String pmeFileName = dir + className + ".pme";
        Reader fs = new BufferedReader(new FileReader(pmeFileName), 2048);
        // The bean descriptor is replaced before parsing starts, so it stays replaced even if
        // reading throws later.
        comp.beanDescriptor = new PmeBeanDescriptor(comp, className);//create a new bean descriptor for this class

        StreamTokenizer t = new StreamTokenizer(fs);
        // End of line is a token, so each entry is one line; '[' and ']' are ordinary, so a header
        // arrives as separate tokens.
        t.eolIsSignificant(true);
        t.ordinaryChar(',');
        t.ordinaryChar('[');
        t.ordinaryChar(']');
        t.wordChars('$', '$');
        t.wordChars('.', '.'); // will come as part of names otherwise.
        t.wordChars('_', '_'); // identifier characters - when reading attributes in pme files.
        t.commentChar(';');
        t.commentChar('#');
        t.slashStarComments(true);
        t.slashSlashComments(true);
        t.lowerCaseMode(false);
        t.wordChars(' ', ' '); // spaces become part of words.
        t.wordChars('(', '(');
        t.wordChars(')', ')');

        int section = SECTION_NONE;
        // descriptors collected for the current section
        ArrayList pb = new ArrayList();
        int nextToken;
        while (true) {
            nextToken = t.nextToken();
            // Only a word starts an entry; stray end-of-line or number tokens are passed over.
            if (nextToken != '[' && nextToken != StreamTokenizer.TT_EOF) {
                if (nextToken == StreamTokenizer.TT_WORD) {
                    // While an entry is read, brackets count as word characters, so brackets
                    // inside a value stay in its word. They are made ordinary again afterwards so
                    // the next header is recognized.
                    t.wordChars('[', '[');
                    t.wordChars(']', ']');
                    switch (section) {
                        case SECTION_NONE:
                        case SECTION_METHODS:
                            // skip the line until EOL or EOF
                            while ((nextToken = t.nextToken()) != StreamTokenizer.TT_EOF) {
                                if (nextToken == StreamTokenizer.TT_EOL) {
                                    break;
                                }
                            }
                            break;
                        case SECTION_BEAN:
                            comp.beanDescriptor.readProperty(t);
                            break;
                        // Each entry reader consumes its line, and the results gather in pb until
                        // the section ends.
                        case SECTION_PROPERTIES:
                            pb.add(new JbProperty(comp, t));
                            break;
                        case SECTION_EVENT_SETS:
                            pb.add(new JbEventSet(comp, t));
                            break;
                    }
                    t.ordinaryChar('[');//restore parser state
                    t.ordinaryChar(']');
                }
                continue;
            }

            // a new section or the end of file finishes the current section
            switch (section) {
                case SECTION_BEAN:
                    // With a non-negative expected timestamp, any other value in the file fails,
                    // including a missing one: expecting 1000 but reading 999 throws. A bean
                    // section without pmeversion=200 then fails the version check. Files with no
                    // bean section skip both checks.
                    if (timestamp >= 0 && timestamp != comp.beanDescriptor.timestamp) {
                        fs.close();
                        throw new IntrospectionException(new StringBuffer("obsolete pme file ").append(pmeFileName).append(" for class ").append(className).toString());
                    }
                    if (comp.beanDescriptor.pmeVersion != 200) {
                        fs.close();
                        throw new IntrospectionException(new StringBuffer("obsolete pme file version ").append(comp.beanDescriptor.pmeVersion).append(", expecting ").append(200).toString());
                    }
                    break;
                case SECTION_PROPERTIES:
                    // A repeated section replaces the list gathered by an earlier one.
                    comp.properties = pb;
                    comp.updateFeatures();
                    break;
                case SECTION_EVENT_SETS:
                    comp.eventSets = pb;
                    break;
            }
            if (nextToken == StreamTokenizer.TT_EOF) {
                fs.close();
                // A className line naming another class makes the file invalid for this one.
                if (comp.beanDescriptor.className != null && !comp.beanDescriptor.className.equals(className))
                    throw new IntrospectionException(new StringBuffer("invalid pme file ").append(pmeFileName).append(" for class ").append(className).toString());
                comp.updateFeatures();
                return;
            }
            // A header must be a word followed by ']' and then end of line or file. Mismatches are
            // only reported, and an unknown name makes the lines that follow be skipped, as in
            // SECTION_NONE.
            pb = new ArrayList();
            reportBadToken(comp, t, t.nextToken() == StreamTokenizer.TT_WORD);

            if ("BeanDescriptor".equalsIgnoreCase(t.sval)) {
                section = SECTION_BEAN;
            } else if ("PropertyDescriptors".equalsIgnoreCase(t.sval)) {
                section = SECTION_PROPERTIES;
            } else if ("MethodDescriptors".equalsIgnoreCase(t.sval)) {
                section = SECTION_METHODS;
            } else if ("EventSetDescriptors".equalsIgnoreCase(t.sval)) {
                section = SECTION_EVENT_SETS;
            } else {
                section = SECTION_NONE;
                reportBadToken(comp, t, false);
            }
            reportBadToken(comp, t, t.nextToken() == ']');
            reportBadToken(comp, t, t.nextToken() == StreamTokenizer.TT_EOL || t.ttype == StreamTokenizer.TT_EOF);
        }
    }

}
