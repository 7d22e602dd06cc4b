/*
 * Supplies a DateFormat from ApplicationModule.provideDateFormat, which takes no inputs, so the
 * only state held is the module itself. Each get() calls the module again and throws
 * NullPointerException if it returns null.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class ApplicationModule_ProvideDateFormatFactory implements Factory<DateFormat> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDateFormatFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    return Preconditions.checkNotNull(module.provideDateFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideDateFormatFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDateFormatFactory(module);
  }

  /**
   * Static form that takes the module directly and applies the same check.
   */
  public static DateFormat proxyProvideDateFormat(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDateFormat(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
