package com.facebook.login;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/** A state's random id, as a Kotlin state's constructor makes it. */
public final class p_2 {
  private p_2() {
  }

  /** Checks that value (the parameter called name) is set and returns a new random id. */
  public static String g(String expression, String name, Object value) {
    Intrinsics.checkNotNullParameter(value, name);
    String random = UUID.randomUUID().toString();
    Intrinsics.checkNotNullExpressionValue(random, expression);
    return random;
  }
}
