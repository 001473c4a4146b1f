/*
 * Hands ARouter this module's one route group, "att", for lookup by group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * lib_attendance's route groups, in the form arouter-compiler writes. */
public class ARouter$$Root$$lib_attendance implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The class is only named here; ARouter loads its routes when a path in "att" is first used.
    routes.put("att", ARouter$$Group$$att.class);
  }
}
