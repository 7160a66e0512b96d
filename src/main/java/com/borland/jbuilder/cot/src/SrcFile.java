package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotFileListener;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotSourceFile;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.util.StringEscaping;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.StringTokenizer;

/**
 * The source model of one IDL file: its definitions, preprocessor lines and the syntax errors
 * found while parsing it. Types of included files are found through the file set it belongs to.
 */
public class SrcFile extends SrcStructuredElement implements CotSourceFile {

    Url url;
    TypeRepository typeRepository;
    private TypeResolver resolver;
    private HintIndex hintIndex;
    private PragmaRegistry pragmaRegistry;
    private ArrayList errorMessages = new ArrayList();
    private ArrayList errorPositions = new ArrayList();
    private ArrayList listeners = new ArrayList();

    protected void elementParse() throws SrcParseException {
        parseDefinitions(false);
    }

    void addError(String message, int position) {
        errorMessages.add(message);
        errorPositions.add(new Integer(position));
    }

    /** The number of syntax errors found. */
    public int getErrorCount() {
        return errorMessages.size();
    }

    public String getErrorMessage(int index) {
        return (String)errorMessages.get(index);
    }

    /** The character offset of an error in the file's text. */
    public int getErrorPosition(int index) {
        return ((Integer)errorPositions.get(index)).intValue();
    }

    public Url getUrl() {
        return url;
    }

    /** The top-level types. */
    public CotType[] getTypes() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CotType)
                list.add(elements.get(i));
        }
        return (CotType[])list.toArray(new CotType[list.size()]);
    }

    /**
     * The type of this file with the scoped name, "::M::I" or "M::I".
     */
    public CotType getType(String name) {
        StringTokenizer parts = new StringTokenizer(name, ":");
        if (!parts.hasMoreTokens())
            return null;
        String first = parts.nextToken();
        CotType type = null;
        CotType[] types = getTypes();
        for (int i = 0; i < types.length; i++) {
            if (first.equals(types[i].getName()))
                type = types[i];
        }
        while (type != null && parts.hasMoreTokens()) {
            String part = parts.nextToken();
            if (type instanceof CotInterface)
                type = ((CotInterface)type).getType(part);
            else if (type instanceof CotContainer)
                type = ((CotContainer)type).getDeclaredType(part);
            else
                type = null;
        }
        return type;
    }

    /** The "#include" lines. */
    public CotDirective[] getIncludeDirectives() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof SrcPragmaElement && ((SrcPragmaElement)elements.get(i)).isInclude())
                list.add(elements.get(i));
        }
        return (CotDirective[])list.toArray(new CotDirective[list.size()]);
    }

    /** The names of the included files, as written. */
    String[] getIncludes() {
        CotDirective[] directives = getIncludeDirectives();
        String[] names = new String[directives.length];
        for (int i = 0; i < directives.length; i++)
            names[i] = ((SrcPragmaElement)directives[i]).value;
        return names;
    }

    TypeResolver getResolver() {
        if (resolver == null)
            resolver = new TypeResolver(this);
        return resolver;
    }

    HintIndex getHintIndex() {
        if (hintIndex == null)
            hintIndex = new HintIndex();
        return hintIndex;
    }

    PragmaRegistry getPragmaRegistry() {
        if (pragmaRegistry == null)
            pragmaRegistry = new PragmaRegistry(this);
        return pragmaRegistry;
    }

    /**
     * Adds "#pragma hint target name=value" at the end of the file for the container.
     */
    CotHint addFileHint(CotHintContainer container, CotMarker mark, boolean lead, String name, String value) {
        add(new SrcWhitespace(this, LINE_SEPARATOR));
        String pragmaText = "#pragma hint " + container.getPragmaName() + " " + name + "=" +
                                                StringEscaping.escapeString(value, true);
        SrcPragmaElement pragma = (SrcPragmaElement)addDirective(null, false, pragmaText);
        fire(CotFileEvent.MISC_CHANGED, pragma);
        return pragma.hints.size() > 0 ? (CotHint)pragma.hints.get(0) : null;
    }

    /** Removes the hint, and its pragma line when that holds no other hint. */
    void removeFileHint(CotHint hint) {
        SrcBaseElement element = (SrcBaseElement)hint;
        if (element.parent instanceof SrcPragmaElement) {
            SrcPragmaElement pragma = (SrcPragmaElement)element.parent;
            pragma.hints.remove(hint);
            pragma.elements.remove(hint);
            pragma.setModified();
            if (pragma.hints.size() == 0)
                getPragmaRegistry().removeDirective(pragma);
        }
        getHintIndex().invalidate();
        fire(CotFileEvent.MISC_CHANGED, hint);
    }

    /** The text of the file with the changes made to the model. */
    public String getSource() {
        StringBuffer buffer = new StringBuffer();
        out(buffer);
        return buffer.toString();
    }

    public void addCotFileListener(CotFileListener listener) {
        listeners.add(listener);
    }

    public void removeCotFileListener(CotFileListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners of a change; id is one of the CotFileEvent ids. */
    void fire(int id, Object data) {
        if (listeners.size() == 0)
            return;
        CotFileEvent event = new CotFileEvent(this, id, data);
        Object[] list = listeners.toArray();
        for (int i = 0; i < list.length; i++)
            event.dispatch((CotFileListener)list[i]);
    }

    public String toString() {
        return url != null ? url.toString() : "SrcFile";
    }

    /**
     * Reads and parses the file. Syntax errors do not stop the parse; they are kept for
     * getErrorCount and friends.
     */
    public SrcFile(CotFiles files, Url url, InputStream in) throws IOException {
        super(null, in);
        this.url = url;
        if (files != null)
            typeRepository = new TypeRepository(files, url);
        parse();
    }

    /**
     * The hints of the file by the element they apply to; rebuilt after changes.
     */
    class HintIndex {
        private IdentityHashMap map;

        void invalidate() {
            map = null;
        }

        void update(CotHintContainer container) {
            map = null;
        }

        CotHint[] getHints(CotHintContainer container) {
            if (map == null) {
                map = new IdentityHashMap();
                ArrayList pragmas = getPragmaRegistry().getPragmas("hint");
                for (int i = 0; i < pragmas.size(); i++) {
                    SrcPragmaElement pragma = (SrcPragmaElement)pragmas.get(i);
                    Object target = getResolver().findHintContainer(pragma, pragma.target);
                    if (target == null)
                        continue;
                    ArrayList list = (ArrayList)map.get(target);
                    if (list == null)
                        map.put(target, list = new ArrayList());
                    list.addAll(pragma.hints);
                }
            }
            ArrayList list = (ArrayList)map.get(container);
            return list == null ? new CotHint[0] : (CotHint[])list.toArray(new CotHint[list.size()]);
        }
    }

    /**
     * Looks up types of the files included by this one.
     */
    static class TypeRepository {
        CotFiles cotFiles;
        Url url;

        CotType getType(String[] includes, String scopedName, int mode) {
            for (int i = 0; i < includes.length; i++) {
                Url included = url != null && url.getParent() != null ? url.getParent().getRelativeUrl(includes[i]) : null;
                if (included == null)
                    continue;
                CotType type = cotFiles.getType(included, scopedName);
                if (type != null)
                    return type;
            }
            return null;
        }

        TypeRepository(CotFiles files, Url url) {
            cotFiles = files;
            this.url = url;
        }
    }
}
