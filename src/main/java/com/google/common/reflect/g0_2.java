package com.google.common.reflect;

/**
 * The RTMP stream manager: b is the ApiService, c the application Context, d the LocalDB, e the
 * dispatcher from AppModule.provide().
 */
public final class g0_2 {
  public final Object b;

  public final Object c;

  public final Object d;

  public final Object e;

  public g0_2(Object b, Object c, Object d, Object e) {
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }
}
