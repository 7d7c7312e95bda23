package com.google.common.reflect;

/**
 * The RTMP stream manager: api is the ApiService, context the application Context, localDb the
 * LocalDB, dispatcher the dispatcher from AppModule.provide().
 */
public final class RtmpStreamerManager {
  public final Object api;

  public final Object context;

  public final Object localDb;

  public final Object dispatcher;

  public RtmpStreamerManager(Object api, Object context, Object localDb, Object dispatcher) {
    this.api = api;
    this.context = context;
    this.localDb = localDb;
    this.dispatcher = dispatcher;
  }
}
