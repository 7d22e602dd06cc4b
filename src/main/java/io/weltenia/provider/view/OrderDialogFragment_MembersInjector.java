/*
 * Fills the injected fields of an existing OrderDialogFragment with a CompositeDisposable, an
 * OrderableDetailViewModelFactory and an AppCompany, taking the same dependencies as the bid
 * dialog injector. injectMembers resolves each Provider once per call and hands the value to a
 * static setter that assigns the field. Since this runs after construction, the fragment's code
 * must not use these fields until injection is done.
 */
package io.weltenia.provider.view;

import dagger.MembersInjector;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrderDialogFragment_MembersInjector implements MembersInjector<OrderDialogFragment> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  /**
   * Source of the view model factory stored in the fragment's factory field.
   */
  private final Provider<OrderableDetailViewModelFactory> factoryProvider;

  private final Provider<AppCompany> appCompanyProvider;

  public OrderDialogFragment_MembersInjector(Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrderableDetailViewModelFactory> factoryProvider,
      Provider<AppCompany> appCompanyProvider) {
    this.disposeBagProvider = disposeBagProvider;
    this.factoryProvider = factoryProvider;
    this.appCompanyProvider = appCompanyProvider;
  }

  public static MembersInjector<OrderDialogFragment> create(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrderableDetailViewModelFactory> factoryProvider,
      Provider<AppCompany> appCompanyProvider) {
    return new OrderDialogFragment_MembersInjector(disposeBagProvider, factoryProvider, appCompanyProvider);
  }

  @Override
  public void injectMembers(OrderDialogFragment instance) {
    // Order is disposable container, factory, company; an exception from a later Provider leaves
    // the earlier fields already set.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectAppCompany(instance, appCompanyProvider.get());
  }

  /**
   * Direct assignment with no null check; a repeat call replaces the old container without
   * disposing of it.
   */
  public static void injectDisposeBag(OrderDialogFragment instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static void injectFactory(OrderDialogFragment instance,
      OrderableDetailViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * Sets only the company field, usable without the other setters.
   */
  public static void injectAppCompany(OrderDialogFragment instance, AppCompany appCompany) {
    instance.appCompany = appCompany;
  }
}
