/*
 * Registers a single pattern that turns JIRA issue keys in rendered text into links to the issue.
 * Because renderWithoutRemoteKey is overridden, the base component gets the application type,
 * pattern and rendering flag through these overrides.
 */
package com.atlassian.applinks.core.renderer.jira;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.renderer.AbstractAppLinkRendererComponent;
import com.atlassian.applinks.core.renderer.LinkerConfiguration;
import com.atlassian.applinks.core.renderer.ProjectKeyLocator;

import java.util.Arrays;
import java.util.Collection;

/**
 * Component which replaces JIRA issue keys with links to the issues in JIRA.
 */
public class JiraLinkRendererComponent extends AbstractAppLinkRendererComponent
{

    public JiraLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        super(projectKeyLocator, appLinksManager);
    }

    /**
     * Matches two or more uppercase letters, a hyphen and digits. For example, "ABC-123" becomes
     * ${url}/browse/ABC-123. Unlike the Bamboo pattern, no digits are allowed in the project part.
     * The lookbehind leaves keys that follow "/", "=" or "?" alone, as in a URL query such as
     * "?id=ABC-1".
     */
    private static final Collection<LinkerConfiguration> linkers =
            Arrays.asList(new LinkerConfiguration("(?<![&=\\?>^!~/])\\b(\\p{Lu}{2,}-\\p{Digit}+)\\b", "${url}/browse/${1}",
                    null));

    @Override
    protected Collection<LinkerConfiguration> getLinkers()
    {
        return linkers;
    }

    @Override
    protected Application getApplication()
    {
        return Application.JIRA;
    }

    @Override
    protected boolean renderWithoutRemoteKey()
    {
        return true;
    }
}
