package com.sun.xml.parser;

/*
 * Stand-in for the SAX 1 parser of Sun's "Project X" XML library (com.sun.xml.parser), which is
 * not served on Maven Central. It is a SAX 1 org.xml.sax.Parser over the JDK's SAX parser
 * (through org.xml.sax.helpers.XMLReaderAdapter); the library's own settings are kept as calls.
 */

import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.HandlerBase;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

public class Parser extends XMLReaderAdapter {
  public Parser() throws SAXException {
    super(newReader());
    // As a SAX parser without an error handler: fatal errors are thrown, nothing is printed.
    setErrorHandler(new HandlerBase());
  }

  private static org.xml.sax.XMLReader newReader() throws SAXException {
    try {
      return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
    }
    catch (javax.xml.parsers.ParserConfigurationException e) {
      throw new SAXException(e);
    }
  }

  /**
   * The library's locator counts columns from 0 (its callers add 1); the JDK parser's from 1.
   */
  public void setDocumentLocator(final Locator locator) {
    super.setDocumentLocator(new Locator() {
      public String getPublicId() {
        return locator.getPublicId();
      }

      public String getSystemId() {
        return locator.getSystemId();
      }

      public int getLineNumber() {
        return locator.getLineNumber();
      }

      public int getColumnNumber() {
        return locator.getColumnNumber() - 1;
      }
    });
  }

  /**
   * Standalone documents need no external entities read: the JDK parser gives the same events
   * either way, so this has nothing to switch.
   */
  public void setFastStandalone(boolean value) {
  }

  /**
   * The JDK parser's messages follow the JVM's locale; any locale is accepted.
   */
  public void setLocale(Locale locale) {
  }
}
