// Stand-in for the maker's plug-in framework PluginAccessor (outside code): the enabled modules of the loaded plug-ins.
package com.atlassian.plugin;

import java.util.List;

public interface PluginAccessor
{
    <D> List<D> getEnabledModuleDescriptorsByClass(Class<D> descriptorClass);
}
