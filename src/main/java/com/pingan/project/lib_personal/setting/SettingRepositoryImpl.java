/*
 * Empty SettingRepository implementation that SettingPresenter passes to its SettingManager.
 */
package com.pingan.project.lib_personal.setting;

public class SettingRepositoryImpl implements SettingRepository {
}
