/*
 * Supplies an OrderRemoteDataSource by pulling six dependencies from their Providers and handing
 * them to DataSourceModule.provideRemoteOrderDataSource. The constructor or the static create only
 * stores the module and the Providers. No dependency is fetched until get is called. A null result
 * from the module becomes a NullPointerException instead of being passed on. The static proxy
 * method makes the same call and check for callers that already hold the resolved instances.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.ResourceCacher;
import io.weltenia.provider.model.entities.Address;
import io.weltenia.provider.model.remote.BidService;
import io.weltenia.provider.model.remote.CompanyService;
import io.weltenia.provider.model.remote.GeoService;
import io.weltenia.provider.model.remote.OrderService;
import io.weltenia.provider.repository.order.OrderRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteOrderDataSourceFactory implements Factory<OrderRemoteDataSource> {
  /**
   * Module instance whose provideRemoteOrderDataSource builds the data source; this class only
   * gathers its arguments.
   */
  private final DataSourceModule module;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<GeoService> geoServiceProvider;

  private final Provider<BidService> bidServiceProvider;

  private final Provider<ResourceCacher<Address>> addressCacherProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CompanyService> companyServiceProvider;

  public DataSourceModule_ProvideRemoteOrderDataSourceFactory(DataSourceModule module,
      Provider<OrderService> orderServiceProvider, Provider<GeoService> geoServiceProvider,
      Provider<BidService> bidServiceProvider, Provider<ResourceCacher<Address>> addressCacherProvider,
      Provider<Gson> gsonProvider, Provider<CompanyService> companyServiceProvider) {
    this.module = module;
    this.orderServiceProvider = orderServiceProvider;
    this.geoServiceProvider = geoServiceProvider;
    this.bidServiceProvider = bidServiceProvider;
    this.addressCacherProvider = addressCacherProvider;
    this.gsonProvider = gsonProvider;
    this.companyServiceProvider = companyServiceProvider;
  }

  /**
   * Each call runs the module method again with values freshly requested from the Providers, so
   * whether callers share one data source depends on the Providers and the module, not on this
   * class. Java evaluates arguments left to right, so the order service, geo service, bid service,
   * address cacher, Gson and company service are requested in that order.
   */
  @Override
  public OrderRemoteDataSource get() {
    return Preconditions.checkNotNull(module.provideRemoteOrderDataSource(orderServiceProvider.get(), geoServiceProvider.get(), bidServiceProvider.get(), addressCacherProvider.get(), gsonProvider.get(), companyServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteOrderDataSourceFactory create(DataSourceModule module,
      Provider<OrderService> orderServiceProvider, Provider<GeoService> geoServiceProvider,
      Provider<BidService> bidServiceProvider, Provider<ResourceCacher<Address>> addressCacherProvider,
      Provider<Gson> gsonProvider, Provider<CompanyService> companyServiceProvider) {
    return new DataSourceModule_ProvideRemoteOrderDataSourceFactory(module, orderServiceProvider, geoServiceProvider, bidServiceProvider, addressCacherProvider, gsonProvider, companyServiceProvider);
  }

  /**
   * Takes resolved dependencies directly and skips the Providers; a null from the module still
   * fails with the same message as get.
   */
  public static OrderRemoteDataSource proxyProvideRemoteOrderDataSource(DataSourceModule instance,
      OrderService orderService, GeoService geoService, BidService bidService,
      ResourceCacher<Address> addressCacher, Gson gson, CompanyService companyService) {
    return Preconditions.checkNotNull(instance.provideRemoteOrderDataSource(orderService, geoService, bidService, addressCacher, gson, companyService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
