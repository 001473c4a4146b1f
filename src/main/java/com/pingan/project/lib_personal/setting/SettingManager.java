/*
 * Holds the SettingRepository given to its constructor; it has no other members.
 */
package com.pingan.project.lib_personal.setting;

public class SettingManager {
   private SettingRepository repository;
   public SettingManager(SettingRepository repository) {
      this.repository=repository;
   }
}
