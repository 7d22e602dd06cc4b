/*
 * Supplies a LocationUpdater built by GeoModule.provideLocationUpdater from the AppConfiguration,
 * the Session and a java.text DateFormat. The constructor and create only store the module and the
 * Providers. On each call, get resolves them in that order and rejects a null module result with a
 * NullPointerException. The proxy method is the path without Providers, for callers that already
 * hold the three instances.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.tracking.LocationUpdater;

import java.text.DateFormat;

import javax.inject.Provider;

public final class GeoModule_ProvideLocationUpdaterFactory implements Factory<LocationUpdater> {
  private final GeoModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<DateFormat> dateFormatProvider;

  public GeoModule_ProvideLocationUpdaterFactory(GeoModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<Session> sessionProvider,
      Provider<DateFormat> dateFormatProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.sessionProvider = sessionProvider;
    this.dateFormatProvider = dateFormatProvider;
  }

  /**
   * No LocationUpdater is kept here; each call builds the argument list afresh and invokes the
   * module again.
   */
  @Override
  public LocationUpdater get() {
    return Preconditions.checkNotNull(module.provideLocationUpdater(appConfigurationProvider.get(), sessionProvider.get(), dateFormatProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideLocationUpdaterFactory create(GeoModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<Session> sessionProvider,
      Provider<DateFormat> dateFormatProvider) {
    return new GeoModule_ProvideLocationUpdaterFactory(module, appConfigurationProvider, sessionProvider, dateFormatProvider);
  }

  /**
   * Same module call and null check as get, without the Providers.
   */
  public static LocationUpdater proxyProvideLocationUpdater(GeoModule instance,
      AppConfiguration appConfiguration, Session session, DateFormat dateFormat) {
    return Preconditions.checkNotNull(instance.provideLocationUpdater(appConfiguration, session, dateFormat), "Cannot return null from a non-@Nullable @Provides method");
  }
}
