/*
 * Keeps FishEye's trusted-application store in step with app links, keyed by URL. It can add or
 * update an entry built from the remote certificate, delete an entry, check whether one exists, or
 * list the stored names. One manager, looked up in the constructor, is shared by all methods.
 * Lookups by URL match the entry's name, but add-or-update decides by certificate ID.
 */
package com.atlassian.applinks.fisheye.trusted;

import com.atlassian.applinks.core.trusted.TrustedApplicationsSynchroniser;
import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplication;
import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplicationsManager;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.security.auth.trustedapps.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FisheyeTrustedApplicationsSynchroniser implements
		TrustedApplicationsSynchroniser {
	private static final Logger log = Logger
			.getLogger(FisheyeTrustedApplicationsSynchroniser.class);

	private final FisheyeTrustedApplicationsManager trustedApplicationsManager;

	/**
	 * The manager is fetched once here, so every later call works on this same instance.
	 */
	public FisheyeTrustedApplicationsSynchroniser() {
		this.trustedApplicationsManager = (FisheyeTrustedApplicationsManager) ComponentLocator
				.getComponent(FisheyeTrustedApplicationsManager.class);
	}

	public void addOrUpdate(String applicationUrl) {
		try {
			// The remote application's certificate is fetched by its URL; its public key and ID
			// feed the new entry.
			final Application applicationCertificate = trustedApplicationsManager
					.getEncryptionProvider().getApplicationCertificate(
							applicationUrl);

			// The URL becomes the entry's name, which the URL lookups below compare against.
			// DEFAULT_TIMEOUT and two empty sets fill the remaining arguments.
			final FisheyeTrustedApplication trustedApplication = new FisheyeTrustedApplication(
					applicationUrl, trustedApplicationsManager
							.getEncryptionProvider(), applicationCertificate
							.getPublicKey(), applicationCertificate.getID(),
					DEFAULT_TIMEOUT, Collections.<String>emptySet(),
					Collections.<String>emptySet());

			// Existence is checked by certificate ID, so an application already stored under that
			// ID is updated rather than added twice.
			if (trustedApplicationsManager.getTrustedApplication(trustedApplication
					.getID()) != null) {
				trustedApplicationsManager
						.updateApplication(trustedApplication);
			} else {
				trustedApplicationsManager.addTrustedApplication(trustedApplication);
			}
		} catch (Exception e) {
			// Any failure, whether fetching the certificate or saving the entry, is only logged,
			// so callers get no signal that nothing was stored.
			log.error("Exception occured during setup of trusted applications: "
					+ e, e);
		}
	}

	public void remove(String applicationUrl) {
		final FisheyeTrustedApplication fisheyeTrustedApplication = getTrustedApplicationByUrl(applicationUrl);

		// A URL with no matching entry is a silent no-op.
		if (fisheyeTrustedApplication != null)
			trustedApplicationsManager.deleteApplication(fisheyeTrustedApplication.getID());
	}

	public boolean contains(String applicationUrl) {
		return getTrustedApplicationByUrl(applicationUrl) != null;
	}

	/**
	 * This is a linear scan that returns the first entry whose name equals the URL and skips null
	 * values. StringUtils.equals treats two nulls as equal, so a null URL matches an entry with a
	 * null name.
	 */
	private FisheyeTrustedApplication getTrustedApplicationByUrl(String applicationUrl) {
		for (FisheyeTrustedApplication fisheyeTrustedApplication : trustedApplicationsManager
				.getTrustedApplications().values()) {
			if ((fisheyeTrustedApplication != null)
					&& StringUtils.equals(applicationUrl,
							fisheyeTrustedApplication.getName()))
				return fisheyeTrustedApplication;
		}
		return null;
	}

	public List<String> listAll() {
		final Collection<FisheyeTrustedApplication> trustedApps = trustedApplicationsManager.getTrustedApplications().values();
		// The list is sized to the map, but null entries are skipped, so the result may be
		// shorter. Its order follows the map's iteration order.
		final List<String> result = new ArrayList<String>(trustedApps.size());
		for (FisheyeTrustedApplication app : trustedApps) {
			if (app != null) {
				result.add(app.getName());
			}

		}
		return result;
	}
}
