/*
 * Fills eleven dependency fields of a PushNotificationWorker, from JSON and date handling through
 * repositories to the notification helper, using Dagger providers. create or the constructor only
 * keeps the providers. injectMembers fetches one value per provider in a fixed order. It passes
 * each value to a static setter that assigns the worker's field of the same name. The setters
 * write the fields directly, so those fields must be at least package-visible. The setters can
 * also be called one at a time with values that did not come from a provider.
 */
package io.weltenia.provider.workers;

import com.google.gson.Gson;

import dagger.MembersInjector;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.notifications.NotificationHelper;
import io.weltenia.provider.repository.bid.BidRepository;
import io.weltenia.provider.repository.company.CompanyRepository;
import io.weltenia.provider.repository.notification.NotificationRepository;
import io.weltenia.provider.repository.order.OrderRepository;
import io.weltenia.provider.repository.user.UserRepository;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;

import javax.inject.Provider;

public final class PushNotificationWorker_MembersInjector implements MembersInjector<PushNotificationWorker> {
  /**
   * One provider per injected field, eleven in all. Adding a field to the worker means adding a
   * provider here, a constructor and create parameter, a setter, and a line in injectMembers.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<BidRepository> bidRepositoryProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DateFormat> dateFormatProvider;

  /**
   * The parameters are positional. Every Provider has a different type argument, so passing them
   * in the wrong order fails to compile instead of wiring the wrong dependency.
   */
  public PushNotificationWorker_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AppCompany> appCompanyProvider, Provider<Session> sessionProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DateFormat> dateFormatProvider) {
    this.gsonProvider = gsonProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.sessionProvider = sessionProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.bidRepositoryProvider = bidRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.dateFormatProvider = dateFormatProvider;
  }

  /**
   * Builds a new injector from the same eleven providers in the same order. The static entry point
   * and the constructor must keep identical parameter lists.
   */
  public static MembersInjector<PushNotificationWorker> create(Provider<Gson> gsonProvider,
      Provider<AppCompany> appCompanyProvider, Provider<Session> sessionProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DateFormat> dateFormatProvider) {
    return new PushNotificationWorker_MembersInjector(gsonProvider, appCompanyProvider, sessionProvider, authRepositoryProvider, notificationRepositoryProvider, orderRepositoryProvider, bidRepositoryProvider, companyRepositoryProvider, disposeBagProvider, notificationHelperProvider, dateFormatProvider);
  }

  /**
   * Steps run top to bottom and each only assigns a field, so no step depends on an earlier one.
   * If a provider's get throws partway, for example at the fourth step, gson, appCompany and
   * session are already set. The remaining eight fields keep whatever they held before.
   */
  @Override
  public void injectMembers(PushNotificationWorker instance) {
    injectGson(instance, gsonProvider.get());
    injectAppCompany(instance, appCompanyProvider.get());
    injectSession(instance, sessionProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectBidRepository(instance, bidRepositoryProvider.get());
    injectCompanyRepository(instance, companyRepositoryProvider.get());
    injectDisposeBag(instance, disposeBagProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectDateFormat(instance, dateFormatProvider.get());
  }

  public static void injectGson(PushNotificationWorker instance, Gson gson) {
    // No null check is done, so a provider that returns null leaves the field null. The failure
    // shows only when the worker uses it.
    instance.gson = gson;
  }

  public static void injectAppCompany(PushNotificationWorker instance, AppCompany appCompany) {
    instance.appCompany = appCompany;
  }

  public static void injectSession(PushNotificationWorker instance, Session session) {
    instance.session = session;
  }

  /**
   * The UserRepository value goes into the field named authRepository, matching the parameter name
   * rather than the type name.
   */
  public static void injectAuthRepository(PushNotificationWorker instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectNotificationRepository(PushNotificationWorker instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectOrderRepository(PushNotificationWorker instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectBidRepository(PushNotificationWorker instance,
      BidRepository bidRepository) {
    instance.bidRepository = bidRepository;
  }

  public static void injectCompanyRepository(PushNotificationWorker instance,
      CompanyRepository companyRepository) {
    instance.companyRepository = companyRepository;
  }

  public static void injectDisposeBag(PushNotificationWorker instance,
      CompositeDisposable disposeBag) {
    // The CompositeDisposable comes from its provider on every injection. Whether each worker gets
    // its own or a shared one follows from that provider's binding, not from this class.
    instance.disposeBag = disposeBag;
  }

  public static void injectNotificationHelper(PushNotificationWorker instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectDateFormat(PushNotificationWorker instance, DateFormat dateFormat) {
    // The DateFormat is stored as given. Any pattern, locale or time zone is whatever the provider
    // configured.
    instance.dateFormat = dateFormat;
  }
}
