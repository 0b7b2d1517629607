/*
 * Asks remote application instances over HTTP to trust this application's base URL, and checks
 * whether they already do. setUpTrustedApps picks instances with shouldAskForTrust and stamps each
 * one's "trust" property with the current time. It then sends each a PUT through askForTrust and
 * stores all instances. A 200 reply turns the stamp into "true", and any other reply raises
 * TrustEstablishmentException. Other request failures are only logged, so the stamp makes the
 * instance eligible again once the retry period has passed. isTrusted sends a GET and looks for
 * the base URL in the list the remote side returns, and an atomic flag keeps at most one
 * setUpTrustedApps run going per object.
 */
package com.atlassian.applinks.core;

import com.atlassian.applinks.core.util.SystemUtil;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.net.Request;
import com.atlassian.sal.api.net.RequestFactory;
import com.atlassian.sal.api.net.Response;
import com.atlassian.sal.api.net.ResponseException;
import com.atlassian.sal.api.net.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;

public class TrustEstablisher
{
    private static final Logger log = Logger.getLogger(TrustEstablisher.class);
    
    /**
     * Instance property key whose value is either "true" after a successful trust request or the
     * millisecond timestamp of the last attempt.
     */
    public static final String TRUST = "trust";
    
    /* 5 minutes */
    private static long TRUSTED_POLL_RETRY_TIME = SystemUtil.getLongPropery("trusted.poll.retry.time", 300000l);

    /**
     * Guards setUpTrustedApps so that concurrent calls do not ask the same instances twice.
     */
    private final AtomicBoolean currentlySettingUp = new AtomicBoolean(false);

    private final ApplicationProperties applicationProperties;
    private final RequestFactory<?> requestFactory;

    /**
     * Both collaborators are required; a null argument fails at construction rather than at the
     * first request.
     */
    public TrustEstablisher(ApplicationProperties applicationProperties, RequestFactory<?> requestFactory)
    {
        Validate.notNull(applicationProperties);
        Validate.notNull(requestFactory);
        this.applicationProperties = applicationProperties;
        this.requestFactory = requestFactory;
    }
    
    /**
     * Asks each application instance that needs it to trust this application.
     * SVN and Crucible instances are never asked.
     * 
     * @param appInstances the application instances to set up trust for, if needed
     * @throws TrustEstablishmentException
     */
    public void setUpTrustedApps(ApplicationInstances appInstances) throws TrustEstablishmentException 
    {
        //only one can run at the time
        if (currentlySettingUp.compareAndSet(false, true)) {
            // A caller that loses the compareAndSet returns at once, doing nothing and not waiting
            // for the running call.
            try 
            {
                List<ApplicationInstance> instancesToAskForTrust = new ArrayList<ApplicationInstance>();
                Map<String, ApplicationInstance> instances = appInstances.getAll();
                for (ApplicationInstance instance : instances.values())
                {
                    if (shouldAskForTrust(instance))
                    {
                        instancesToAskForTrust.add(instance);
                        // The timestamp is written before the request is sent, so a failed or
                        // swallowed request leaves a time that shouldAskForTrust honours until the
                        // retry period passes; a 200 reply overwrites it with "true".
                        instance.getProperties().setProperty(TRUST, String.valueOf(System.currentTimeMillis()));
                    }
                }
                
                // With nothing to ask, no request is made and store() is skipped.
                if (!instancesToAskForTrust.isEmpty())
                {
                    pollTrustedApp(instancesToAskForTrust, appInstances);
                }
            }
            finally
            {
                // Reset in finally so that an exception from a refusal does not block every later
                // run.
                currentlySettingUp.set(false);
            }
        }
    }

    /**
     * Asks the instances one after another, then persists their properties. A refusal throws out
     * of the loop, so later instances are not asked and store() is not reached in that call.
     */
    private void pollTrustedApp(List<ApplicationInstance> instancesToAskForTrust, ApplicationInstances appInstances) throws TrustEstablishmentException
    {
        for (ApplicationInstance applicationInstance : instancesToAskForTrust)
        {
            askForTrust(applicationInstance);
        }

        appInstances.store();
    }
    
    /**
     * Asks the remote instance to trust this applinks.
     * 
     * @param instance A remote instance.
     */
    private void askForTrust(final ApplicationInstance instance) throws TrustEstablishmentException
    {
        // Null credentials mean no credential headers are sent.
        askForTrust(instance, null, null);
    }

    /**
     * Sends a PUT to the remote trusted servlet with this application's base URL as the url query
     * value. Optional login and password go as x-applink headers, and both are added together when
     * either one is non-blank.
     */
    public void askForTrust(final ApplicationInstance instance, String login, String password) throws TrustEstablishmentException
    {
        final String baseUrl = getBaseUrl();
        String restUrl = instance.getUrl() + "/plugins/servlet/applinks/trusted?url=" + baseUrl; 
            
        log.debug("Trust request - PUT " + restUrl);

        try
        {
            Request<?> request = requestFactory.createRequest(Request.MethodType.PUT, restUrl);

            if(StringUtils.isNotBlank(login) || StringUtils.isNotBlank(password))
            {
                 request.addHeader("x-applink-user", login)
                        .addHeader("x-applink-pass", password);
            }
            request.execute(new ResponseHandler()
            {
                public void handle(Response response) throws ResponseException
                {
                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, is a refusal.
                    if (response.getStatusCode() == 200)
                    {
                        instance.getProperties().setProperty(TRUST, Boolean.TRUE.toString());
                        log.debug("Trust request SUCCESS. Remote application " + instance.getUrl() + " should now trust " + baseUrl);
                    }
                    else
                    {
                    	String message = "Trust request FAILURE. Remote application " + instance.getUrl() + " refused to trust our URL ("+baseUrl+"). Response: " + response.getStatusCode() + " "
                        + response.getResponseBodyAsString();
                        log.warn(message);
                        // handle may only throw ResponseException, so the real exception travels
                        // as its cause and is unwrapped in the catch below.
                        throw new ResponseException(new TrustEstablishmentException(response.getStatusCode(), message));
                    }
                }
            });
        }
        catch (ResponseException e)
        {
        	Throwable t = e.getCause();
        	
             // Avoid the extra nesting, if it's already a TrustEstablishmentException
            if (t instanceof TrustEstablishmentException)
            {
            	throw (TrustEstablishmentException)t;
            }
            else
            {
            	// Failures other than a refusal are logged and swallowed, so the caller sees no
            	// exception and the instance keeps its timestamp.
            	log.warn("Trust request FAILURE. Problem doing PUT request on URL \"" + restUrl + "\" for trust: " + e, e);
            }
        }
    }
    
    /**
     * Check if this URL is trusted by the remote instance.
     * 
     * @param instance The instance to check.
     * @return <code>true</code> if this is trusted, false otherwise.
     * @throws TrustEstablishmentException
     */
    public boolean isTrusted(final ApplicationInstance instance) throws TrustEstablishmentException
    {
        final String baseUrl = getBaseUrl();
        // Same servlet as the PUT, but the GET returns the list of URLs the remote side trusts.
        final String restUrl = instance.getUrl() + "/plugins/servlet/applinks/trusted";
        log.debug("Trust request - GET " + restUrl);
        
        try
        {
            Request<?> request = requestFactory.createRequest(Request.MethodType.GET, restUrl);
            request.addTrustedTokenAuthentication();
            // Filled from inside the handler, because the anonymous class cannot assign a local
            // variable.
            final List<String> allTrustedUrls = new ArrayList<String>();
            request.execute(new ResponseHandler()
            {
                public void handle(Response response) throws ResponseException
                {
                    // Any unsuccessful status becomes a TrustEstablishmentException, which is
                    // unwrapped and rethrown by the catch below.
                    if (!response.isSuccessful())
                    {
                        throw new ResponseException(new TrustEstablishmentException(response.getStatusCode(), "Trust query FAILURE. Unauthorized access."));
                    }
                    
                    // Takes the text values of the XML list without creating objects of types
                    // named in the response.
                    allTrustedUrls.addAll(XStreamUtils.stringListFromXML(response.getResponseBodyAsString()));
                }
                
            });
            if (log.isDebugEnabled())
            {
                log.debug("All trusted URLs: [" + allTrustedUrls + "].");
            }
            // Exact string comparison, so a base URL that differs only by a trailing slash counts
            // as not trusted.
            return allTrustedUrls.contains(baseUrl);
        }
        catch (ResponseException e)
        {
            Throwable t = e.getCause();
            
            // Avoid the extra nesting, if it's already a TrustEstablishmentException
            if (t instanceof TrustEstablishmentException)
            {
                throw (TrustEstablishmentException)t;
            }
            else
            {
                log.warn("Trust query FAILURE. Problem doing GET request on URL \"" + restUrl + "\" for trust: " + e, e);
                // Transport or other failures report "not trusted" instead of throwing.
                return false;
            }
        }
    }

    /**
     * Decides in order: the two excluded application types never, an instance already marked
     * "true" never, an instance never asked always, and otherwise only when the stamped attempt is
     * older than the retry period.
     */
    public boolean shouldAskForTrust(ApplicationInstance instance)
    {
        if (instance.getApplication().equals(Application.SVN) || instance.getApplication().equals(Application.CRUCIBLE))
        {
            return false;
        }
        if (Boolean.TRUE.toString().equals(instance.getProperties().getProperty(TRUST)))
        {
            return false;
        }
        if (instance.getProperties().getProperty(TRUST) == null)
        {
            return true;
        }
        
        /**
         * If the property is set, it is either a timestamp in long, or "true"
         */
        long lastTrustedPoll = 0;
        try
        {
            // A value that is neither "true" nor a number leaves lastTrustedPoll at 0, so the
            // elapsed time is huge and the instance is asked again.
            lastTrustedPoll = Long.parseLong(instance.getProperties().getProperty(TRUST));
        }
        catch (NumberFormatException e)
        {
            // do nothing
        }
        // With the default 300000 ms, an attempt 240000 ms ago gives 240000 > 300000, which is
        // false, so no ask; at 300001 ms it is asked.
        if (System.currentTimeMillis() - lastTrustedPoll > TRUSTED_POLL_RETRY_TIME) {
            return true;
        }
        
        return false;
    }


    /**
     * The same value is sent in the PUT and compared in isTrusted, so both sides must agree on
     * this exact string.
     */
    private String getBaseUrl()
    {
        return applicationProperties.getBaseUrl();
    }
}
