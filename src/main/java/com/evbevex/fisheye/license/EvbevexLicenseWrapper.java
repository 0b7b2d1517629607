/*
 * Extends a license built from another license object, remembers the file it came from, and
 * derives product decisions from its properties. Three kinds of decision are made: whether to nag
 * the user, whether this build falls inside the upgrade window, and whether to show the owner. The
 * upgrade limit is the maintenance expiry when there is one, or else the issue time plus an
 * optional upgrade-span property. validateForCurrentBuild compares that limit with a fixed build
 * date plus a week of slack, and takes its exception text from getInvalidBuildMessage.
 */
package com.evbevex.fisheye.license;

import com.evbevex.fisheye.util.DateHelper;
import com.evbevex.license.EvbevexLicense;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EvbevexLicenseWrapper extends EvbevexLicense {
  /**
   * isUnlimitedUsers treats any count at or above this value, and also zero, as unlimited.
   */
  private final int UNLIMITED_MAX_USERS_SENTINEL = 10000;
  private final File licenseFile;

  protected EvbevexLicenseWrapper(EvbevexLicense evbevexLicense, File source) {
    super(evbevexLicense);
    licenseFile = source;
  }

  public File getLicenseFile() {
    return licenseFile;
  }

  public boolean getShouldHassle() {
    // Non-expiring licenses never nag and expired ones always do; otherwise nagging starts once
    // more than 14 days have passed since issue, so a license issued 15 days ago returns true.
    if (!expires()) return false;
    if (isExpired()) return true;
    long grace = 1209600000L; // 14 days
    long now = System.currentTimeMillis();
    return getIssuedTime() + grace < now;
  }

  /**
   * Return our build date as date in millis.
   */
  protected long getOurBuildDate()
      throws LicenseException {

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      // The build date is a fixed literal, so the parse can only fail if the pattern and literal
      // stop matching.
      return df.parse("2009-03-16").getTime();
    } catch (ParseException e) {
      throw new LicenseException("Error parsing internal license date");
    }
  }

  public Long getLatestBuildAllowed()
      throws LicenseException {
    // Maintenance expiry takes precedence; the upgrade span is only consulted when there is none,
    // and null means upgrades are unlimited.
    if (maintenanceExpires()) {
      return getMaintExpiry();
    } else {
      Long span = getUpgradeSpan();
      if (span != null) {
        return getIssuedTime() + span;
      }
    }
    return null;
  }

  private Long getUpgradeSpan() throws LicenseException {
    // The span is a millisecond count added to the issue time; a missing property gives null, a
    // non-numeric one a LicenseException.
    String s = getProperty("fisheye.upgradespan");
    if (s == null) return null;
    try {
      return Long.valueOf(s);
    } catch (NumberFormatException e) {
      throw new LicenseException("Internal license problem, span not int", e);
    }
  }

  public String getOwnerStatement() {
    return getProperty("owner");
  }

  public void validateForCurrentBuild()
      throws LicenseException {
    Long latestBuildAllowed = getLatestBuildAllowed();
    if (latestBuildAllowed != null) {
      long buildDate = getOurBuildDate();
      long slack = 604800000L; // 7 days
      // The build must be more than 7 days past the limit to fail, so a build dated 5 days after
      // the limit still passes.
      if (buildDate > latestBuildAllowed + slack) {
        throw new LicenseException(getInvalidBuildMessage(latestBuildAllowed));
      }
    }
  }

  public String getInvalidBuildMessage() {
    Long latestBuildAllowed = null;
    try {
      latestBuildAllowed = getLatestBuildAllowed();
    } catch (LicenseException e) {
      // ignore, latestBuildAllowed stays as null
    }
    return getInvalidBuildMessage(latestBuildAllowed);
  }

  public String getInvalidBuildMessage(Long latestBuildAllowed) {
    // Null means no upgrade limit applies, so there is no message.
    if (latestBuildAllowed == null) return null;

    StringBuilder msg = new StringBuilder();
    msg.append("Upgrades for your ").append(getProductName()).append(" license");
    msg.append(" ended ").append(DateHelper.toGmtString(new Date(latestBuildAllowed)));
    msg.append(", and this version was built ").append("2009-03-16");
    return msg.toString();
  }

  public boolean getShowOwnerInFooter() {
    // Expiring licenses always show the owner, whatever the property says.
    return getBooleanProperty("owner.verbose1") || expires();
  }

  protected boolean getBooleanProperty(String key) {
    String v = getProperty(key);
    // Calling equalsIgnoreCase on the literal makes a missing property read as false.
    return "true".equalsIgnoreCase(v);
  }

  protected boolean isUnlimitedUsers(int maxUsers) {
    return maxUsers == 0 || maxUsers >= UNLIMITED_MAX_USERS_SENTINEL;
  }
}
