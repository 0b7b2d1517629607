package com.atlassian.fisheye.plugin.descriptor;

import com.atlassian.fisheye.ui.filedecoration.LineDecorator;

import java.util.List;

/**
 * A plug-in module that adds gutters to the annotated file view; the module is the renderer that
 * makes the gutters for one file revision.
 */
public class GutterRendererModuleDescriptor {
    /** What a gutter-renderer plug-in module implements. */
    public interface GutterRenderer {
        List<LineDecorator> getAnotationDecorators(String repname, String path, String rev);
    }

    private final GutterRenderer module;

    public GutterRendererModuleDescriptor(GutterRenderer module) {
        this.module = module;
    }

    public GutterRenderer getModule() {
        return module;
    }
}
