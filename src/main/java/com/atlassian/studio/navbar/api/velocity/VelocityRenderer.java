package com.atlassian.studio.navbar.api.velocity;

import java.io.Writer;
import java.util.Map;

/**
 * Service interface representing a Velocity renderer utility that can render a template
 * given the template filename and the context map objects.
 */
public interface VelocityRenderer
{
    /**
     * Renders a velocity template to a particular writer using the given context map.
     * @param templateName The template name
     * @param context A map of (key, value) pairs e.g. ("project", ProjectObject) representing the variables and their
     * objects used in the velocity template
     * @param writer The writer for which the template is rendered on
     */
    public void render(String templateName, Map<String, ?> context, Writer writer);
}
