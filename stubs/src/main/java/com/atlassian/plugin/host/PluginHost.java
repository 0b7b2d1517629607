// Stand-in for the maker's plug-in framework (outside code): reads the module list (/plugin-modules.xml), creates
// each module with its constructor arguments found by type among the host services and the modules made before
// it, mounts the servlets and filters on the host's Jetty context, and runs the upgrade tasks once, in build-number
// order, keeping the build number reached per plug-in key in the global plug-in settings ("<key>:build").
package com.atlassian.plugin.host;

import com.atlassian.fisheye.plugin.webresource.FisheyeWebResourceIntegration;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.core.net.HttpRequestFactory;
import com.atlassian.sal.core.pluginsettings.FilePluginSettingsFactory;
import com.atlassian.sal.core.transaction.SerialTransactionTemplate;
import com.atlassian.security.auth.trustedapps.CertificateServlet;
import com.atlassian.security.auth.trustedapps.CurrentApplication;
import com.atlassian.security.auth.trustedapps.HttpEncryptionProvider;
import com.atlassian.studio.core.theme.upgrade.ChangePluginKeyTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.FilterMapping;
import org.mortbay.jetty.servlet.ServletHolder;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.support.StaticListableBeanFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginHost
{
    private static final Logger log = Logger.getLogger(PluginHost.class);
    public static final String MODULES_RESOURCE = "/plugin-modules.xml";
    private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();
    private static final ThreadLocal<HttpServletResponse> currentResponse = new ThreadLocal<HttpServletResponse>();

    private final List<Object> services = new ArrayList<Object>();
    /** The loaded modules by key; a module that could not be loaded is looked up as null, so its users skip it. */
    private final StaticListableBeanFactory modules = new StaticListableBeanFactory()
    {
        public Object getBean(String name)
        {
            return containsBean(name) ? super.getBean(name) : null;
        }
    };
    private final Map<String, String> skipped = new LinkedHashMap<String, String>();
    private final PluginSettingsFactory pluginSettingsFactory;
    private final PluginAccessor pluginAccessor = new ModulePluginAccessor();
    /** The lowest build number of an upgrade task that could not be loaded: no task from there on runs. */
    private int upgradeBarrier = Integer.MAX_VALUE;

    /**
     * Joins the plug-in modules to the running server.
     *
     * @param context        the server's Jetty context (with sessions), before it is started
     * @param dataDir        where the plug-in settings and this application's trust key are kept
     * @param hostComponents the host's services the modules use: at least a SAL ApplicationProperties, UserManager and
     *                       ProjectManager; a FisheyeAccessor; the application's Spring bean factory for the
     *                       components plug-ins look up by type
     */
    public static PluginHost start(Context context, File dataDir, Object... hostComponents) throws IOException
    {
        return start(context, dataDir, MODULES_RESOURCE, hostComponents);
    }

    public static PluginHost start(Context context, File dataDir, String modulesResource, Object... hostComponents) throws IOException
    {
        PluginHost host = new PluginHost(dataDir, hostComponents);
        FilterMapping[] hostFilters = context.getServletHandler().getFilterMappings();
        hostFilters = hostFilters == null ? new FilterMapping[0] : hostFilters.clone();   // Jetty reuses the array it gives
        context.addFilter(new FilterHolder(new RequestFilter()), "/*", Handler.ALL);
        Document descriptor = host.readDescriptor(modulesResource);
        host.createComponents(descriptor);
        host.mount(context, descriptor);
        runPluginFiltersFirst(context, hostFilters);
        CurrentApplication currentApplication = host.find(CurrentApplication.class);
        context.addServlet(new ServletHolder(new CertificateServlet(currentApplication)), HttpEncryptionProvider.CERTIFICATE_PATH);
        host.runUpgradeTasks();
        return host;
    }

    /**
     * Puts the plug-in filters before the host's own (e.g. the remember-me log-in before the host works out the
     * request's user, and before a filter that serves a request without passing it on).
     */
    private static void runPluginFiltersFirst(Context context, FilterMapping[] hostFilters)
    {
        List<FilterMapping> mappings = new ArrayList<FilterMapping>(Arrays.asList(context.getServletHandler().getFilterMappings()));
        mappings.removeAll(Arrays.asList(hostFilters));
        mappings.addAll(Arrays.asList(hostFilters));
        context.getServletHandler().setFilterMappings(mappings.toArray(new FilterMapping[mappings.size()]));
    }

    /** The request this thread is serving, for host services that answer for "the current user". */
    public static HttpServletRequest getCurrentRequest()
    {
        return currentRequest.get();
    }

    public static HttpServletResponse getCurrentResponse()
    {
        return currentResponse.get();
    }

    private PluginHost(File dataDir, Object[] hostComponents) throws IOException
    {
        // the modules' own bean factory is the one their servlets get, not the application's
        services.add(modules);
        for (Object component : hostComponents)
        {
            if (component != null)
            {
                services.add(component);
                register(component);
                if (component instanceof ListableBeanFactory)
                {
                    ComponentLocator.setBeanFactory((ListableBeanFactory) component);
                }
            }
        }
        ProjectManager projectManager = find(ProjectManager.class);
        if (projectManager == null)
        {
            throw new IllegalArgumentException("The host must supply a " + ProjectManager.class.getName());
        }
        pluginSettingsFactory = new FilePluginSettingsFactory(new File(dataDir, "plugin-settings"), projectManager);
        CurrentApplication currentApplication = new CurrentApplication(new File(dataDir, "trusted-app.key"));
        int timeout = (int) Long.getLong("plugins.http.timeout", 10000L).longValue();
        services.add(pluginSettingsFactory);
        services.add(new SerialTransactionTemplate());
        services.add(currentApplication);
        services.add(new HttpRequestFactory(currentApplication, find(UserManager.class), timeout));
        services.add(new HttpEncryptionProvider(timeout));
        services.add(pluginAccessor);
    }

    /** Modules that could not be created, with the reason (e.g. a class not in this build). */
    public Map<String, String> getSkippedModules()
    {
        return Collections.unmodifiableMap(skipped);
    }

    /** The loaded modules, looked up by type (for the host's own screens, e.g. the file view's gutters). */
    public PluginAccessor getPluginAccessor()
    {
        return pluginAccessor;
    }

    public Object getModule(String key)
    {
        return modules.containsBean(key) ? modules.getBean(key) : null;
    }

    public PluginSettingsFactory getPluginSettingsFactory()
    {
        return pluginSettingsFactory;
    }

    private Document readDescriptor(String resource) throws IOException
    {
        InputStream in = PluginHost.class.getResourceAsStream(resource);
        if (in == null)
        {
            throw new IOException("No module list " + resource + " on the class path");
        }
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        catch (Exception e)
        {
            throw new IOException("Cannot read " + resource, e);
        }
        finally
        {
            in.close();
        }
    }

    private void createComponents(Document descriptor)
    {
        NodeList list = descriptor.getElementsByTagName("component");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element element = (Element) list.item(i);
            Object component = create(element.getAttribute("key"), element.getAttribute("class"));
            if (component != null)
            {
                modules.addBean(element.getAttribute("key"), component);
                register(component);
            }
            else if (element.hasAttribute("build"))
            {
                upgradeBarrier = Math.min(upgradeBarrier, Integer.parseInt(element.getAttribute("build")));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void register(Object component)
    {
        ComponentLocator.register((Class<Object>) component.getClass(), component);
    }

    private void mount(Context context, Document descriptor)
    {
        NodeList list = descriptor.getElementsByTagName("servlet");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element element = (Element) list.item(i);
            Servlet servlet = (Servlet) create(element.getAttribute("key"), element.getAttribute("class"));
            if (servlet != null)
            {
                ServletHolder holder = new ServletHolder(servlet);
                NodeList params = element.getElementsByTagName("init-param");
                for (int p = 0; p < params.getLength(); p++)
                {
                    Element param = (Element) params.item(p);
                    holder.setInitParameter(param.getAttribute("name"), param.getAttribute("value"));
                }
                context.addServlet(holder, element.getAttribute("path"));
            }
        }
        list = descriptor.getElementsByTagName("filter");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element element = (Element) list.item(i);
            Filter filter = (Filter) create(element.getAttribute("key"), element.getAttribute("class"));
            if (filter != null)
            {
                context.addFilter(new FilterHolder(filter), element.getAttribute("path"), Handler.REQUEST);
            }
        }
    }

    /**
     * Creates the module with the public constructor taking the most arguments that can all be found by type;
     * a module whose class is not there or whose constructor fails is skipped and recorded.
     */
    private Object create(String key, String className)
    {
        try
        {
            Class<?> type = Class.forName(className);
            Constructor<?>[] constructors = type.getConstructors();
            java.util.Arrays.sort(constructors, new Comparator<Constructor<?>>()
            {
                public int compare(Constructor<?> a, Constructor<?> b)
                {
                    return b.getParameterTypes().length - a.getParameterTypes().length;
                }
            });
            for (Constructor<?> constructor : constructors)
            {
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                Object[] arguments = new Object[parameterTypes.length];
                boolean resolved = true;
                for (int i = 0; i < parameterTypes.length && resolved; i++)
                {
                    arguments[i] = find(parameterTypes[i]);
                    resolved = arguments[i] != null;
                }
                if (resolved)
                {
                    return constructor.newInstance(arguments);
                }
            }
            skipped.put(key, "no constructor of " + className + " whose arguments are all available");
        }
        catch (ClassNotFoundException e)
        {
            skipped.put(key, "class " + className + " is not in this build");
        }
        catch (LinkageError e)
        {
            skipped.put(key, className + ": " + e);
        }
        catch (InvocationTargetException e)
        {
            skipped.put(key, className + ": " + e.getCause());
        }
        catch (Exception e)
        {
            skipped.put(key, className + ": " + e);
        }
        log.warn("Plug-in module " + key + " not loaded: " + skipped.get(key));
        return null;
    }

    /** A host service or module made earlier of the type; the host's services first. */
    @SuppressWarnings("unchecked")
    private <T> T find(Class<T> type)
    {
        for (Object service : services)
        {
            if (type.isInstance(service))
            {
                return (T) service;
            }
        }
        for (String name : modules.getBeanDefinitionNames())
        {
            Object module = modules.getBean(name);
            if (type.isInstance(module))
            {
                return (T) module;
            }
        }
        return null;
    }

    /**
     * Moves plug-in keys first (ChangePluginKeyTask modules), then runs, per plug-in key, the upgrade tasks above
     * the stored build number in build-number order, storing each number reached. A task that throws or returns
     * messages stops the plug-in's upgrade, so it is tried again at the next start.
     */
    private void runUpgradeTasks()
    {
        Map<String, List<PluginUpgradeTask>> tasksByPlugin = new TreeMap<String, List<PluginUpgradeTask>>();
        for (String name : modules.getBeanDefinitionNames())
        {
            Object module = modules.getBean(name);
            if (module instanceof ChangePluginKeyTask)
            {
                ((ChangePluginKeyTask) module).changePluginKey();
            }
            if (module instanceof PluginUpgradeTask)
            {
                PluginUpgradeTask task = (PluginUpgradeTask) module;
                if (!tasksByPlugin.containsKey(task.getPluginKey()))
                {
                    tasksByPlugin.put(task.getPluginKey(), new ArrayList<PluginUpgradeTask>());
                }
                tasksByPlugin.get(task.getPluginKey()).add(task);
            }
        }
        PluginSettings settings = pluginSettingsFactory.createGlobalSettings();
        for (Map.Entry<String, List<PluginUpgradeTask>> entry : tasksByPlugin.entrySet())
        {
            List<PluginUpgradeTask> tasks = entry.getValue();
            Collections.sort(tasks, new Comparator<PluginUpgradeTask>()
            {
                public int compare(PluginUpgradeTask a, PluginUpgradeTask b)
                {
                    return a.getBuildNumber() - b.getBuildNumber();
                }
            });
            String buildKey = entry.getKey() + ChangePluginKeyTask.BUILD_SUFFIX;
            String stored = (String) settings.get(buildKey);
            int build = stored == null ? 0 : Integer.parseInt(stored);
            for (PluginUpgradeTask task : tasks)
            {
                if (task.getBuildNumber() <= build)
                {
                    continue;
                }
                if (task.getBuildNumber() >= upgradeBarrier)
                {
                    log.warn("Upgrade task of build " + upgradeBarrier + " of " + entry.getKey() + " is not loaded; later tasks wait for it");
                    break;
                }
                log.info("Upgrading " + entry.getKey() + " to build " + task.getBuildNumber() + ": " + task.getShortDescription());
                try
                {
                    Collection<Message> errors = task.doUpgrade();
                    if (errors != null && !errors.isEmpty())
                    {
                        log.error("Upgrade to build " + task.getBuildNumber() + " of " + entry.getKey() + " failed: " + errors);
                        break;
                    }
                }
                catch (Exception e)
                {
                    log.error("Upgrade to build " + task.getBuildNumber() + " of " + entry.getKey() + " failed", e);
                    break;
                }
                catch (LinkageError e)
                {
                    log.error("Upgrade to build " + task.getBuildNumber() + " of " + entry.getKey() + " failed", e);
                    break;
                }
                build = task.getBuildNumber();
                settings.put(buildKey, String.valueOf(build));
            }
        }
    }

    /** Keeps the request of the serving thread and the context path the web-resource integration reads. */
    private static class RequestFilter implements Filter
    {
        public void init(FilterConfig filterConfig)
        {
        }

        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
        {
            HttpServletRequest previous = currentRequest.get();
            HttpServletResponse previousResponse = currentResponse.get();
            currentRequest.set((HttpServletRequest) request);
            currentResponse.set((HttpServletResponse) response);
            FisheyeWebResourceIntegration.setContextPath(((HttpServletRequest) request).getContextPath());
            try
            {
                chain.doFilter(request, response);
            }
            finally
            {
                currentRequest.set(previous);
                currentResponse.set(previousResponse);
            }
        }

        public void destroy()
        {
        }
    }

    /** The loaded modules, looked up by type. */
    private class ModulePluginAccessor implements PluginAccessor
    {
        @SuppressWarnings("unchecked")
        public <D> List<D> getEnabledModuleDescriptorsByClass(Class<D> descriptorClass)
        {
            List<D> result = new ArrayList<D>();
            for (String name : modules.getBeanDefinitionNames())
            {
                Object module = modules.getBean(name);
                if (descriptorClass.isInstance(module))
                {
                    result.add((D) module);
                }
            }
            return result;
        }
    }
}
