package com.evbevex.fisheye.web;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RepositoryHandle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A browse URL taken apart. The path info after the servlet is
 * [/~word,key=value,...]/repository/path: an optional command (a word and parameters, e.g.
 * "~raw,r=3"), the repository name, and the path in the repository.
 */
public class FishEyePathInfo {
    private final String commandWord;
    private final Map<String, String> commandParams = new LinkedHashMap<String, String>();
    private final String repname;
    private final Path localPath;
    private RepositoryHandle repository;
    private RepositoryEngine engine;

    public FishEyePathInfo(String pathInfo) {
        String rest = pathInfo == null ? "" : pathInfo;
        while (rest.startsWith("/")) rest = rest.substring(1);
        String word = null;
        if (rest.startsWith("~")) {
            int slash = rest.indexOf('/');
            String command = slash < 0 ? rest.substring(1) : rest.substring(1, slash);
            rest = slash < 0 ? "" : rest.substring(slash + 1);
            for (String part : command.split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    commandParams.put(part.substring(0, eq), part.substring(eq + 1));
                } else if (part.length() > 0 && word == null) {
                    word = part;
                }
            }
        }
        commandWord = word;
        int slash = rest.indexOf('/');
        repname = slash < 0 ? rest : rest.substring(0, slash);
        localPath = new Path(slash < 0 ? "" : rest.substring(slash + 1));
    }

    /** The command word, e.g. "raw", or null. */
    public String getCommandWord() {
        return commandWord;
    }

    /** A parameter of the URL command, or null. */
    public String getCommandParam(String name) {
        return commandParams.get(name);
    }

    public Map<String, String> getCommandParams() {
        return commandParams;
    }

    public String getRepname() {
        return repname;
    }

    /** The path in the repository. */
    public Path getLocalPath() {
        return localPath;
    }

    /** The repository name followed by the path in it. */
    public Path getFullPath() {
        return new Path(new Path(repname), localPath);
    }

    public RepositoryHandle getRepository() {
        return repository;
    }

    public RepositoryEngine getEngine() {
        return engine;
    }

    /** Joins this path to the running repository it names. */
    public void setRepository(RepositoryHandle repository, RepositoryEngine engine) {
        this.repository = repository;
        this.engine = engine;
    }
}
