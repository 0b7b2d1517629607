package com.evbevex.fisheye.config;

/**
 * A setting in config.xml is missing, malformed or cannot be applied.
 */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
