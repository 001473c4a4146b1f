/*
 * Callback reporting a check's outcome as a flag and a message.
 */
package com.pingan.project.lib_comm;

public interface ICheckBiz {
    public void check(boolean flag, String msg);
}
