/*
 * Supplies the base URL for app links, falling back to the URL of the primary Crucible instance
 * when the inherited lookup returns null. The constructor hands every dependency straight to the
 * parent. On fallback, getBaseUrl logs an error and strips one trailing slash from the borrowed
 * URL.
 */
package com.atlassian.applinks.fisheye;

import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.DefaultAppLinksManager;
import com.atlassian.applinks.core.TrustEstablisher;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.project.ProjectManager;

import org.apache.log4j.Logger;

public class FisheyeAppLinksManager extends DefaultAppLinksManager {
	private static final Logger log = Logger
			.getLogger(FisheyeAppLinksManager.class);

	public FisheyeAppLinksManager(PluginSettingsFactory pluginSettingsFactory,
			ApplicationProperties applicationProperties,
			ProjectManager projectManager, TrustEstablisher trustEstablisher) {
		super(pluginSettingsFactory, applicationProperties, projectManager,
				trustEstablisher);
	}

	@Override
	protected String getBaseUrl() {
		String siteURL = super.getBaseUrl();

		// Only null triggers the fallback; an empty string from the parent is returned unchanged.
		if (siteURL == null) {
			ApplicationInstance primaryCrucible = getApplicationsInstancesInternal(
					Application.CRUCIBLE).getPrimary();

			if (primaryCrucible != null) {
				siteURL = primaryCrucible.getUrl();

				// The logged URL is the raw Crucible value, so it may still end with the slash
				// removed just below.
				log
						.error("FishEye base url is empty. Should probably be set to "
								+ siteURL);

				siteURL = removeTrailingSlash(siteURL);
			}
		}

		return siteURL;
	}

	String removeTrailingSlash(String siteURL) {
		if ((siteURL != null) && siteURL.endsWith("/")) {
			siteURL = siteURL.substring(0, siteURL.length() - 1);
		}

		return siteURL;
	}
}
