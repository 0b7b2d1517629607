/*
 * Keeps the set of requested resource keys in the per-request cache, so the manager itself holds
 * no per-request state and requests do not share a set. requireResource adds keys in request
 * order. includeResources writes one tag per .css or .js key, prefixed with the base URL, and then
 * empties the set, so a later call in the same request writes only keys required since.
 */
package com.atlassian.fisheye.plugin.webresource;

import com.atlassian.plugin.webresource.WebResourceIntegration;
import com.atlassian.plugin.webresource.WebResourceManager;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the static resources (style sheets, scripts; paths under the web content) a page asks for during one
 * request and writes the tags that include them, once each.
 */
public class FisheyeWebResourceManager implements WebResourceManager
{
    /**
     * Cache key namespaced by the class name, so other users of the request cache do not collide
     * with it.
     */
    private static final String REQUIRED_RESOURCES = FisheyeWebResourceManager.class.getName() + ".required";

    private final WebResourceIntegration webResourceIntegration;

    public FisheyeWebResourceManager(WebResourceIntegration webResourceIntegration)
    {
        this.webResourceIntegration = webResourceIntegration;
    }

    public void requireResource(String resourceKey)
    {
        // A LinkedHashSet ignores repeats and keeps first-request order, so each resource is
        // written once, in the order it was first asked for.
        getRequired().add(resourceKey);
    }

    public void includeResources(Writer writer)
    {
        Set<String> required = getRequired();
        try
        {
            for (String resource : required)
            {
                // Example: base URL "/app" and key "styles/main.css" give "/app/styles/main.css".
                String url = getStaticResourcePrefix() + "/" + resource;
                // Keys ending in neither suffix get no tag, but they are still cleared below.
                if (resource.endsWith(".css"))
                {
                    writer.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"" + url + "\" media=\"all\"/>\n");
                }
                else if (resource.endsWith(".js"))
                {
                    writer.write("<script type=\"text/javascript\" src=\"" + url + "\"></script>\n");
                }
            }
        }
        catch (IOException e)
        {
            // The IOException is rethrown unchecked, and the set is then left as it was.
            throw new RuntimeException(e);
        }
        // Clears the cached set itself, since getRequired returns that very instance.
        required.clear();
    }

    public String getStaticResourcePrefix()
    {
        return webResourceIntegration.getBaseUrl();
    }

    @SuppressWarnings("unchecked")
    private Set<String> getRequired()
    {
        Map cache = webResourceIntegration.getRequestCache();
        // The raw cache map is cast, and the entry is created below on first use within a request.
        Set<String> required = (Set<String>) cache.get(REQUIRED_RESOURCES);
        if (required == null)
        {
            required = new LinkedHashSet<String>();
            cache.put(REQUIRED_RESOURCES, required);
        }
        return required;
    }
}
