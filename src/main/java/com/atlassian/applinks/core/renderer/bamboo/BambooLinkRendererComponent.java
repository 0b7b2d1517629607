/*
 * Registers a single pattern that turns Bamboo build result keys in rendered text into links to
 * the build result page. The base renderer component calls getLinkers, getApplication and
 * renderWithoutRemoteKey to learn what to match, which linked application the links point to, and
 * whether a project with no remote key still gets links.
 */
package com.atlassian.applinks.core.renderer.bamboo;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.renderer.AbstractAppLinkRendererComponent;
import com.atlassian.applinks.core.renderer.LinkerConfiguration;
import com.atlassian.applinks.core.renderer.ProjectKeyLocator;

import java.util.Arrays;
import java.util.Collection;

/**
 * Component which replaces Bamboo build result keys with links to the build results in Bamboo.
 */
public class BambooLinkRendererComponent extends AbstractAppLinkRendererComponent
{

    public BambooLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        super(projectKeyLocator, appLinksManager);
    }

    /**
     * Matches three hyphen-separated parts: two groups of at least two uppercase letters or
     * digits, then digits. For example, "PROJ-PLAN42-7" becomes ${url}/browse/PROJ-PLAN42-7. The
     * "CR-" lookahead leaves Crucible review keys such as "CR-FOO-12" to the Crucible component.
     * The lookbehind skips keys that directly follow characters such as "/", "=" or "?", as in
     * "/browse/PROJ-PLAN-7".
     */
    private static final Collection<LinkerConfiguration> linkers =
            Arrays.asList(new LinkerConfiguration("(?<![&=\\?>^!~/])\\b(?!CR-)([\\p{Lu}\\d]{2,}-[\\p{Lu}\\d]{2,}-\\p{Digit}+)\\b", "${url}/browse/${1}",
                    null));

    @Override
    protected Collection<LinkerConfiguration> getLinkers()
    {
        return linkers;
    }

    @Override
    protected Application getApplication()
    {
        return Application.BAMBOO;
    }

    @Override
    protected boolean renderWithoutRemoteKey()
    {
        return true;
    }
}
