// Stand-in for the maker's plug-in framework module descriptor of a gutter renderer (outside code): the plug-in
// host offers these through PluginAccessor.getEnabledModuleDescriptorsByClass.
package com.atlassian.fisheye.plugin.descriptor;

public class GutterRendererModuleDescriptor
{
    private final GutterRenderer module;

    public GutterRendererModuleDescriptor(GutterRenderer module)
    {
        this.module = module;
    }

    public GutterRenderer getModule()
    {
        return module;
    }
}
