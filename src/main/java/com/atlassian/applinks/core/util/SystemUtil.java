package com.atlassian.applinks.core.util;

import org.apache.log4j.Logger;

public class SystemUtil
{
    private static final Logger log = Logger.getLogger(SystemUtil.class);

    /**
     * @return the system property as a long, or the default when it is unset or not a number
     */
    public static long getLongPropery(String name, long defaultValue)
    {
        String value = System.getProperty(name);
        if (value == null)
        {
            return defaultValue;
        }
        try
        {
            return Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            log.warn("System property " + name + " is not a number: " + value);
            return defaultValue;
        }
    }
}
