// Stand-in for the maker's SAL bridge to the browser-side configuration (outside code): repositories, their
// commit-message linkers, anonymous access and administrator groups of the host.
package com.atlassian.sal.fisheye.appconfig;

import java.util.Collection;
import java.util.List;

public interface FisheyeAccessor
{
    boolean repositoryExists(String name);

    void createRepository(String name, String description, String svnUrl, String username, String password,
                          List<Linker> linkers) throws FisheyeAccessorException;

    void deleteRepository(String name) throws FisheyeAccessorException;

    void setRepositoryLinkers(String name, List<Linker> linkers) throws FisheyeAccessorException;

    void enableAnonymousAccess(boolean enabled) throws FisheyeAccessorException;

    void addSysadminGroup(String group) throws FisheyeAccessorException;

    Collection<String> getUsersInGroup(String group) throws FisheyeAccessorException;

    /** A commit-message linker: text matching the regex becomes a link to href ($1.. name the groups). */
    class Linker
    {
        private final String regex;
        private final String href;
        private final String description;

        public Linker(String regex, String href, String description)
        {
            this.regex = regex;
            this.href = href;
            this.description = description;
        }

        public String getRegex()
        {
            return regex;
        }

        public String getHref()
        {
            return href;
        }

        public String getDescription()
        {
            return description;
        }

        public String toString()
        {
            return regex + " -> " + href;
        }
    }

    class FisheyeAccessorException extends Exception
    {
        public FisheyeAccessorException(String message)
        {
            super(message);
        }

        public FisheyeAccessorException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }
}
