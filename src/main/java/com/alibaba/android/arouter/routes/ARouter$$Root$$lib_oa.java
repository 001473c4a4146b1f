/*
 * Adds this module's one route group, "oa", to ARouter's root index by name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * lib_oa's route groups, in the form arouter-compiler writes. */
public class ARouter$$Root$$lib_oa implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // ARouter loads this group's routes only when an "oa" path is first used.
    routes.put("oa", ARouter$$Group$$oa.class);
  }
}
