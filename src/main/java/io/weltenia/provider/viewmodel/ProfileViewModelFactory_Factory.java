/*
 * Produces ProfileViewModelFactory objects wired with an App and three repositories. get()
 * constructs a bare instance via newProfileViewModelFactory. It then calls the four static setters
 * of ProfileViewModelFactory_MembersInjector in a fixed order (application, rating, auth, skill),
 * each fed by one get() on the matching held Provider. Nothing is cached here, so every call
 * yields a separate object and queries all four providers again.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.rating.RatingRepository;
import io.weltenia.provider.repository.skill.SkillRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class ProfileViewModelFactory_Factory implements Factory<ProfileViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  /**
   * Its UserRepository value lands in the instance's authRepository field.
   */
  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<SkillRepository> skillRepositoryProvider;

  public ProfileViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
  }

  @Override
  public ProfileViewModelFactory get() {
    // If any provider throws partway through, the partly filled instance is discarded rather than
    // returned.
    ProfileViewModelFactory instance = newProfileViewModelFactory();
    ProfileViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    ProfileViewModelFactory_MembersInjector.injectRatingRepository(instance, ratingRepositoryProvider.get());
    ProfileViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    ProfileViewModelFactory_MembersInjector.injectSkillRepository(instance, skillRepositoryProvider.get());
    return instance;
  }

  public static ProfileViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider) {
    return new ProfileViewModelFactory_Factory(applicationProvider, ratingRepositoryProvider, authRepositoryProvider, skillRepositoryProvider);
  }

  /**
   * Returns an instance whose four injected fields are still unset.
   */
  public static ProfileViewModelFactory newProfileViewModelFactory() {
    return new ProfileViewModelFactory();
  }
}
