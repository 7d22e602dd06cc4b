/*
 * Builds a NotificationRepository from a local data source alone, with no remote source. The
 * NotificationLocalDataSource from localProvider goes to
 * RepositoryModule.provideNotificationRepository, and the result is null-checked.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.notification.NotificationLocalDataSource;
import io.weltenia.provider.repository.notification.NotificationRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoryModule module;

  /**
   * The only dependency of this factory besides the module.
   */
  private final Provider<NotificationLocalDataSource> localProvider;

  public RepositoryModule_ProvideNotificationRepositoryFactory(RepositoryModule module,
      Provider<NotificationLocalDataSource> localProvider) {
    this.module = module;
    this.localProvider = localProvider;
  }

  @Override
  public NotificationRepository get() {
    // Every get fetches the local source and calls the module again; a null repository throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideNotificationRepository(localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideNotificationRepositoryFactory create(
      RepositoryModule module, Provider<NotificationLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideNotificationRepositoryFactory(module, localProvider);
  }

  /**
   * Same null check, for callers that hold the module and the local source and need no provider.
   */
  public static NotificationRepository proxyProvideNotificationRepository(RepositoryModule instance,
      NotificationLocalDataSource local) {
    return Preconditions.checkNotNull(instance.provideNotificationRepository(local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
