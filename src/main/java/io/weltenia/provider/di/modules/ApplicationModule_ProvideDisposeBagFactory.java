/*
 * Hands out the RxJava CompositeDisposable that ApplicationModule.provideDisposeBag returns, with
 * no other dependencies. Nothing is cached: each get() invokes the module method again, so whether
 * callers share one bag depends on that method.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class ApplicationModule_ProvideDisposeBagFactory implements Factory<CompositeDisposable> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDisposeBagFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * A null from the module ends in NullPointerException, not a null bag.
   */
  @Override
  public CompositeDisposable get() {
    return Preconditions.checkNotNull(module.provideDisposeBag(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideDisposeBagFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDisposeBagFactory(module);
  }

  public static CompositeDisposable proxyProvideDisposeBag(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDisposeBag(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
