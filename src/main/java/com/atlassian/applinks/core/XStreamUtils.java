package com.atlassian.applinks.core;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.core.util.CompositeClassLoader;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class
 *
 */
public class XStreamUtils
{
    private static final Converter ENUM_CONVERTER = new Converter ()
    {
       public boolean canConvert (Class type)
       {
          return type.isEnum() || Enum.class.isAssignableFrom(type);
       }
    
       public void marshal (Object source, HierarchicalStreamWriter writer, MarshallingContext context)
       {
          writer.setValue(((Enum) source).name());
       }
    
       public Object unmarshal (HierarchicalStreamReader reader, UnmarshallingContext context)
       {
           /**
            * Some annon classes of Enums (some are but some aren't...) have a super
            * class of Enum, and some have a super class of Enum#ConstantSpecificMethod
            */
           Class c = (context.getRequiredType().getSuperclass() == Enum.class) ? context.getRequiredType() : context.getRequiredType().getSuperclass();
          return Enum.valueOf(c, reader.getValue());
       }
    };

    public static Object fromXML(String xml)
    {
        return createXStream().fromXML(xml);
    }

    public static String toXML(Object object)
    {
        return createXStream().toXML(object);
    }

    /**
     * Reads a list of strings as written by {@link #toXML(Object)}, taking only the
     * text values of the list entries, without instantiating any type named in the XML.
     *
     * @param xml the XML form of a list of strings
     * @return the strings of the list
     */
    public static List<String> stringListFromXML(String xml)
    {
        HierarchicalStreamDriver driver;
        if (isXppAvaliable())
        {
            driver = new XppDriver();
        }
        else
        {
            driver = new DomDriver();
        }
        HierarchicalStreamReader reader = driver.createReader(new StringReader(xml));
        try
        {
            List<String> result = new ArrayList<String>();
            while (reader.hasMoreChildren())
            {
                reader.moveDown();
                result.add("null".equals(reader.getNodeName()) ? null : reader.getValue());
                reader.moveUp();
            }
            return result;
        }
        finally
        {
            reader.close();
        }
    }

    public static XStream createXStream()
    {
        Object o;
        if (isXppAvaliable())
        {
            o = new XppDriver();
        }
        else
        {
            o = new DomDriver();
        }
        XStream xStream = new XStream((HierarchicalStreamDriver) o);
        xStream.registerConverter(ENUM_CONVERTER);
        xStream.allowTypesByWildcard(new String[] { "com.atlassian.applinks.**" });
        XStreamUtils.addThisClassLoader(xStream);
        return xStream;
    }

    /**
     * We need to add this class's classloader to the composite classloader used
     * by Xstream to handle situations where the atlassian plugin classloader is
     * different to this classes classloader.
     *
     * @param xStream the xStream to tinker with the classloader
     */
    private static void addThisClassLoader(XStream xStream)
    {
        CompositeClassLoader compositeClassLoader;

        ClassLoader originalClassLoader = xStream.getClassLoader();

        if (originalClassLoader instanceof CompositeClassLoader)
        {
            compositeClassLoader = (CompositeClassLoader) originalClassLoader;
        }
        else
        {
            compositeClassLoader = new CompositeClassLoader();
            compositeClassLoader.add(originalClassLoader);
        }

        ClassLoader classLoader = XStreamUtils.class.getClassLoader();

        compositeClassLoader.add(classLoader);
    }

    private static boolean xppAvailable = false;
    private static boolean xppCheckDone = false;

    private static boolean isXppAvaliable()
    {
        if (!xppCheckDone) {
            try {
                Class.forName("org.xmlpull.mxp1.MXParser");
                xppAvailable = true;
            }
            catch (ClassNotFoundException cnfe) {
                xppAvailable = false;
            }
            xppCheckDone = true;
        }
        return xppAvailable;
    }
}
