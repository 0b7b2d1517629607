package com.evbevex.fisheye.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

/** Properties held as text, e.g. the Crowd settings inside config.xml. */
public class PropertiesUtil {
    /** Reads properties text; null reads as no properties. */
    public static Properties loadFromString(String text) throws IOException {
        Properties props = new Properties();
        if (text != null) {
            props.load(new StringReader(text));
        }
        return props;
    }

    /** Writes props as properties text, without the date comment. */
    public static String saveToString(Properties props) throws IOException {
        StringWriter out = new StringWriter();
        props.store(out, null);
        String text = out.toString();
        // store() always begins with a "#<date>" line
        return text.startsWith("#") ? text.substring(text.indexOf('\n') + 1) : text;
    }
}
