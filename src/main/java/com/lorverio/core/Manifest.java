/*
 * Defines permission name constants: one platform flashlight permission and one permission scoped
 * to the app's own package.
 */
package com.lorverio.core;

public final class Manifest {
  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    public static final String JPUSH_MESSAGE = "com.lorverio.core.permission.JPUSH_MESSAGE";
  }
}
