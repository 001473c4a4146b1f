/*
 * Callback with one method that receives a loaded result as a plain Object, leaving any cast to
 * the caller.
 */
package com.pingan.project.lib_circle.list.bean;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
