/*
 * Turns revision expressions in rendered text into links to that changeset in the FishEye
 * repository associated with the project. Unlike the JIRA, Bamboo and Crucible components, this
 * class does not override renderWithoutRemoteKey. Its link template also uses ${key} in addition
 * to ${url}.
 */
package com.atlassian.applinks.core.renderer.fisheye;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.renderer.AbstractAppLinkRendererComponent;
import com.atlassian.applinks.core.renderer.LinkerConfiguration;
import com.atlassian.applinks.core.renderer.ProjectKeyLocator;

import java.util.Arrays;
import java.util.Collection;

/**
 * Component which replaces revision expressions with links to the changeset in the associated FishEye repository.
 */
public class FisheyeRevisionLinkRendererComponent extends AbstractAppLinkRendererComponent
{

    public FisheyeRevisionLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        super(projectKeyLocator, appLinksManager);
    }

    /**
     * Accepts the prefixes "r", "revision:", "rev:" and "changeset:" followed by digits. Group 2
     * holds the bare number. For example, "rev:1234" becomes ${url}/changelog/${key}/?cs=1234. The
     * leading \b means "r" must start a word, so "for123" does not match.
     */
    private static final Collection<LinkerConfiguration> linkers =
            Arrays.asList(new LinkerConfiguration("(?<![&=\\?>^!~/])\\b((?:r|revision:|rev:|changeset:)(\\p{Digit}+))\\b", "${url}/changelog/${key}/?cs=${2}",
                    null));

    @Override
    protected Collection<LinkerConfiguration> getLinkers()
    {
        return linkers;
    }

    @Override
    protected Application getApplication()
    {
        return Application.FISHEYE;
    }
}
