/*
 * Renders a named template, loaded as UTF-8 from the engine the subclass supplies, after copying
 * the given map into a fresh VelocityContext. The result is merged into the writer and flushed.
 * Checked failures become a RuntimeException naming the template.
 */
package com.atlassian.studio.core.velocity;

import com.atlassian.studio.navbar.api.velocity.VelocityRenderer;

import java.io.Writer;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Renders a velocity template with the engine a subclass sets up.
 */
public abstract class AbstractVelocityRenderer implements VelocityRenderer
{
    protected abstract VelocityEngine getVelocityEngine();

    public void render(String templateName, Map<String, ?> context, Writer writer)
    {
        try
        {
            Template template = getVelocityEngine().getTemplate(templateName, "UTF-8");
            VelocityContext velocityContext = new VelocityContext();
            for (Map.Entry<String, ?> entry : context.entrySet())
            {
                velocityContext.put(entry.getKey(), entry.getValue());
            }
            template.merge(velocityContext, writer);
            // Flushed here so that all output has reached the writer by the time render returns.
            writer.flush();
        }
        catch (RuntimeException e)
        {
            // Unchecked exceptions are rethrown as they are, so the next catch does not wrap them
            // a second time.
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot render " + templateName, e);
        }
    }
}
