package com.atlassian.applinks.core.trusted;

import com.atlassian.applinks.core.util.SystemUtil;

import java.util.List;

public interface TrustedApplicationsSynchroniser
{
    long DEFAULT_TIMEOUT = SystemUtil.getLongPropery("trustedApplications.defaultTimeout", 5000L);

    /**
     * Remove a url from the trusted applications list
     * @param url base url of an applications to be removed from the trusted applications list
     */
    void remove(String url);

    /**
     * Add or update a url to the trusted applications list
     * @param url base url of an application to be added.
     */
    void addOrUpdate(String url);

    /**
     * Checks whether a url is in the trusted applications list.
     * @param url base url of an application to look for.
     * @return <code>true</code> if the parameter is in the trusted applications list
     */
    boolean contains(String url);

    /**
     * Retrieves the current list of trusted applications.
     */
    List<String> listAll();
}
