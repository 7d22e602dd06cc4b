/*
 * Fills the App, RatingRepository, UserRepository and SkillRepository fields of an existing
 * ProfileViewModelFactory. injectMembers pulls one value from each of its four stored Providers
 * and passes it to the matching static setter. ProfileViewModelFactory_Factory calls those same
 * setters right after construction, so the two entry points write identical fields. The setters
 * assign fields directly, which requires those fields to be visible within this package.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.rating.RatingRepository;
import io.weltenia.provider.repository.skill.SkillRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class ProfileViewModelFactory_MembersInjector implements MembersInjector<ProfileViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<SkillRepository> skillRepositoryProvider;

  public ProfileViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
  }

  public static MembersInjector<ProfileViewModelFactory> create(
      Provider<App> applicationProvider, Provider<RatingRepository> ratingRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider) {
    return new ProfileViewModelFactory_MembersInjector(applicationProvider, ratingRepositoryProvider, authRepositoryProvider, skillRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileViewModelFactory instance) {
    // Runs in a fixed order. If a later provider throws, the fields set before it stay replaced
    // and the rest keep their previous values.
    injectApplication(instance, applicationProvider.get());
    injectRatingRepository(instance, ratingRepositoryProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectSkillRepository(instance, skillRepositoryProvider.get());
  }

  public static void injectApplication(ProfileViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectRatingRepository(ProfileViewModelFactory instance,
      RatingRepository ratingRepository) {
    instance.ratingRepository = ratingRepository;
  }

  /**
   * The UserRepository goes into the field named authRepository, matching the provider's name.
   */
  public static void injectAuthRepository(ProfileViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }

  /**
   * Stores the value as given, null included, with no check.
   */
  public static void injectSkillRepository(ProfileViewModelFactory instance,
      SkillRepository skillRepository) {
    instance.skillRepository = skillRepository;
  }
}
