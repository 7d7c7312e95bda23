package com.facebook;

/**
 * The AI-language call repository: api is the ApiService, context the application Context,
 * dispatcher the dispatcher from AppModule.provide().
 */
public final class AiLangCallRepository {
  public final Object api;

  public final Object context;

  public final Object dispatcher;

  public AiLangCallRepository(Object api, Object context, Object dispatcher) {
    this.api = api;
    this.context = context;
    this.dispatcher = dispatcher;
  }
}
