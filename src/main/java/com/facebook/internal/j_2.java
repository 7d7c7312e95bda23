package com.facebook.internal;

/** The video-call repository (ViewModelCImpl.sessionManager): a_4 is the ApiService, b the Context. */
public final class j_2 {
  public final Object a_4;

  public final Object b;

  public j_2(Object a_4, Object b) {
    this.a_4 = a_4;
    this.b = b;
  }
}
