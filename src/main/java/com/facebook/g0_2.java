package com.facebook;

/**
 * The AI-language call repository: b is the ApiService, c the application Context, d the
 * dispatcher from AppModule.provide().
 */
public final class g0_2 {
  public final Object b;

  public final Object c;

  public final Object d;

  public g0_2(Object b, Object c, Object d) {
    this.b = b;
    this.c = c;
    this.d = d;
  }
}
