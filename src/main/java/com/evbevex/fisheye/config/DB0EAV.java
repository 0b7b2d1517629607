package com.evbevex.fisheye.config;

import com.evbevex.obfuscate.idbkgl3td._EntityClass;

/**
 * Entity classes of the global store (DB0) that more than one package names. The user, group,
 * login, profile and watch entities are 2001-2006, held by their own classes.
 */
public class DB0EAV {
    /** Per repository: how far commit events have been published to plug-ins. */
    public static final _EntityClass COMMIT_NOTIFICATION = new _EntityClass(2007L);
}
