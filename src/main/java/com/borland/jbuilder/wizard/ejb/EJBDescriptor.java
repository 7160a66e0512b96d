/*
 * Builds the ejb-jar.xml deployment descriptor under META-INF for one bean described by
 * EJBInterfaceOptions, and offers two ways to do it. The no-parser path checks whether the file
 * exists, asks before overwriting, and prints the whole document as text with fixed values. The
 * parser path reads any existing descriptor into an XmlDocument and strips its blank text nodes.
 * It then appends a new session or entity element only when no element of that kind already has
 * the same ejb-name; if the descriptor cannot be read or has no enterprise-beans element, it
 * builds a fresh ejb-jar root instead. Both paths treat a bean type of 1 as a session bean and any
 * other value as an entity bean.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p> Title: EJBDescriptor</p>
 *
 * <p> Description: creates ejb-jar.xml
 */

public class EJBDescriptor
{

    // JAR
    public static final String EJB_JAR_DESCRIPTION
            = EJBInterfaceStrings.getString(5);

    public static final String ENTITY_BEAN_DESCRIPTION = "Entity Bean";
    public static final String SESSION_BEAN_DESCRIPTION = "Session Bean";

    // Constants for XML Entities
    public static final String DESCRIPTION = "description";
    public static final String BEAN = "Bean";
    public static final String FIELD_NAME = "field-name";
    public static final String CMP_FIELD = "cmp-field";
    public static final String TRANSACTION_TYPE = "transaction-type";
    public static final String REENTRANT = "reentrant";
    public static final String PRIMKEY_CLASS = "prim-key-class";
    public static final String CONTAINER = "Container";
    public static final String PERSISTENCE_TYPE = "persistence-type";
    public static final String STATEFUL = "Stateful";
    public static final String STATELESS = "Stateless";
    public static final String SESSION_TYPE = "session-type";
    public static final String EJB_CLASS = "ejb-class";
    public static final String BEAN_HOME_NAME = "bean-home-name";
    public static final String BEAN_INFO = "bean-info";
    public static final String DEPLOYMENT_DESCRIPTOR = "deployment-descriptor";
    public static final String REMOTE = "remote";
    public static final String HOME = "home";
    public static final String EJB_NAME = "ejb-name";
    public static final String ENTITY = "entity";
    public static final String SESSION = "session";
    public static final String ENTERPRISE_BEANS = "enterprise-beans";
    public static final String EJB_JAR = "ejb-jar";
    /**
     * System identifier of the EJB 1.2 DTD; the same text is written literally into the DOCTYPE
     * line by writeDescriptorFile.
     */
    public static final String docTypeTwo = "http://java.sun.com/j2ee/dtds/ejb-jar_1_2.dtd";
    /**
     * Public identifier of the EJB 1.2 DTD, also repeated literally in the DOCTYPE line written by
     * writeDescriptorFile.
     */
    public static final String docTypeOne = "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.2//EN";

    /**
     * Writes a complete descriptor as text lines into the node's buffer, replacing any previous
     * content rather than merging with it. Option values are concatenated into the markup as they
     * are, and any exception is caught and dropped, so the caller gets no signal of failure.
     */
    private static void writeDescriptorFile(FileNode descriptorNode, EJBInterfaceOptions options)
    {
        try
        {
            OutputStream os = descriptorNode.getBuffer().getOutputStream();
            PrintStream out = new PrintStream(os);

            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<!DOCTYPE ejb-jar PUBLIC '-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.2//EN' 'http://java.sun.com/j2ee/dtds/ejb-jar_1_2.dtd'>");
            out.println("<ejb-jar>");
            out.println("   <enterprise-beans>");

            // A bean type of 1 selects a session element; every other value produces an entity
            // element.
            boolean sessionBean = options.getBeanType() == 1;

            out.println("      <" + (sessionBean ? "session" : "entity") + ">");
            // The ejb-name is the remote interface name, the same text findBeanElement later
            // compares against.
            out.println("         <ejb-name>" + options.getRemoteName() + "</"+ "ejb-name" +">");
            out.println("         <home>" + options.getHomeName() + "</" + "home" + ">");
            out.println("         <remote>" + options.getRemoteName() + "</" + "remote" + ">");
            out.println("         <ejb-class>" + options.getBeanClassName() + "</" + "ejb-class" + ">");

            if (sessionBean)
            {
                // In this path a session bean is always written as stateless with
                // container-managed transactions.
                out.println("         <session-type>Stateless</session-type>");
                out.println("         <transaction-type>Container</transaction-type>");
            }
            else // entity
            {
                out.println("         <persistence-type>Container</persistence-type>");
                out.println("         <prim-key-class>" + options.getPrimaryKeyClassName() + "</" +"prim-key-class" + ">");

                out.println("         <reentrant>False</reentrant>");

                // Each public member becomes one cmp-field; an empty array writes no cmp-field
                // elements.
                String[] publicMembers = options.getPublicMembers();

                // one cmp-field entry per public member
                for (int i = 0; i < publicMembers.length; i++)
                {
                   out.println("         <cmp-field>");
                   out.println("            <field-name>" + publicMembers [ i ] + "</" +"field-name" + ">");
                   out.println("         </cmp-field>");
                }
            }

            // close the session or entity element
            out.println("      </" + (sessionBean ? "session" : "entity") + ">");

            out.println("   </enterprise-beans>");
            out.println("</ejb-jar>");
            // Closing the PrintStream flushes the printed lines and also closes os, before the
            // explicit os.close() that follows.
            out.close();
            os.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * True for empty or whitespace-only text, for example "\n   "; a null value would throw
     * NullPointerException.
     */
    private static boolean isBlank(String value)
    {
        return value.trim().length() == 0;
    }

    /**
     * Depth-first pass over the subtree. Blank text children are only collected during the loop
     * and removed after it, because the NodeList is live and removing items inside the loop would
     * shift the indexes and skip siblings. For example, with children [" ", element, "\n"], both
     * text nodes are removed and the element is searched recursively.
     */
    private static void removeBlankTextNodes(Node node)
    {
        // remove blank/whitespace text nodes

        NodeList children = node.getChildNodes();
        if (children != null)
        {
            // Created lazily, so nodes that have no blank text children allocate nothing.
            Vector toDelete = null;
            for (int i = 0; i < children.getLength(); i++)
            {
                Node n = children.item(i);
                if (n != null)
                {
                    if (n.getNodeType() == Node.TEXT_NODE &&
                        isBlank(n.getNodeValue()))
                    {
                        if (toDelete == null)
                            toDelete = new Vector(10);
                        toDelete.add(n);
                    }

                    // Recursion happens for every child, including blank text nodes that are about
                    // to be removed; those have no children, so the call does nothing.
                    removeBlankTextNodes(n);
                }
            }

            if (toDelete != null)
            {
                for (Enumeration e = toDelete.elements(); e.hasMoreElements(); /**/ )
                    node.removeChild((Node)e.nextElement());
            }
        }

    }

    /**
     * Merges adjacent Text nodes so there's only ever one between each tag
     */

    private static void normalizeElements(Node node)
    {
        // Calls normalize on each ElementNode descendant and then recurses into it; the node
        // passed in is not normalized itself, only the nodes beneath it.
        NodeList children = node.getChildNodes();
        if (children != null)
        {
            for (int i = 0; i < children.getLength(); i++)
            {
                Node n = children.item(i);
                if (n instanceof ElementNode)
                {
                    ( (ElementNode)n).normalize();
                }

                normalizeElements(n);
            }
        }

    }

    /**
     * Generates the bean-info element for the EJB XML descriptor file
     *
     * @param doc Document
     * @param options EJBInterfaceOptions
     * @return Element
     */
    private static Element createBeanInfoElement(Document doc,
                                EJBInterfaceOptions options)
    {
        // Builds a detached bean-info element holding the remote name as ejb-name and the JNDI
        // name as bean-home-name; the caller must attach it to the tree.
        Element sesElem = doc.createElement(BEAN_INFO);
        Node n = doc.createElement(EJB_NAME);
            n.appendChild(doc.createTextNode(
             options.getRemoteName()));
        sesElem.appendChild(n);

        n = doc.createElement(BEAN_HOME_NAME);
        n.appendChild(doc.createTextNode(
             options.getJndiName()));
        sesElem.appendChild(n);
        return sesElem;
    }

    /**
     * Finds the bean element of the input type targeted to the input bean name
     * @param doc Document
     * @param isSessionBean boolean
     * @param beanName String
     * @return Node
     */
    private static Node findBeanElement( Document doc,
                                boolean isSessionBean,
                                String beanName)
    {
        // Searches session or entity elements in document order and returns the first one with a
        // direct ejb-name child whose first child's value equals beanName exactly, including any
        // whitespace; returns null when none matches.
        Node foundNode = null;
        NodeList ndl =
                doc.getElementsByTagName(isSessionBean ? SESSION : ENTITY);
        for (int i=0; i < ndl.getLength(); i++)
        {
            Node sessionNode = ndl.item(i);
            NodeList subnodelist = sessionNode.getChildNodes();
            // The null check on subnodelist guards the inner loop only; ndl itself is used without
            // a check.
            for ( int j=0; subnodelist != null && j < subnodelist.getLength();
                                                                    j++)
            {
                Node subnode = subnodelist.item(j);
                if (subnode.getNodeType() == Node.ELEMENT_NODE &&
                    subnode.getNodeName().equals(EJB_NAME))
                {
                    Node firstChild = subnode.getFirstChild();

                    if (firstChild != null &&
                        firstChild.getNodeValue().equals(beanName))
                    {
                        return sessionNode;
                    }
                }
            }

        }
        return foundNode;
    }

    /**
     * Generates the bean element for the EJB XML descriptor file
     *
     * @param doc Document
     * @param options EJBInterfaceOptions
     * @return Element
     */
    private static Element createBeanElement( Document doc,
                                       EJBInterfaceOptions options)
    {
        // Qualifies the home, remote and bean class names with the package when one is given,
        // while ejb-name keeps the bare remote name. For example, package "com.x" with remote
        // "Emp" gives remote "com.x.Emp" and ejb-name "Emp".
        String bPack = options.getBeanPackageName();
        String rName = options.getRemoteName();
        String hName = options.getHomeName();
        String bName = options.getBeanClassName();

        String beanName = options.getRemoteName();


        if (bPack != null && bPack.length() > 0)
        {
            rName = bPack + '.' + rName;
            hName = bPack + '.' + hName;
            bName = bPack + '.' + bName;
        }

        options.getJndiName();

        boolean sessionBean =
            options.getBeanType() == 1;

        // Fixed flags: stateless, container transactions, container persistence and not reentrant,
        // which gives the same values the text path writes.
        boolean stateless = true;
        boolean containerTransaction = true;
        boolean containerPersistence = true;
        boolean reentrant = false;
        Element sesElem = doc.createElement(
                                                sessionBean ? "session" : "entity");

            Node n = doc.createElement(EJB_NAME);
            n.appendChild(doc.createTextNode(beanName));
            sesElem.appendChild(n);

            n = doc.createElement(HOME);
            n.appendChild(doc.createTextNode(hName));
            sesElem.appendChild(n);

            n = doc.createElement(REMOTE);
            n.appendChild(doc.createTextNode(rName));
            sesElem.appendChild(n);

            n = doc.createElement(EJB_CLASS);
            n.appendChild(doc.createTextNode(bName));
            sesElem.appendChild(n);

            if (sessionBean)
            {
                n = doc.createElement(SESSION_TYPE);
                n.appendChild(doc.createTextNode(stateless ? STATELESS : STATEFUL));
                sesElem.appendChild(n);

                n = doc.createElement(TRANSACTION_TYPE);
                n.appendChild(doc.createTextNode(containerTransaction ? CONTAINER : BEAN));
                sesElem.appendChild(n);
            }
            else
            {
                n = doc.createElement(PERSISTENCE_TYPE);
                n.appendChild(doc.createTextNode(containerPersistence ? CONTAINER : BEAN));
                sesElem.appendChild(n);

                // also add primary key entries
                n = doc.createElement(PRIMKEY_CLASS);
                // The primary key class name is used exactly as the options return it, without the
                // package prefix applied above.
                n.appendChild(doc.createTextNode(options.getPrimaryKeyClassName()));
                sesElem.appendChild(n);

                n = doc.createElement(REENTRANT);
                n.appendChild(doc.createTextNode(reentrant ? "True" : "False"));
                sesElem.appendChild(n);

                // The cmp-field elements follow reentrant, in the same order as in
                // writeDescriptorFile.
                String[] publicMembers = options.getPublicMembers();

                // one cmp-field element per public member
                for (int i = 0; i < publicMembers.length; i++)
                {
                        Node cElem = doc.createElement(CMP_FIELD);
                        Node fElem = doc.createElement(FIELD_NAME);
                        fElem.appendChild(doc.createTextNode(publicMembers[i]));
                        cElem.appendChild(fElem);
                        sesElem.appendChild(cElem);
                }
            }
          return sesElem;
    }


    /**
     * Generates an EJB XML descriptor file
     *
     * @param options the option data from the wizard
     */
    public static void generateEjbDescriptorWithParser( EJBInterfaceOptions options) throws Exception
    {

        // Unlike the no-parser path, this method never asks for confirmation, and exceptions from
        // the buffer or from writing propagate to the caller.
        JBProject p = (JBProject) options.getNode().getProject();

        java.io.OutputStream os = null;

        XmlDocument doc = null;

        FileNode descriptorNode = EJBInterfaceGenerator.createNode(p, "META-INF", "ejb-jar.xml");
        java.io.InputStream is = null;

        // Input and output streams both come from the same buffer; the existing content is parsed
        // before anything is written.
        Buffer buffer = descriptorNode.getBuffer();
        os = buffer.getOutputStream();
        is = buffer.getInputStream();

        boolean validDescriptorInfo = false;

        try
        {
            // Any parse failure, including an empty or absent file, falls through to a new empty
            // document, and validDescriptorInfo stays false.
            doc = XmlDocument.createXmlDocument(is, false);
            validDescriptorInfo = true;
        }
        catch (Exception e)
        {
            // no file, so create the doc.
            doc = new XmlDocument();
        }

        // find deployment
        NodeList deployment  = doc.getElementsByTagName(ENTERPRISE_BEANS);

        // Merging happens only when parsing succeeded and at least one enterprise-beans element
        // exists; in every other case a new ejb-jar root is built.
        if (validDescriptorInfo && deployment != null &&
            deployment.getLength() != 0)
        {
            // remove blank text nodes
            for (Node child = doc.getFirstChild() ; child != null ; child = child.getNextSibling())
            {
                removeBlankTextNodes(child);
            }

            Node beanAlreadyPresentNode =
                    findBeanElement(doc, options.getBeanType() == 1,
                                    options.getRemoteName());

            // If a bean of the same kind and name already exists, it is left unchanged, but the
            // document is still rewritten.
            if (beanAlreadyPresentNode == null)
            {
                ((Document)doc).getElementsByTagName(ENTERPRISE_BEANS).item(0)
                        .appendChild(createBeanElement(doc, options));
            }
        }
        else
        {
            Node ejbJar     = ((Document)doc).createElement(EJB_JAR);
            Node description = ((Document)doc).createElement(DESCRIPTION);
            description.appendChild(
             ((Document)doc).createTextNode(EJB_JAR_DESCRIPTION + p.getDisplayName()));
            ejbJar.appendChild(description);
            Node enterprise = ((Document)doc).createElement(ENTERPRISE_BEANS);
            enterprise.appendChild(createBeanElement(doc, options));
            ejbJar.appendChild(enterprise);
            ((Node)doc).appendChild(ejbJar);
        }

        // The input is closed before the document is written to the output stream of the same
        // buffer.
        is.close();

        doc.write(os);
        os.close();
    }

    /**
     * Generate an EJB XML descriptor file
     *
     * @param options the option data from the wizard
     */
    public static void generateEjbDescriptorNoParser( EJBInterfaceOptions options)
    {
        JBProject p = (JBProject) options.getNode().getProject();

        // Both public methods target the same META-INF/ejb-jar.xml node.
        FileNode descriptorNode = EJBInterfaceGenerator.createNode(p, "META-INF", "ejb-jar.xml");

        try
        {
            // An existing file is replaced only after the overwrite dialog confirms; if the user
            // declines, the file is left as it is. A missing file is written without asking, and
            // any exception is swallowed.
            if (descriptorNode.getUrl().getFileObject().exists())
            {
                if (OverWriteCheck.confirm(null,descriptorNode.getLongDisplayName()))
                     writeDescriptorFile(descriptorNode, options);
            }
            else
                   writeDescriptorFile(descriptorNode, options);
        }
        catch (Exception e)
        {
        }
    }

}
