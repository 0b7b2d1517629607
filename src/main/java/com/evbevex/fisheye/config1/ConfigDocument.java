package com.evbevex.fisheye.config1;

import com.evbevex.fisheye.config.ConfigException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The settings file config.xml: a root element &lt;config&gt; read with plain DOM parsing,
 * changed through the typed views below and written back by {@link #save(File)}.
 */
public class ConfigDocument {
    private final Document document;
    private final Config config;

    private ConfigDocument(Document document) throws ConfigException {
        this.document = document;
        Element root = document.getDocumentElement();
        if (root == null || !"config".equals(root.getNodeName())) {
            throw new ConfigException("the root element must be <config>");
        }
        this.config = new Config(root);
    }

    /** A parser that reports errors only by throwing them (the default one also prints them). */
    private static DocumentBuilder newBuilder() throws ParserConfigurationException {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler() {
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        return builder;
    }

    public static ConfigDocument parse(File file) throws ConfigException {
        try {
            return new ConfigDocument(newBuilder().parse(file));
        } catch (ConfigException e) {
            throw new ConfigException("Invalid configuration file " + file + ": " + e.getMessage(), e);
        } catch (Exception e) {
            throw new ConfigException("Could not read configuration file " + file + ": " + e.getMessage(), e);
        }
    }

    public static ConfigDocument parse(InputStream in) throws ConfigException {
        try {
            return new ConfigDocument(newBuilder().parse(in));
        } catch (ConfigException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigException("Could not read configuration: " + e.getMessage(), e);
        }
    }

    public Config getConfig() {
        return config;
    }

    public void save(OutputStream out) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException("Could not write configuration: " + e.getMessage(), e);
        }
    }

    /**
     * Writes to a temporary file beside the target first, so a failed write leaves the old file.
     */
    public void save(File file) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            save(out);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        }
    }

    /**
     * The root element. Sections the program always needs (web-server, security) are made
     * empty, with their defaults, when the file leaves them out.
     */
    public static class Config extends ConfigElement {
        Config(Element element) {
            super(element);
        }

        public boolean isSetSecurity() {
            return isSet("security");
        }

        public SecurityType getSecurity() {
            return new SecurityType(childOrNew("security"));
        }

        public boolean isSetWebServer() {
            return isSet("web-server");
        }

        public WebServerType getWebServer() {
            return new WebServerType(childOrNew("web-server"));
        }

        public boolean isSetSmtp() {
            return isSet("smtp");
        }

        /** @return the mail settings, or null when there are none */
        public SmtpType getSmtp() {
            Element e = child("smtp");
            return e == null ? null : new SmtpType(e);
        }

        public boolean isSetLicense() {
            return isSet("license");
        }

        /** @return the license element, or null when there is none */
        public LicenseType getLicense() {
            Element e = child("license");
            return e == null ? null : new LicenseType(e);
        }

        /** The server's time zone id (attribute timezone), or null for the JVM default. */
        public String getTimezone() {
            return getAttribute("timezone");
        }

        /** Port (or host:port; the host is always 127.0.0.1) of the stop command, attribute control-bind. */
        public String getControlBind() {
            return getAttribute("control-bind");
        }

        public RepositoryType[] getRepositoryArray() {
            List<Element> list = children("repository");
            RepositoryType[] result = new RepositoryType[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = new RepositoryType(list.get(i));
            }
            return result;
        }

        public RepositoryType addNewRepository() {
            return new RepositoryType(addChild("repository"));
        }

        public void removeRepository(int i) {
            element.removeChild(children("repository").get(i));
        }
    }
}
