/*
 * Holds two permission name strings under a nested permission class, reached as
 * Manifest.permission.
 */
package com.galretec;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.galretec.sampleschool.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.galretec.permission.MAPS_RECEIVE";
  }
}
