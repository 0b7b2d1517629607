/*
 * Registers a single pattern that turns Crucible review keys in rendered text into links to the
 * review in the associated Crucible instance. The base renderer component reads the pattern, the
 * application type and the renderWithoutRemoteKey flag through the three overrides.
 */
package com.atlassian.applinks.core.renderer.crucible;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.renderer.AbstractAppLinkRendererComponent;
import com.atlassian.applinks.core.renderer.LinkerConfiguration;
import com.atlassian.applinks.core.renderer.ProjectKeyLocator;

import java.util.Arrays;
import java.util.Collection;

/**
 * Component which replaces Crucible review keys with links to the reviews in Crucible.
 */
public class CrucibleReviewLinkRendererComponent extends AbstractAppLinkRendererComponent
{

    public CrucibleReviewLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        super(projectKeyLocator, appLinksManager);
    }

    /**
     * Matches "CR-", then one or more uppercase letters, then a hyphen and digits. For example,
     * "CR-FOO-12" becomes ${url}/cru/CR-FOO-12. Digits are not allowed in the middle part, so
     * "CR-F00-12" does not match this pattern. The Bamboo pattern's lookahead excludes "CR-",
     * which keeps the two components from both matching the same key.
     */
    private static final Collection<LinkerConfiguration> linkers =
            Arrays.asList(new LinkerConfiguration("(?<![&=\\?>^!~/])\\b(CR-[\\p{Lu}]+-\\p{Digit}+)", "${url}/cru/${1}",
                    null));

    @Override
    protected Collection<LinkerConfiguration> getLinkers()
    {
        return linkers;
    }

    @Override
    protected Application getApplication()
    {
        return Application.CRUCIBLE;
    }

    @Override
    protected boolean renderWithoutRemoteKey()
    {
        return true;
    }
}
