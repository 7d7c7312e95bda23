package com.google.android.material.internal;

/**
 * Holds two values: the live-stream repository that SwitchingProvider builds keeps the ApiService
 * in b and the Context in c.
 */
public final class e0_2 {
  public final Object b;

  public final Object c;

  public e0_2(Object b, Object c) {
    this.b = b;
    this.c = c;
  }
}
