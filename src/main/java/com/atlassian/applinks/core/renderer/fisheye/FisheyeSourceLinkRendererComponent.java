/*
 * Turns "source:" expressions in rendered text into FishEye links for the project's repository. A
 * path that starts with "/" goes to the file browser; any other term goes to quick search. Both
 * patterns use ${key} and ${url}, and the class does not override renderWithoutRemoteKey.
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
 * Component which replaces source expressions with links to the file, or to a quick search, in the associated FishEye repository.
 */
public class FisheyeSourceLinkRendererComponent extends AbstractAppLinkRendererComponent
{

    public FisheyeSourceLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        super(projectKeyLocator, appLinksManager);
    }

    /**
     * Group 2 runs greedily to the next space or tab, then backtracks until the trailing \b holds.
     * This means "source:/trunk/A.java." drops the final period and becomes
     * ${url}/browse/${key}/trunk/A.java. The leading slash is outside group 2. The second
     * pattern's (?!/) makes the two patterns exclusive. For example, "source:Foo" becomes
     * ${url}/qsearch/${key}/?q=Foo.
     */
    private static final Collection<LinkerConfiguration> linkers =
            Arrays.asList(new LinkerConfiguration("(?<![&=\\?>^!~/])\\b(source:/([^\\p{Blank}]+))\\b", "${url}/browse/${key}/${2}",
                    null),
                    new LinkerConfiguration("(?<![&=\\?>^!~/])\\b(source:(?!/)([^\\p{Blank}]+))\\b", "${url}/qsearch/${key}/?q=${2}",
                    null)
    );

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
