/*
 * Empty interface for the settings data source that SettingManager holds.
 */
package com.pingan.project.lib_personal.setting;

public interface SettingRepository {
}
