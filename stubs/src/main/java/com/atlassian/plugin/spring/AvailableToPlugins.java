// Stand-in for the maker's plug-in framework marker annotation (outside code): a host component offered to plug-ins.
package com.atlassian.plugin.spring;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AvailableToPlugins
{
}
