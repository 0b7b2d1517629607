package com.evbevex.fisheye.license;

import com.evbevex.license.EvbevexLicense;

import java.io.File;

/**
 * The review part of a license: its cap on review users (property review.users, 0 or 10000+
 * for unlimited).
 */
public class ReviewLicense extends EvbevexLicenseWrapper {
    public ReviewLicense(EvbevexLicense license, File source) {
        super(license, source);
    }

    public boolean isNumberOfUsersLimited() {
        return !isUnlimitedUsers(getMaxCrucibleUsers());
    }

    public int getMaxCrucibleUsers() {
        return getIntProperty("review.users", 0);
    }
}
