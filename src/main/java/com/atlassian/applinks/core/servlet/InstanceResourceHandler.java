/*
 * Handles REST calls that manage registered application instances through AppLinksManager. POST
 * and PUT save an instance, storing any extra request parameters as its properties; they
 * optionally mark it as primary and then set up trust for every instance of that type. GET returns
 * one instance, or a list of instances, as XML. DELETE removes one named instance, or every
 * instance of every application type. The handler keeps no state of its own beyond the two
 * collaborators set in the constructor.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.HttpUtils;
import com.atlassian.applinks.core.TrustEstablisher;
import com.atlassian.applinks.core.TrustEstablishmentException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.Validate;

public class InstanceResourceHandler implements RestResourceHandler
{
    /**
     * Request parameter names read by the handler methods. doPost excludes all of them except
     * DELETE_LINKS from the stored properties.
     */
    public static final String INSTANCE_NAME = "name";
    public static final String APPLICATION_TYPE = "application";
    public static final String DELETE_LINKS = "deleteLinks";
    public static final String INSTANCE_URL = "url";
    public static final String PRIMARY_INSTANCE = "primary";

    private final TrustEstablisher trustEstablisher;
    private final AppLinksManager appLinksManager;
    
    /**
     * Both collaborators are required; Validate.notNull throws IllegalArgumentException on null.
     */
    public InstanceResourceHandler(AppLinksManager appLinksManager, TrustEstablisher trustEstablisher)
    {
        Validate.notNull(appLinksManager);
        Validate.notNull(trustEstablisher);
        this.appLinksManager = appLinksManager;
        this.trustEstablisher = trustEstablisher;
    }

    @SuppressWarnings("unchecked")
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
        String applicationType = request.getParameter(APPLICATION_TYPE);
        String name = request.getParameter(INSTANCE_NAME);
        String url = request.getParameter(INSTANCE_URL);
        // An absent "primary" parameter is read with false as the fallback.
        boolean primaryInstance = ServletUtils.getBooleanValue(request.getParameter(PRIMARY_INSTANCE), false);
        Map properties = new HashMap();

        // The servlet API's parameter map cannot be modified, so it is copied before the removals
        // below.
        Map parameterMap = new HashMap();
        parameterMap.putAll(request.getParameterMap());

        // Removes the fields stored directly on the instance, plus the username and password, so
        // that only the remaining parameters become properties.
        parameterMap.remove(APPLICATION_TYPE);
        parameterMap.remove(INSTANCE_NAME);
        parameterMap.remove(INSTANCE_URL);
        parameterMap.remove(PRIMARY_INSTANCE);
        parameterMap.remove("username");
        parameterMap.remove("password");

        for (Object key : parameterMap.keySet())
        {
            // getParameter returns only the first value of a repeated parameter. For example,
            // "foo=1&foo=2" is stored as foo = "1".
            properties.put(key.toString(), request.getParameter(key.toString()));
        }

        // The instance is saved before it is marked primary and before trust is set up. If trust
        // setup fails, the instance stays saved and only the response reports the error.
        appLinksManager.saveApplicationInstance(applicationType, name, url, properties);

        if (primaryInstance) {
        	appLinksManager.setPrimaryApplicationInstance(applicationType, name);
        }


        try {
            // Trust is set up across all instances of this application type, not only the one just
            // saved. On failure, the status comes from the exception's own response code.
            this.trustEstablisher.setUpTrustedApps(appLinksManager.getApplicationInstances(applicationType));
            response.getWriter().println("Application instance added (" + name + ": " + applicationType + " on " + url + ")");
            response.setStatus(HttpServletResponse.SC_OK);
        } catch (TrustEstablishmentException tee) {
            response.getWriter().println(tee.getMessage());
            response.setStatus(tee.getResponseCode());
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {

        String applicationType = request.getParameter(APPLICATION_TYPE);
        String name = request.getParameter(INSTANCE_NAME);

        // A name is used only together with a type. A name given alone falls through to the list
        // branch, and with no type that branch lists all instances of every application type.
        if (name != null && applicationType != null)
        {
            ApplicationInstance instance = appLinksManager.getApplicationInstances(applicationType).get(name);

            if (instance == null)
            {
                response.getOutputStream().println("Application instance not found: " + applicationType + ":" + name);
                // This path returns early, so the final SC_OK below does not apply to it.
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            else
            {
            	HttpUtils.sendXmlResponse(response, instance, HttpServletResponse.SC_OK);
            }
        }
        else {
            List<ApplicationInstance> applicationInstances = new ArrayList<ApplicationInstance>();
            // With no type given, this loops over every Application value and collects each type's
            // instances into one list.
            if (applicationType == null)
            {
                for (Application application : Application.values())
                {
                	Map<String,ApplicationInstance> instances = appLinksManager.getApplicationInstances(application.toString()).getAll();
                	for (ApplicationInstance applicationInstance : instances.values())
						applicationInstances.add(applicationInstance);
				}
            }
            else
            {
            	Map<String,ApplicationInstance> instances = appLinksManager.getApplicationInstances(applicationType).getAll();
            	for (ApplicationInstance applicationInstance : instances.values())
					applicationInstances.add(applicationInstance);

            }


            // The list is sent as XML, and is sent even when it is empty.
            HttpUtils.sendXmlResponse(response, applicationInstances,HttpServletResponse.SC_OK);
        }

        response.setStatus(HttpServletResponse.SC_OK);
    }

    /**
     * PUT is treated exactly like POST, so it saves or overwrites the instance and re-runs trust
     * setup.
     */
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doPost(request, response);
    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	String applicationType = request.getParameter(APPLICATION_TYPE);
        String name = request.getParameter(INSTANCE_NAME);
        // An absent "deleteLinks" parameter is read with false as the fallback. The value is
        // passed unchanged to each removal.
        boolean deleteLinks = ServletUtils.getBooleanValue(request.getParameter(DELETE_LINKS), false);
    	
        // Only when both type and name are absent does this delete every instance of every
        // Application type. Otherwise both values are passed on as given.
        if (applicationType == null && name == null) {
            for (Application application : Application.values())
            {
            	Map<String,ApplicationInstance> applicationInstances = appLinksManager.getApplicationInstances(application.toString()).getAll();
	            for (ApplicationInstance applicationInstance : applicationInstances.values())
	            {
	                appLinksManager.removeApplicationInstance(application.toString(), applicationInstance.getName(), deleteLinks);
	            }
            }
        } else {
        	appLinksManager.removeApplicationInstance(applicationType, name, deleteLinks);
        }

        response.setStatus(HttpServletResponse.SC_OK);
    }
}
