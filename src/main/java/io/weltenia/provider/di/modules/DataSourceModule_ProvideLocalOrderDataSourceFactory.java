/*
 * Assembles an OrderLocalDataSource from three inputs, the Session, an OrderDao and an
 * OrderAssignmentDao, by passing them to DataSourceModule.provideLocalOrderDataSource. Three
 * providers are stored at construction and resolved only when get() runs, in the order session,
 * order DAO, assignment DAO. The result is checked for null on both the get() path and the static
 * proxy path, so neither hands back null.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.database.dao.OrderAssignmentDao;
import io.weltenia.provider.database.dao.OrderDao;
import io.weltenia.provider.repository.order.OrderLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalOrderDataSourceFactory implements Factory<OrderLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<OrderDao> orderDaoProvider;

  private final Provider<OrderAssignmentDao> orderAssignmentDaoProvider;

  public DataSourceModule_ProvideLocalOrderDataSourceFactory(DataSourceModule module,
      Provider<Session> sessionProvider, Provider<OrderDao> orderDaoProvider,
      Provider<OrderAssignmentDao> orderAssignmentDaoProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.orderDaoProvider = orderDaoProvider;
    this.orderAssignmentDaoProvider = orderAssignmentDaoProvider;
  }

  @Override
  public OrderLocalDataSource get() {
    // If any provider throws, the later providers are not asked and the module is never called; a
    // null return from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLocalOrderDataSource(sessionProvider.get(), orderDaoProvider.get(), orderAssignmentDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalOrderDataSourceFactory create(DataSourceModule module,
      Provider<Session> sessionProvider, Provider<OrderDao> orderDaoProvider,
      Provider<OrderAssignmentDao> orderAssignmentDaoProvider) {
    return new DataSourceModule_ProvideLocalOrderDataSourceFactory(module, sessionProvider, orderDaoProvider, orderAssignmentDaoProvider);
  }

  /**
   * Argument order here matches the module method: the session, then the two DAOs.
   */
  public static OrderLocalDataSource proxyProvideLocalOrderDataSource(DataSourceModule instance,
      Session session, OrderDao orderDao, OrderAssignmentDao orderAssignmentDao) {
    return Preconditions.checkNotNull(instance.provideLocalOrderDataSource(session, orderDao, orderAssignmentDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
