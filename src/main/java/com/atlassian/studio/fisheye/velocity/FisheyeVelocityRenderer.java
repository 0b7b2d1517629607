/*
 * Builds a Velocity engine on first use, logging through Log4J and reading templates only through
 * a classpath loader, then caches it for the superclass. Init temporarily swaps the thread's
 * context class loader.
 */
package com.atlassian.studio.fisheye.velocity;

import com.atlassian.studio.core.velocity.AbstractVelocityRenderer;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.log.SimpleLog4JLogSystem;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Velocity renderer that loads its templates from the classpath of this class.
 */
@Deprecated
public class FisheyeVelocityRenderer extends AbstractVelocityRenderer
{
    /**
     * Null until an engine has finished init; after that it holds the cached engine.
     */
    private VelocityEngine velocity;

    @Override
    protected VelocityEngine getVelocityEngine()
    {
        if (velocity == null)
        {
            // Just call init once.
            ClassLoader oldCtxClassLoader = Thread.currentThread().getContextClassLoader();

            try
            {
                VelocityEngine newVelocity = new VelocityEngine();
                newVelocity.addProperty(VelocityEngine.RUNTIME_LOG_LOGSYSTEM_CLASS,
                        SimpleLog4JLogSystem.class.getName());
                // Names the single loader, whose settings the next property keys by the
                // "classpath." prefix.
                newVelocity.addProperty(VelocityEngine.RESOURCE_LOADER, "classpath");
                newVelocity.addProperty("classpath." + VelocityEngine.RESOURCE_LOADER + ".class",
                        ClasspathResourceLoader.class.getName());

                // Initialise with this class's loader as context loader so the classpath loader finds its resources.
                Thread.currentThread().setContextClassLoader(FisheyeVelocityRenderer.class.getClassLoader());
                newVelocity.init();
                // Assigned only after init succeeds, so a failed init leaves the field null and
                // the next call tries again.
                velocity = newVelocity;
            }
            catch (Exception e)
            {
                // Rethrows any init failure unchecked.
                throw new RuntimeException(e);
            }
            finally
            {
                // Restores the caller's loader whether init succeeded or threw.
                Thread.currentThread().setContextClassLoader(oldCtxClassLoader);
            }
        }

        return velocity;
    }
}
