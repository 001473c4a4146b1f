/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.pingan.project.lib_comm.base;

public interface BaseRepository {
}
