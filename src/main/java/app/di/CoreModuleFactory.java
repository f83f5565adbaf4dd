/*
 * Builds five core bindings from a stored module and provider. get switches on kind, casts the
 * module only to null-check it and queries the provider once. It then returns a new event tracker,
 * request configuration, auth API client or logging interceptor, or passes the player position
 * source through. Kind 0 shares the constructor's default branch, but in get only 0 reaches the
 * event tracker, and every value other than 0 to 3 reaches the position source.
 */
package app.di;

import app.build.BuildConfig;

import app.factory2.Logger2;

import app.network.modules.PlayerPositionSource;

import auth.Auth0Module;

import auth0.Auth0Client;

import auth.response.AuthApiClient;

import events.AppEventTracker;

import splitinstall.UiHelpers;

import httplogging.LoggingInterceptor;

import logging.LogLevel;

import network.LoggingModule;

import position.DefaultPlayerPositionSource;

import request.RequestConfiguration;

import java.util.Objects;

/**
 * Factory that builds one of several core bindings, selected by {@code kind}.
 */
public final class CoreModuleFactory implements si.c_2 {
  public final int kind;

  public final Object module;

  public final javax.inject.Provider delegate;

  /**
   * The switch stores the same module and provider on every branch, so kind matters only in get,
   * where the module must have the type that case casts to.
   */
  public CoreModuleFactory(Object module, javax.inject.Provider delegate, int i) {
    this.kind = i;
    switch (i) {
      default:
        this.module = module;
        this.delegate = delegate;
        break;
      case 1:
        this.module = module;
        this.delegate = delegate;
        break;
      case 2:
        this.module = module;
        this.delegate = delegate;
        break;
      case 3:
        this.module = module;
        this.delegate = delegate;
        break;
      case 4:
        this.module = module;
        this.delegate = delegate;
        break;
    }
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        {
          CoreModule coreModule = (CoreModule) module;
          Logger2 logger = (Logger2) delegate.get();
          Objects.requireNonNull(coreModule);
          tn.j_2.e(logger, "logger");
          // Each call makes a new tracker around whatever logger the provider returns at that
          // moment.
          return new AppEventTracker(logger);
        }
      case 1:
        {
          UiHelpers uiHelpers = (UiHelpers) module;
          BuildConfig buildConfig = (BuildConfig) delegate.get();
          Objects.requireNonNull(uiHelpers);
          tn.j_2.e(buildConfig, "buildConfig");
          // The choice is remade on each call from isProduction. Production passes null for every
          // field together with 4095. Other builds pass four staging base addresses, null for the
          // rest, and LogLevel.FULL with 2032.
          return buildConfig.isProduction()
              ? new RequestConfiguration(null, null, null, null, null, null, null, null, null, null, null, null, 4095)
              : new RequestConfiguration("https://stage-web.example/", "https://stage.ai.example/",
                  "https://api.stage-web.example/", "https://rest.stage.example/", null, null, null, null,
                  null, null, null, LogLevel.FULL, 2032);
        }
      case 2:
        {
          Auth0Module auth0Module = (Auth0Module) module;
          Auth0Client auth0 = (Auth0Client) delegate.get();
          Objects.requireNonNull(auth0Module);
          tn.j_2.e(auth0, "auth0");
          // Each call wraps the client the provider returns in a new AuthApiClient.
          return new AuthApiClient(auth0);
        }
      case 3:
        {
          LoggingModule loggingModule = (LoggingModule) module;
          LogLevel logLevel = (LogLevel) delegate.get();
          Objects.requireNonNull(loggingModule);
          tn.j_2.e(logLevel, "logLevel");
          // A new interceptor is made per call, and its level is set after construction by
          // converting the provided LogLevel.
          LoggingInterceptor interceptor = new LoggingInterceptor(null, 1);
          interceptor.setLevel(logLevel.toHttpLoggingInterceptorLevel$lib_network_request_components_release());
          return interceptor;
        }
      default:
        {
          PlayerPositionSource positionModule = (PlayerPositionSource) module;
          DefaultPlayerPositionSource concrete = (DefaultPlayerPositionSource) delegate.get();
          Objects.requireNonNull(positionModule);
          tn.j_2.e(concrete, "concrete");
          // Returned unchanged, so the binding resolves to the exact instance the provider
          // supplies. Kind 4 and every unlisted kind end here.
          return concrete;
        }
    }
  }
}
