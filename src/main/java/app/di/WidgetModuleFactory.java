/*
 * Builds four widget bindings from a stored module and provider. get switches on kind, casts the
 * module only to null-check it, and queries the provider once. It then returns the app widget
 * manager for the context, a new z_2 configured from the API component, the given player position
 * source unchanged, or the player from the profiles API. Kind values above 2 all go to the
 * profiles case.
 */
package app.di;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.List;
import java.util.Objects;

import http.z_2;

import app.network.modules.PlayerPositionSource;

import cookies.CookieStore;

import httplogging.LoggingInterceptor;

import app.player.Player;

import position.PlayerPositionSourceAdapter;

import app.profiles2.ProfilesApi;

import app.di3.ApiComponent;

import widget.WidgetModule;

/**
 * Factory for widget related bindings, selected by {@code kind}.
 */
public final class WidgetModuleFactory implements si.c_2 {
  public final int kind;

  public final Object module;

  public final javax.inject.Provider delegate;

  /**
   * All branches store the same pair, so kind only matters in get.
   */
  public WidgetModuleFactory(Object module, javax.inject.Provider componentProvider, int i) {
    this.kind = i;
    switch (i) {
      case 0:
        this.module = module;
        this.delegate = componentProvider;
        break;
      case 1:
        this.module = module;
        this.delegate = componentProvider;
        break;
      case 2:
        this.module = module;
        this.delegate = componentProvider;
        break;
      default:
        this.module = module;
        this.delegate = componentProvider;
        break;
    }
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        {
          WidgetManagerModule widgetManagerModule = (WidgetManagerModule) this.module;
          Context context = (Context) delegate.get();
          Objects.requireNonNull(widgetManagerModule);
          tn.j_2.e(context, "context");
          AppWidgetManager instance = AppWidgetManager.getInstance(context);
          tn.j_2.d(instance, "getInstance(context)");
          return instance;
        }
      case 1:
        {
          WidgetModule widgetModule = (WidgetModule) this.module;
          ApiComponent requestComponentApi = (ApiComponent) delegate.get();
          Objects.requireNonNull(widgetModule);
          tn.j_2.e(requestComponentApi, "requestComponentApi");
          // Starts from a builder taken from a default z_2, adds a body-level LoggingInterceptor
          // to its list c, and sets j to the component's cookie jar and h to false. It then builds
          // a new z_2 from that builder, so each call makes a separate instance.
          z_2.a_2 builder = new z_2().d();
          List<oy.w_2> interceptors = builder.c;
          LoggingInterceptor loggingInterceptor = new LoggingInterceptor(null, 1);
          loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
          interceptors.add(loggingInterceptor);
          CookieStore cookieJar = requestComponentApi.getCookieJar();
          tn.j_2.e(cookieJar, "cookieJar");
          builder.j = cookieJar;
          builder.h = false;
          return new z_2(builder);
        }
      case 2:
        {
          PlayerPositionSource positionModule = (PlayerPositionSource) this.module;
          PlayerPositionSourceAdapter concrete = (PlayerPositionSourceAdapter) delegate.get();
          Objects.requireNonNull(positionModule);
          tn.j_2.e(concrete, "concrete");
          // Returned unchanged, so this binding resolves to the adapter instance the provider
          // supplies.
          return concrete;
        }
      default:
        {
          WidgetModule widgetModule = (WidgetModule) this.module;
          ProfilesApi profilesCoreApi = (ProfilesApi) delegate.get();
          Objects.requireNonNull(widgetModule);
          tn.j_2.e(profilesCoreApi, "profilesCoreApi");
          // The player is fetched through the profiles API's player component on each call, and a
          // null player throws NullPointerException with the message below rather than being
          // returned.
          Player player = profilesCoreApi.getPlayerComponent().getPlayer();
          Objects.requireNonNull(player, "Cannot return null from a non-@Nullable @Provides method");
          return player;
        }
    }
  }
}
