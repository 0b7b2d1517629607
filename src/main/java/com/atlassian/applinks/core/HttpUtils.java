/*
 * Static helpers for servlets. They write a response from an object serialised to XML by
 * XStreamUtils, or from plain text, and read a request body as text or as an object deserialised
 * from XML. Each send method sets the content type, status and byte length before writing the
 * body, so the headers are fixed before any output.
 */
package com.atlassian.applinks.core;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpUtils
{
    public static final String CONTENT_HTML = "text/html;charset=UTF-8";
    public static final String CONTENT_XML = "text/xml;charset=UTF-8";
    public static final String CONTENT_JAVASCRIPT = "text/javascript;charset=UTF-8";

    public static void sendXmlResponse(HttpServletResponse response, Object message, int responseCode)
        throws IOException
    {
        String xml = XStreamUtils.toXML(message);
        response.setContentType(CONTENT_XML);
        response.setStatus(responseCode);
        // The length counts UTF-8 bytes, not characters: a body holding one 'é' is one char but
        // two bytes, which matches the UTF-8 charset in CONTENT_XML.
        response.setContentLength(xml.getBytes("UTF-8").length);
        response.getWriter().print(xml);
    }

    public static void sendTextResponse(HttpServletResponse response, String content, int responseCode, String contentType)
        throws IOException
    {
        // The content type is set before getWriter, so the writer uses its charset. The length is
        // computed in UTF-8, so it matches the body only when contentType declares UTF-8.
        response.setContentType(contentType);
        response.setStatus(responseCode);
        response.setContentLength(content.getBytes("UTF-8").length);
        response.getWriter().print(content);
    }

    /**
     * Reads the whole body through the request's reader in 4096-char chunks until read reports end
     * of stream. For example, a 10000-char body takes reads of 4096, 4096 and 1808 chars. A
     * positive content length is used only to presize the buffer.
     */
    public static String receiveTextRequest(HttpServletRequest request) throws IOException
    {
        char[] buffer = new char[4096];
        StringWriter content;
        if (request.getContentLength() > 0)
        {
            content = new StringWriter(request.getContentLength());
        }
        else
        {
            content = new StringWriter();
        }

        Reader reader = request.getReader();
        for (int chars = reader.read(buffer); chars > 0; chars = reader.read(buffer))
        {
            content.write(buffer, 0, chars);
        }

        return content.toString();
    }

    /**
     * clazz only fixes the return type and the cast is unchecked, so a body that deserialises to
     * another type fails with ClassCastException where the caller uses the result.
     */
    public static <T> T receiveXmlRequest(HttpServletRequest request, Class<T> clazz) throws IOException
    {
        String content = receiveTextRequest(request);
        return (T) XStreamUtils.fromXML(content);
    }
}
