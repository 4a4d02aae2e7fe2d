/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.ixtalin.mall.network;

public interface ModuleMarker {
}
