/*
 * Parses loose text booleans, lowercasing the input first: "true", "yes" and "on" are true, and
 * "false", "no" and "off" are false.
 */
package com.atlassian.applinks.core.util;

import java.util.Arrays;
import java.util.List;

public class BooleanUtils
{
    private static final List<String> trueValues = Arrays.asList("true", "yes", "on");
    private static final List<String> falseValues = Arrays.asList("false", "no", "off");

    public static boolean isTrue(String value)
    {
        return value != null && trueValues.contains(value.toLowerCase());
    }

    public static boolean isFalse(String value)
    {
        return value != null && falseValues.contains(value.toLowerCase());
    }

    /**
     * Null or any other text, such as "maybe", fails both checks and returns defaultValue.
     */
    public static boolean getBooleanValue(String value, boolean defaultValue)
    {
        if (isTrue(value))
        {
            return true;
        }
        else if (isFalse(value))
        {
            return false;
        }
        else
        {
            return defaultValue;
        }
    }


}
