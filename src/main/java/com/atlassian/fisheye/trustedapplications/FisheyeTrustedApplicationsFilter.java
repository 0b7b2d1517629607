package com.atlassian.fisheye.trustedapplications;

import com.atlassian.sal.api.component.ComponentLocator;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.user.UserLogin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Logs in the user a trusted application names: a request carrying {@link #APP_ID_HEADER},
 * {@link #USER_HEADER}, {@link #TIME_HEADER} (ms since the epoch) and {@link #SIGNATURE_HEADER}
 * (Base64 SHA256withRSA signature, by the application's private key, of {@link #signedText}) is
 * accepted when the application is trusted, the signature checks with its stored public key, the
 * time is within its certificate time-out, and the request's path and address match its URL and IP
 * patterns (none: any). The user is put on the request attribute {@link #USER_ATTRIBUTE}, where the
 * user detection finds it.
 */
public class FisheyeTrustedApplicationsFilter implements Filter
{
    public static final String USER_ATTRIBUTE = "fisheye.trusted.apps.user.login";
    public static final String APP_ID_HEADER = "X-Trusted-App-ID";
    public static final String USER_HEADER = "X-Trusted-App-User";
    public static final String TIME_HEADER = "X-Trusted-App-Time";
    public static final String SIGNATURE_HEADER = "X-Trusted-App-Signature";

    public void init(FilterConfig filterConfig)
    {
    }

    public void destroy()
    {
    }

    /** What the application signs: its id, the user, the time and the requested path, one a line. */
    public static String signedText(String appId, String user, String time, String path)
    {
        return appId + "\n" + user + "\n" + time + "\n" + path;
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) req;
        String appId = request.getHeader(APP_ID_HEADER);
        if (appId != null)
        {
            try
            {
                UserLogin user = login(request, appId);
                if (user != null)
                {
                    request.setAttribute(USER_ATTRIBUTE, user);
                }
            }
            catch (Exception e)
            {
                Logs.APP_LOG.warn("Trusted application " + appId + ": login refused: " + e.getMessage());
            }
        }
        chain.doFilter(req, resp);
    }

    private UserLogin login(HttpServletRequest request, String appId) throws Exception
    {
        FisheyeTrustedApplicationsManager manager = ComponentLocator.getComponent(FisheyeTrustedApplicationsManager.class);
        FisheyeTrustedApplication app = manager.getTrustedApplication(appId);
        String user = request.getHeader(USER_HEADER);
        String time = request.getHeader(TIME_HEADER);
        String signature = request.getHeader(SIGNATURE_HEADER);
        if (app == null || user == null || time == null || signature == null)
        {
            throw new SecurityException("unknown application or missing headers");
        }
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(time)) > app.getCertificateTimeout())
        {
            throw new SecurityException("certificate too old");
        }
        String path = request.getRequestURI();
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(app.getPublicKey());
        verifier.update(signedText(appId, user, time, path).getBytes(StandardCharsets.UTF_8));
        if (!verifier.verify(Base64.getDecoder().decode(signature)))
        {
            throw new SecurityException("bad signature");
        }
        String pathInContext = path.substring(request.getContextPath().length());
        if (!matches(app.getUrlPatterns(), pathInContext, false) || !matches(app.getIpPatterns(), request.getRemoteAddr(), true))
        {
            throw new SecurityException("request path or address not allowed");
        }
        return AppConfig.getsConfig().getUserManager().createTrustedUserLogin(user);
    }

    /** URL patterns are path prefixes; IP patterns are addresses with "*" for any part. */
    private static boolean matches(Set<String> patterns, String value, boolean ip)
    {
        if (patterns.isEmpty())
        {
            return true;
        }
        for (String pattern : patterns)
        {
            if (ip ? value.matches(pattern.replace(".", "\\.").replace("*", "[^.:]*")) : value.startsWith(pattern))
            {
                return true;
            }
        }
        return false;
    }
}
