/*
 * Plain mutable holder pairing a setting's key with its value.
 */
package com.welrivo.utils.database;

/**
 * One row of SettingsTable: key is the id column.
 */
public final class SettingEntry {
    public String key;
    public String value;

    public SettingEntry(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
