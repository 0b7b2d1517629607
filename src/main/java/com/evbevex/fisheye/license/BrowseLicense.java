package com.evbevex.fisheye.license;

import com.evbevex.license.EvbevexLicense;

import java.io.File;

/**
 * The repository-browsing part of a license: its user cap (property users, 0 or 10000+ for
 * unlimited) and whether only the review side may be used (property review.only).
 */
public class BrowseLicense extends EvbevexLicenseWrapper {
    public BrowseLicense(EvbevexLicense license, File source) {
        super(license, source);
    }

    public boolean isCrucibleOnly() {
        return getBooleanProperty("review.only");
    }

    public boolean isNumberOfUsersLimited() {
        return !isUnlimitedUsers(getMaxNumberOfUsers());
    }

    public int getMaxNumberOfUsers() {
        return getIntProperty("users", 0);
    }
}
