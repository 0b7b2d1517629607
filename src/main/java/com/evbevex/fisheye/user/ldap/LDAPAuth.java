/*
 * Every operation opens its own JNDI context and closes it in a finally block. Listing and lookup
 * contexts bind as the configured service DN, or anonymously when none is set. A login first finds
 * the single entry matching the user filter, then binds as that entry's DN with the given
 * password; the bind succeeding is the whole check. The fill helper builds every filter.
 * Single-name lookups pass the name as search argument {0}, and listings use "*". Group operations
 * fall back to the base class when no group filter is configured.
 */
package com.evbevex.fisheye.user.ldap;

import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.LdapConfigType;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.BaseAuth;
import com.evbevex.fisheye.user.FEUser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Authenticates against an LDAP directory over JNDI: the user entry is found under the base DN
 * by the user filter (its ${USER} replaced by the name), then the password is checked by binding
 * as that entry. Groups are the entries of the group filter (${GROUP} the group's cn), their
 * members named by DN in the member attribute.
 */
public class LDAPAuth extends BaseAuth {
    /** Placeholders of the user and group filters. */
    public static final String USER = "${USER}";
    public static final String GROUP = "${GROUP}";

    private final String url;
    private final String baseDn;
    private final String userFilter;
    private final String uidAttr;
    private final String emailAttr;
    private final String displayNameAttr;
    private final String bindDn;
    private final String bindPassword;
    private final String groupFilter;
    private final String groupNameAttr;
    private final String groupMemberAttr;

    public LDAPAuth(LdapConfigType cfg) throws ConfigException {
        super(cfg.getAutoAdd(), cfg.getResync(), cfg.getResyncPeriod());
        url = cfg.getUrl();
        baseDn = cfg.getBaseDn();
        // An empty base DN passes this check; only a null one or a missing URL is rejected.
        if (url == null || url.length() == 0 || baseDn == null) {
            throw new ConfigException("LDAP authentication needs a url and a base DN");
        }
        uidAttr = or(cfg.getUidAttr(), "uid");
        // With the default attribute the default filter is "(uid=${USER})".
        userFilter = or(cfg.getFilter(), "(" + uidAttr + "=" + USER + ")");
        emailAttr = cfg.getEmailAttr();
        // Either attribute may be null. value() then yields null, so the AuthTok gets no email or
        // display name.
        displayNameAttr = cfg.getDisplayNameAttr();
        bindDn = cfg.getBindDn();
        bindPassword = cfg.getBindPassword();
        // May be null or empty; supportsGroups then turns all group lookups over to the base
        // class.
        groupFilter = cfg.getGroupFilter();
        // Group names are always read from cn; there is no setting for it.
        groupNameAttr = "cn";
        groupMemberAttr = or(cfg.getMemberAttr(), "member");
    }

    /**
     * @return the filter with its placeholder replaced: by {0} (a search argument, which JNDI
     *         escapes) to look up one name, or by * to list all. A filter without the
     *         placeholder is narrowed by the name attribute instead.
     */
    private static String fill(String filter, String placeholder, String nameAttr, String with) {
        // For example, "(cn=${GROUP})" filled with "*" gives "(cn=*)", and filled with "{0}" gives
        // "(cn={0})".
        if (filter.contains(placeholder)) {
            return filter.replace(placeholder, with);
        }
        // For example, "(objectClass=person)" with uid and "{0}" becomes
        // "(&(objectClass=person)(uid={0}))". With "*" the filter is returned unchanged, since
        // every entry it finds is wanted.
        return "*".equals(with) ? filter : "(&" + filter + "(" + nameAttr + "=" + with + "))";
    }

    private static String or(String v, String dflt) {
        // Treats an empty string like null, so a blank config value still gets the default.
        return v == null || v.length() == 0 ? dflt : v;
    }

    public int getAuthType() {
        return FEUser.AUTH_LDAP;
    }

    private DirContext connect(String principal, String credentials) throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        // Connect timeout in milliseconds (10 seconds), so an unreachable server fails the call
        // rather than hanging it.
        env.put("com.sun.jndi.ldap.connect.timeout", "10000");
        if (principal != null) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            // A null password is sent as empty rather than leaving the credential unset.
            env.put(Context.SECURITY_CREDENTIALS, credentials == null ? "" : credentials);
        } else {
            // No principal means an anonymous connection.
            env.put(Context.SECURITY_AUTHENTICATION, "none");
        }
        return new InitialDirContext(env);
    }

    private DirContext connect() throws NamingException {
        // With no bind DN configured this is an anonymous connection.
        return connect(bindDn, bindPassword);
    }

    private List<SearchResult> search(DirContext ctx, String filter, Object[] args, String[] attrs) throws NamingException {
        SearchControls sc = new SearchControls();
        // Subtree scope finds entries at any depth below the base DN, not just its direct
        // children.
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        sc.setReturningAttributes(attrs);
        List<SearchResult> result = new ArrayList<SearchResult>();
        // The args fill the {n} placeholders of the filter, and JNDI escapes them, so a name with
        // "*" or ")" is matched literally.
        NamingEnumeration<SearchResult> en = ctx.search(baseDn, filter, args, sc);
        try {
            while (en.hasMore()) {
                result.add(en.next());
            }
        } finally {
            // Closed even when reading a result fails, so the server-side search is not left open.
            en.close();
        }
        return result;
    }

    private String[] userAttrs() {
        List<String> a = new ArrayList<String>();
        a.add(uidAttr);
        if (emailAttr != null) {
            a.add(emailAttr);
        }
        if (displayNameAttr != null) {
            a.add(displayNameAttr);
        }
        // Only these attributes are fetched, which is what tokFor reads.
        return a.toArray(new String[a.size()]);
    }

    private SearchResult findUser(DirContext ctx, String username) throws NamingException {
        List<SearchResult> found = search(ctx, fill(userFilter, USER, uidAttr, "{0}"), new Object[]{username}, userAttrs());
        // Several matches log a warning and are treated as no user, so an ambiguous name can never
        // log in as one of them.
        if (found.size() > 1) {
            Logs.APP_LOG.warn("LDAP: " + found.size() + " entries for user " + username + ", using none");
            return null;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** The names of the groups the filter finds, sorted and without repeats. */
    private List<String> groupNames(DirContext ctx, String filter, Object[] args) throws NamingException {
        // The TreeSet sorts the names and drops a name held by more than one group entry.
        TreeSet<String> names = new TreeSet<String>();
        for (SearchResult r : search(ctx, filter, args, new String[]{groupNameAttr})) {
            String n = value(r.getAttributes(), groupNameAttr);
            if (n != null) {
                names.add(n);
            }
        }
        return new ArrayList<String>(names);
    }

    private static String value(Attributes attrs, String name) throws NamingException {
        if (name == null) {
            return null;
        }
        Attribute a = attrs.get(name);
        // Only the first value of a multi-valued attribute is used; an attribute with no values
        // counts as missing.
        return a == null || a.size() == 0 ? null : String.valueOf(a.get());
    }

    private AuthTok tokFor(SearchResult entry) throws NamingException {
        Attributes attrs = entry.getAttributes();
        return new AuthTok(getAuthType(), value(attrs, uidAttr), value(attrs, emailAttr), value(attrs, displayNameAttr));
    }

    public AuthTok checkPassword(String username, String password, HttpServletRequest req, HttpServletResponse resp) {
        // A null username or password is also refused, before any connection is made.
        if (username == null || password == null || password.length() == 0) {
            return null; // an empty password would be an anonymous bind
        }
        try {
            DirContext ctx = connect();
            SearchResult entry;
            try {
                entry = findUser(ctx, username);
            } finally {
                // The service connection is closed before the user bind, so at most one context is
                // open at a time.
                ctx.close();
            }
            if (entry == null) {
                return null;
            }
            // Binding as the entry's full DN with the given password is the password check; it
            // throws AuthenticationException when the password is wrong.
            DirContext userCtx = connect(entry.getNameInNamespace(), password);
            // The user context is not needed past the bind and is closed at once.
            userCtx.close();
            return tokFor(entry);
        } catch (javax.naming.AuthenticationException e) {
            // A wrong password is an ordinary refusal and is not logged.
            return null;
        } catch (NamingException e) {
            // Other directory errors, such as a connection failure, are logged and also refuse the
            // login.
            Logs.APP_LOG.warn("LDAP: could not check password of " + username, e);
            return null;
        }
    }

    public AuthTok recreateAuth(String username) throws DbException {
        try {
            DirContext ctx = connect();
            try {
                SearchResult entry = findUser(ctx, username);
                // A user with no entry, or with several, gives null.
                return entry == null ? null : tokFor(entry);
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new DbException("LDAP: could not look up " + username, e);
        }
    }

    public List<String> getAllUserNames() throws DbException {
        try {
            DirContext ctx = connect();
            try {
                List<String> names = new ArrayList<String>();
                // For example, the default filter becomes "(uid=*)". There are no args, since no
                // {0} is used.
                for (SearchResult r : search(ctx, fill(userFilter, USER, uidAttr, "*"), null, new String[]{uidAttr})) {
                    String uid = value(r.getAttributes(), uidAttr);
                    // Entries lacking the uid attribute are skipped rather than listed as null.
                    if (uid != null) {
                        names.add(uid);
                    }
                }
                return names;
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new DbException("LDAP: could not list users", e);
        }
    }

    public boolean supportsGroups() {
        // An empty filter counts as none, the same as null.
        return groupFilter != null && groupFilter.length() > 0;
    }

    public List<String> listGroups() throws DbException {
        if (!supportsGroups()) {
            return super.listGroups();
        }
        try {
            DirContext ctx = connect();
            try {
                return groupNames(ctx, fill(groupFilter, GROUP, groupNameAttr, "*"), null);
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new DbException("LDAP: could not list groups", e);
        }
    }

    public List<String> getGroupsForUser(String username) throws DbException {
        if (!supportsGroups()) {
            return super.getGroupsForUser(username);
        }
        try {
            DirContext ctx = connect();
            try {
                SearchResult user = findUser(ctx, username);
                if (user == null) {
                    // An unknown user belongs to no groups; this is an empty list, not an error.
                    return new ArrayList<String>();
                }
                // For example, "(objectClass=groupOfNames)" gives
                // "(&(objectClass=groupOfNames)(member={0}))", matched against the user's full DN.
                String filter = "(&" + fill(groupFilter, GROUP, groupNameAttr, "*") + "(" + groupMemberAttr + "={0}))";
                return groupNames(ctx, filter, new Object[]{user.getNameInNamespace()});
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new DbException("LDAP: could not list groups of " + username, e);
        }
    }

    public List<String> getUsersInGroup(String group) throws DbException {
        if (!supportsGroups()) {
            return super.getUsersInGroup(group);
        }
        try {
            DirContext ctx = connect();
            try {
                TreeSet<String> names = new TreeSet<String>();
                // The group name goes in as an argument, so JNDI escapes it like a user name.
                String filter = fill(groupFilter, GROUP, groupNameAttr, "{0}");
                for (SearchResult g : search(ctx, filter, new Object[]{group}, new String[]{groupMemberAttr})) {
                    Attribute members = g.getAttributes().get(groupMemberAttr);
                    if (members == null) {
                        // A group entry with no member attribute adds no one.
                        continue;
                    }
                    NamingEnumeration<?> en = members.getAll();
                    while (en.hasMore()) {
                        // Each member value is taken as a DN and read directly for its uid. This
                        // is one directory read per member, outside the base DN search.
                        Attributes ua = ctx.getAttributes(String.valueOf(en.next()), new String[]{uidAttr});
                        String uid = value(ua, uidAttr);
                        if (uid != null) {
                            names.add(uid);
                        }
                    }
                }
                // The sorted set also merges members of several entries that share the group name.
                return new ArrayList<String>(names);
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            throw new DbException("LDAP: could not list members of " + group, e);
        }
    }
}
