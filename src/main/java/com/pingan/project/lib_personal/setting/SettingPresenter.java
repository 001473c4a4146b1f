/*
 * Presenter for SettingActivity holding a SettingManager over SettingRepositoryImpl; getData calls
 * getMap, which builds a new empty ordered map on each call.
 */
package com.pingan.project.lib_personal.setting;

import com.pingan.project.lib_comm.base.BasePresenter;

import java.util.LinkedHashMap;

public class SettingPresenter extends BasePresenter<ISettingView> {
   private SettingManager mManager=new SettingManager(new SettingRepositoryImpl());
   public void getData() {
      getMap();
   }

   public LinkedHashMap<String,String> getMap(){
      LinkedHashMap<String,String> map=new LinkedHashMap<>();
      return map;
   }
}
