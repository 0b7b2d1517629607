package com.evbevex.fisheye.license;

import com.evbevex.fisheye.logging.Logs;
import com.evbevex.license.EvbevexLicense;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The installed license: a browsing part and a review part read from one license file, with
 * the values the page banners show.
 */
public class LicenseInfo {
    /** Days before expiry from which the pages warn. */
    private static final long WARN_MILLIS = 30L * 86400000L;

    private final BrowseLicense browseLicense;
    private final ReviewLicense reviewLicense;
    private int excessFEUsers;
    private int excessCruUsers;

    public LicenseInfo(BrowseLicense browseLicense, ReviewLicense reviewLicense) {
        this.browseLicense = browseLicense;
        this.reviewLicense = reviewLicense;
    }

    /**
     * Reads the license file.
     *
     * @return the license, or null when there is no file
     * @throws LicenseException when the file is there but not a valid license for this build
     */
    public static LicenseInfo load(File file) throws LicenseException {
        if (!file.isFile()) {
            return null;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new LicenseException("Could not read license file " + file, e);
        }
        EvbevexLicense license = EvbevexLicense.read(text);
        LicenseInfo info = new LicenseInfo(new BrowseLicense(license, file), new ReviewLicense(license, file));
        info.browseLicense.validateForCurrentBuild();
        Logs.APP_LOG.info("License read from " + file);
        return info;
    }

    public BrowseLicense getFisheyeLicense() {
        return browseLicense;
    }

    public ReviewLicense getCrucibleLicense() {
        return reviewLicense;
    }

    /** Recomputes how many users are over the caps; called when the user counts change. */
    public void updateUserCounts(int users, int reviewUsers) {
        excessFEUsers = browseLicense.isNumberOfUsersLimited() ? Math.max(0, users - browseLicense.getMaxNumberOfUsers()) : 0;
        excessCruUsers = reviewLicense.isNumberOfUsersLimited() ? Math.max(0, reviewUsers - reviewLicense.getMaxCrucibleUsers()) : 0;
    }

    public int getExcessFEUsers() {
        return excessFEUsers;
    }

    public int getExcessCruUsers() {
        return excessCruUsers;
    }

    public boolean isExpired() {
        return browseLicense.isExpired();
    }

    public boolean getShouldHassle() {
        return browseLicense.getShouldHassle();
    }

    public Date getSoftExpiryValue() {
        return browseLicense.expires() ? new Date(browseLicense.getExpiryTime()) : null;
    }

    /** The time the server stops: property expiry.hard, else the expiry itself. */
    public Date getHardExpiryValue() {
        String hard = browseLicense.getProperty("expiry.hard");
        return hard != null ? new Date(Long.parseLong(hard)) : getSoftExpiryValue();
    }

    public boolean getShowExpiryMessage() {
        return browseLicense.expires() && System.currentTimeMillis() > browseLicense.getExpiryTime() - WARN_MILLIS;
    }

    public String getExpiryMessage() {
        if (!getShowExpiryMessage()) {
            return null;
        }
        String when = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(getSoftExpiryValue());
        return isExpired() ? "Your license expired on " + when + "." : "Your license expires on " + when + ".";
    }

    public boolean getShowOwnerInFooter() {
        return browseLicense.getShowOwnerInFooter();
    }

    public String getOwnerStatement() {
        return browseLicense.getOwnerStatement();
    }
}
