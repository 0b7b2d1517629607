/*
 * Shows and replaces the log4j configuration at runtime through a simple HTML form. GET renders
 * the current XML configuration in a textarea, starting from a built-in default. POST parses the
 * submitted XML, resets log4j, applies the new configuration and remembers the text for later
 * GETs. PUT instead points log4j at a configuration file and watches it for changes, while DELETE
 * does nothing. The last accepted text lives in an instance field, so it lasts only as long as
 * this handler object.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.applinks.core.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.xml.DOMConfigurator;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class Log4jResourceHandler implements RestResourceHandler
{
    private static final Logger log = Logger.getLogger(Log4jResourceHandler.class);
    /**
     * Shown in the form until a configuration is posted successfully. It sets com.atlassian.studio
     * and com.atlassian.applinks to debug with additivity off, and sends the root logger at warn
     * to the console. The other appenders are inside an XML comment and are not active.
     */
    private static final String DEFAULT_CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
            "<!DOCTYPE log4j:configuration SYSTEM \"log4j.dtd\">\n" +
            "<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">\n\n" +
            "<!--\n" +
            "  <appender name=\"zeroconf\" class=\"org.apache.log4j.net.ZeroConfSocketHubAppender\">\n" +
            "    <param name=\"port\" value=\"4560\" />\n" +
            "    <param name=\"Name\" value=\"MyZeroConfSockeHubAppender\" />\n" +
            "  </appender>\n\n" +
            "  <appender name=\"lf5\" class=\"org.apache.log4j.lf5.LF5Appender\">\r\n" +
            "    <param name=\"MaxNumberOfRecords\" value=\"10000\"/>\r\n" +
            "  </appender>\n" +
            " <appender name=\"fileAppender\" class=\"org.apache.log4j.RollingFileAppender\">\r\n" +
            "    <param name=\"File\"   value=\"example.log\" />\r\n" +
            "    <param name=\"Append\" value=\"true\" />\r\n" +
            "    <param name=\"MaxFileSize\" value=\"3000KB\" />\r\n" +
            "    <layout class=\"org.apache.log4j.PatternLayout\">\r\n" +
            "      <param name=\"ConversionPattern\" value=\"%d{DATE} %-5p %-15c{1}: %m%n\"/>\r\n" +
            "    </layout>\r\n" +
            "  </appender>-->\n\n" +
            "  <appender name=\"console\" class=\"org.apache.log4j.ConsoleAppender\">\n" +
            "    <layout class=\"org.apache.log4j.SimpleLayout\"/>\n" +
            "  </appender>\n\n" +
            "  <logger name=\"com.atlassian.studio\" additivity=\"false\">\n" +
            "    <level value=\"debug\" />\n" +
            "  </logger>\n\n" +
            "  <logger name=\"com.atlassian.applinks\" additivity=\"false\">\n" +
            "    <level value=\"debug\" />\n" +
            "  </logger>\n\n" +
            "  <root>\n" +
            "    <priority value=\"warn\" />\n" +
            "    <appender-ref ref=\"console\"/>\n" +
            "  </root>\n\n" +
            "</log4j:configuration>";
    
    /**
     * Null until the first GET fills in the default, or until a POST is applied.
     */
    private String currentConfig;

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	if (currentConfig == null)
    	{
    		currentConfig = DEFAULT_CONFIG;
    	}
        HttpUtils.sendTextResponse(response, getPage(currentConfig), HttpServletResponse.SC_OK, "text/html;charset=UTF-8");
    }

    /**
     * The config text is HTML-escaped so that its XML markup shows inside the textarea instead of
     * being parsed as page markup. The form posts the "config" field to the relative action "log".
     */
    private String getPage(String formData)
    {
        return "<html>" +
                "<form method='post' action='log'>" +
                "<textarea style=\"width:100%;height:80%\" name='config'>"+StringEscapeUtils.escapeHtml(formData)+"</textarea>" +
                "<br /><input type='Submit'/>" +
                "</form>" +
                "</html>";
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Without a "config" parameter, nothing is changed and the current page is sent back.
        String config = request.getParameter("config");
        if (config != null)
        {
            ByteArrayInputStream is = new ByteArrayInputStream(config.getBytes());

            Element root;
            // The XML is parsed before anything is reset. Malformed input therefore leaves logging
            // as it was and returns 400, with the submitted text put back in the form for editing.
            try
            {
                root = parseConfig(is);
            }
            catch (Exception e)
            {
                // Reported through log4j's own internal LogLog output rather than through a
                // logger.
                LogLog.error("Could not parse logging configuration.", e);
                HttpUtils.sendTextResponse(response, getPage(config), HttpServletResponse.SC_BAD_REQUEST, "text/html;charset=UTF-8");
                return;
            }
            // Resetting first removes existing appenders and levels, so the posted configuration
            // replaces the old setup instead of merging into it.
            LogManager.resetConfiguration();
            new DOMConfigurator().doConfigure(root, LogManager.getLoggerRepository());

            log.warn("Logging (re)configured.");
            
            // The text is stored only after it has been applied, so GET always shows the last
            // configuration that actually took effect.
            currentConfig = config;
        }

        HttpUtils.sendTextResponse(response, getPage(currentConfig), HttpServletResponse.SC_OK, "text/html;charset=UTF-8");
    }

    /**
     * Builds a DOM from the posted text and returns its root element for DOMConfigurator. External
     * entities, external DTD loading, XInclude and entity expansion are all turned off. As a
     * result, the DOCTYPE line that points to log4j.dtd, as in the default config, is not fetched.
     */
    private static Element parseConfig(InputStream is) throws ParserConfigurationException, SAXException, IOException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        return dbf.newDocumentBuilder().parse(is).getDocumentElement();
    }

    /**
     * Reconfigures log4j from the file path in "file" and checks it for changes with a 10
     * millisecond delay. It writes no body and sets no status. currentConfig is not updated, so
     * GET keeps showing the last posted text.
     */
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String file = request.getParameter("file");

        if (file != null)
        {
            LogManager.resetConfiguration();
            DOMConfigurator.configureAndWatch(file, 10);
        }
    }
}
