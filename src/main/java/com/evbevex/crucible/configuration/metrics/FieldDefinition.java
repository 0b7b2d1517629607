/*
 * Describes one comment metric and turns a raw value into a CustomField for it. Once any named
 * values exist, the field acts as a choice: makeCustomField accepts either a key or a text, stores
 * the key and ignores the type. Without named values, it checks the text against the type and
 * stores it unchanged.
 */
package com.evbevex.crucible.configuration.metrics;

import com.evbevex.crucible.model.CustomField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A comment metric: its type (-1 not set, 0 string, 1 integer, 2 boolean, 3 date), name, label and,
 * for a choice, the named values (key to text) with the default key.
 */
public class FieldDefinition {
    /**
     * The type codes. Only integer, boolean and date are checked by makeCustomField, so string and
     * not-set accept any text.
     */
    public static final int TYPE_NOT_SET = -1;
    public static final int TYPE_STRING = 0;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_BOOLEAN = 2;
    public static final int TYPE_DATE = 3;

    private final int configVersion;
    private final String name;
    private final String label;
    private final int type;
    /**
     * Maps each key to its display text in insertion order. Putting an existing key again replaces
     * its text but keeps its first position.
     */
    private final Map<String, String> namedValues = new LinkedHashMap<String, String>();
    private String defaultValueKey;

    public FieldDefinition(int configVersion, String name, String label, int type) {
        this.configVersion = configVersion;
        this.name = name;
        this.label = label;
        this.type = type;
    }

    public void addNamedValue(String key, String value) {
        namedValues.put(key, value);
    }

    public void setDefaultValueKey(String defaultValueKey) {
        this.defaultValueKey = defaultValueKey;
    }

    public int getConfigVersion() { return configVersion; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public int getType() { return type; }
    public String getDefaultValueKey() { return defaultValueKey; }

    /**
     * Null when no default key is set, or when that key has no named value.
     */
    public String getDefaultValue() {
        return defaultValueKey == null ? null : namedValues.get(defaultValueKey);
    }

    public Set<String> getNamedValueNames() {
        return Collections.unmodifiableSet(namedValues.keySet());
    }

    public String getNamedValue(String key) {
        return key == null ? null : namedValues.get(key);
    }

    /**
     * A field holding the value: for a choice, a key or the text of a named value; otherwise a
     * value of the field's type.
     *
     * @throws IllegalArgumentException when the value is not one of the choices or not of the type
     */
    public CustomField makeCustomField(String value) {
        String stored = value;
        // For a choice, a null value matches nothing and is rejected. The scan does not stop at a
        // match, so if several entries match, the key of the last one is stored. For example,
        // "Major" stores "major".
        if (!namedValues.isEmpty()) {
            stored = null;
            for (Map.Entry<String, String> e : namedValues.entrySet()) {
                if (e.getKey().equals(value) || e.getValue().equals(value)) {
                    stored = e.getKey();
                }
            }
            if (stored == null) {
                throw new IllegalArgumentException("'" + value + "' is not a value of " + name);
            }
        } else if (value != null) {
            try {
                if (type == TYPE_INTEGER) {
                    // Only a parse failure matters here. Text beyond the int range, such as
                    // "3000000000", also fails and is reported as not a number.
                    Integer.parseInt(value);
                } else if (type == TYPE_BOOLEAN && !"true".equals(value) && !"false".equals(value)) {
                    throw new IllegalArgumentException("'" + value + "' is not a boolean");
                } else if (type == TYPE_DATE) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Strict parsing, so a month of 13 is rejected instead of rolling into the
                    // next year.
                    format.setLenient(false);
                    format.parse(value);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("'" + value + "' is not a number");
            } catch (ParseException e) {
                throw new IllegalArgumentException("'" + value + "' is not a date (yyyy-MM-dd)");
            }
        }
        return new CustomField(name, configVersion, stored);
    }
}
