package com.evbevex.crucible.configuration.metrics;

import com.evbevex.fisheye.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The metrics configurations as the admin edits them, one comment field a line:
 * {@code name | Label | default key | key=Value, key=Value}. Saved versions are kept as
 * {@code metrics-<version>.txt} under the data dir and registered again when first needed after a start.
 */
public class MetricsText {
    private static boolean loaded;

    public static MetricsConfig current() {
        return MetricsManager.INSTANCE.getConfig(MetricsManager.INSTANCE.getCurrentVersion());
    }

    public static String format(MetricsConfig config) {
        StringBuilder sb = new StringBuilder();
        for (FieldDefinition fd : config.getCommentFields().values()) {
            sb.append(fd.getName()).append(" | ").append(fd.getLabel()).append(" | ")
                    .append(fd.getDefaultValueKey() == null ? "" : fd.getDefaultValueKey()).append(" |");
            String sep = " ";
            for (String key : fd.getNamedValueNames()) {
                sb.append(sep).append(key).append('=').append(fd.getNamedValue(key));
                sep = ", ";
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * @throws IllegalArgumentException when a line is not a field, or its default is not one of its values
     */
    public static MetricsConfig parse(int version, String text) {
        MetricsConfig config = new MetricsConfig(version);
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            if (parts.length != 4 || parts[0].trim().length() == 0) {
                throw new IllegalArgumentException("Not a field (name | Label | default | key=Value, ...): " + line);
            }
            FieldDefinition fd = new FieldDefinition(version, parts[0].trim(), parts[1].trim(), FieldDefinition.TYPE_STRING);
            for (String v : parts[3].split(",")) {
                int eq = v.indexOf('=');
                if (eq > 0) {
                    fd.addNamedValue(v.substring(0, eq).trim(), v.substring(eq + 1).trim());
                } else if (v.trim().length() > 0) {
                    throw new IllegalArgumentException("Not a value (key=Value): " + v.trim());
                }
            }
            String def = parts[2].trim();
            if (def.length() > 0) {
                if (fd.getNamedValue(def) == null) {
                    throw new IllegalArgumentException("The default '" + def + "' of " + fd.getName() + " is not one of its values");
                }
                fd.setDefaultValueKey(def);
            }
            config.addCommentField(fd);
        }
        if (config.getCommentFields().isEmpty()) {
            throw new IllegalArgumentException("The defect classification is required");
        }
        return config;
    }

    /** Stores the text as the next version and makes it the current one. */
    public static synchronized MetricsConfig save(String text) throws IOException {
        loadStored();
        MetricsConfig config = parse(MetricsManager.INSTANCE.getCurrentVersion() + 1, text);
        File dir = AppConfig.getDataDir();
        dir.mkdirs();
        Files.write(file(config.getVersion()).toPath(), format(config).getBytes(StandardCharsets.UTF_8));
        MetricsManager.INSTANCE.addConfig(config);
        return config;
    }

    /** Registers the versions saved before this start (once). */
    public static synchronized void loadStored() throws IOException {
        if (loaded) {
            return;
        }
        for (int v = 2; file(v).isFile(); v++) {
            MetricsManager.INSTANCE.addConfig(parse(v, new String(Files.readAllBytes(file(v).toPath()), StandardCharsets.UTF_8)));
        }
        loaded = true;
    }

    private static File file(int version) {
        return new File(AppConfig.getDataDir(), "metrics-" + version + ".txt");
    }
}
