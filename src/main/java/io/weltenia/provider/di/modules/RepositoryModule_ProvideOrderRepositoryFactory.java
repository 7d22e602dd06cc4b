/*
 * Builds an OrderRepository for Dagger by passing a remote and a local order data source to
 * RepositoryModule.provideOrderRepository. Nothing is built when the factory is made. Each call to
 * get() first pulls one instance from each Provider. A null repository from the module is turned
 * into a NullPointerException rather than handed on. proxyProvideOrderRepository makes the same
 * checked call with arguments the caller already holds.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.order.OrderLocalDataSource;
import io.weltenia.provider.repository.order.OrderRemoteDataSource;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  /**
   * Module whose provideOrderRepository method does the actual construction; this factory only
   * supplies its arguments.
   */
  private final RepositoryModule module;

  private final Provider<OrderRemoteDataSource> remoteProvider;

  private final Provider<OrderLocalDataSource> localProvider;

  public RepositoryModule_ProvideOrderRepositoryFactory(RepositoryModule module,
      Provider<OrderRemoteDataSource> remoteProvider, Provider<OrderLocalDataSource> localProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public OrderRepository get() {
    // The remote source is resolved before the local one, on every get() call; whether these are
    // fresh or shared objects depends on how their bindings are scoped.
    return Preconditions.checkNotNull(
        module.provideOrderRepository(remoteProvider.get(), localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideOrderRepositoryFactory create(RepositoryModule module,
      Provider<OrderRemoteDataSource> remoteProvider, Provider<OrderLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideOrderRepositoryFactory(module, remoteProvider, localProvider);
  }

  public static OrderRepository proxyProvideOrderRepository(RepositoryModule instance,
      OrderRemoteDataSource remote, OrderLocalDataSource local) {
    // Skips the Providers entirely, so the caller owns the choice of data source instances.
    return Preconditions.checkNotNull(
        instance.provideOrderRepository(remote, local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
