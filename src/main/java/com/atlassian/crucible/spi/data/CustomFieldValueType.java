/*
 * Kinds of value a metric definition's type field can take, NOT_SET among them.
 */
package com.atlassian.crucible.spi.data;

public enum CustomFieldValueType { NOT_SET, STRING, INTEGER, BOOLEAN, DATE }
