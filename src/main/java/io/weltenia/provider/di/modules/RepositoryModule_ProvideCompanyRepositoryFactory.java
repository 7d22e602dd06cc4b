/*
 * Builds a CompanyRepository by combining a remote and a local company data source, each fetched
 * from its provider, through RepositoryModule.provideCompanyRepository. The order is fixed: remote
 * is the first argument and local the second, in get and in the static proxy alike.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.company.CompanyLocalDataSource;
import io.weltenia.provider.repository.company.CompanyRemoteDataSource;
import io.weltenia.provider.repository.company.CompanyRepository;

import javax.inject.Provider;

/**
 * Keeps no CompanyRepository between calls; only the module and the two providers are stored.
 */
public final class RepositoryModule_ProvideCompanyRepositoryFactory implements Factory<CompanyRepository> {
  private final RepositoryModule module;

  private final Provider<CompanyRemoteDataSource> remoteProvider;

  private final Provider<CompanyLocalDataSource> localProvider;

  public RepositoryModule_ProvideCompanyRepositoryFactory(RepositoryModule module,
      Provider<CompanyRemoteDataSource> remoteProvider,
      Provider<CompanyLocalDataSource> localProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public CompanyRepository get() {
    // Java evaluates arguments left to right, so the remote source is fetched before the local
    // one; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideCompanyRepository(remoteProvider.get(), localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideCompanyRepositoryFactory create(RepositoryModule module,
      Provider<CompanyRemoteDataSource> remoteProvider,
      Provider<CompanyLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideCompanyRepositoryFactory(module, remoteProvider, localProvider);
  }

  /**
   * Takes both sources directly for callers that hold them, with the same null check as get.
   */
  public static CompanyRepository proxyProvideCompanyRepository(RepositoryModule instance,
      CompanyRemoteDataSource remote, CompanyLocalDataSource local) {
    return Preconditions.checkNotNull(instance.provideCompanyRepository(remote, local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
