/*
 * Hands out seven bindings from one class: the constructor stores a module object and a provider,
 * and get switches on kind to cast both, query the provider once and either build a result or pass
 * one through. Cases 0 to 5 each expect a specific module type and provider value, and any other
 * kind falls to the analytics listener registry. Nothing is cached, so every get call asks the
 * provider again and, except in case 4, builds a new object.
 */
package app.di;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import auth.Auth0Module;

import app.factory2.AppInfoProvider;

import app.factory2.ContextHelper;

import app.network.modules.PlayerPositionSource;

import app.auth.config.Auth0Config;

import auth0.Auth0Client;

import splitinstall.UiHelpers;

import support.ContextModule;

import playback.PlaybackModule;

import session.SessionManager;

import profile.state.LoginState;

import session.entities.UserInfo;

import sources.DefaultSource;

import app.analytics.AnalyticsTracker;

import analytics.AnalyticsModule;

import listeners.AnalyticsListenerRegistry;

import playservices.ApiHolder;

import playservices.PlayServicesClient;

import java.util.Objects;

/**
 * Factory for application level bindings, selected by {@code kind}.
 */
public final class AppModuleFactory implements si.c_2 {
  public final int kind;

  public final Object module;

  public final javax.inject.Provider delegate;

  /**
   * Every branch stores the same two values, so kind only changes what get does. The module must
   * have the type that the chosen case casts to, or get throws ClassCastException.
   */
  public AppModuleFactory(Object app, javax.inject.Provider tracker, int i) {
    this.kind = i;
    switch (i) {
      case 0:
        this.module = app;
        this.delegate = tracker;
        break;
      case 1:
        this.module = app;
        this.delegate = tracker;
        break;
      case 2:
        this.module = app;
        this.delegate = tracker;
        break;
      case 3:
        this.module = app;
        this.delegate = tracker;
        break;
      case 4:
        this.module = app;
        this.delegate = tracker;
        break;
      case 5:
        this.module = app;
        this.delegate = tracker;
        break;
      default:
        this.module = app;
        this.delegate = tracker;
        break;
    }
  }

  @Override
  public Object get() {
    String ppid = null;
    switch (kind) {
      case 0:
        {
          // The module is cast and then only null-checked and takes no other part in the result. A
          // null module therefore fails with NullPointerException only after the provider has
          // already been queried; the other cases follow the same order.
          UiHelpers uiHelpers = (UiHelpers) this.module;
          Context context = (Context) this.delegate.get();
          Objects.requireNonNull(uiHelpers);
          tn.j_2.e(context, "context");
          return new AppInfoProvider(context);
        }
      case 1:
        {
          PlayServicesModule playServicesModule = (PlayServicesModule) this.module;
          Context context = (Context) this.delegate.get();
          Objects.requireNonNull(playServicesModule);
          tn.j_2.e(context, "appContext");
          // Reads the static API descriptor; the value itself is not used.
          com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> api = ApiHolder.API;
          return new PlayServicesClient(context);
        }
      case 2:
        {
          ContextModule contextModule = (ContextModule) this.module;
          Context context = (Context) this.delegate.get();
          Objects.requireNonNull(contextModule);
          tn.j_2.e(context, "context");
          return new ContextHelper(context);
        }
      case 3:
        {
          Auth0Module auth0Module = (Auth0Module) this.module;
          Auth0Config config = (Auth0Config) this.delegate.get();
          Objects.requireNonNull(auth0Module);
          tn.j_2.e(config, "config");
          // Each call builds a new client from only the config's clientId and domain.
          return new Auth0Client(config.clientId, config.domain, null, 4);
        }
      case 4:
        {
          PlayerPositionSource positionModule = (PlayerPositionSource) this.module;
          DefaultSource concrete = (DefaultSource) this.delegate.get();
          Objects.requireNonNull(positionModule);
          tn.j_2.e(concrete, "concrete");
          // The concrete DefaultSource is returned as is, so this binding resolves to the very
          // instance the provider supplies.
          return concrete;
        }
      case 5:
        {
          PlaybackModule playbackModule = (PlaybackModule) this.module;
          SessionManager sessionManager = (SessionManager) this.delegate.get();
          Objects.requireNonNull(playbackModule);
          tn.j_2.e(sessionManager, "sessionManager");
          // A fresh settings object is made on each call, and the ppid reflects the session state
          // at the moment get runs.
          ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();
          Object value = sessionManager.getState().getValue();
          LoginState.LoggedIn loggedIn;
          // Any state other than LoggedIn, or a LoggedIn with a null user, leaves ppid null, and
          // setPpid still runs with that null.
          if (value instanceof LoginState.LoggedIn) {
            loggedIn = (LoginState.LoggedIn) value;
          } else {
            loggedIn = null;
          }
          if (loggedIn != null) {
            UserInfo user = loggedIn.user;
            if (user != null) {
              ppid = user.ppid;
            }
          }
          settings.setPpid(ppid);
          return settings;
        }
      default:
        {
          AnalyticsModule analyticsModule = (AnalyticsModule) this.module;
          AnalyticsTracker tracker = (AnalyticsTracker) this.delegate.get();
          Objects.requireNonNull(analyticsModule);
          // Kind values outside 0 to 5 all land here, and unlike the other cases the provider
          // value goes on without a tn.j_2.e call.
          return new AnalyticsListenerRegistry(tracker);
        }
    }
  }
}
