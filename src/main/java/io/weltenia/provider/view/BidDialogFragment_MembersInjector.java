/*
 * Fills the injected fields of an existing BidDialogFragment with a CompositeDisposable, an
 * OrderableDetailViewModelFactory and an AppCompany. injectMembers resolves each Provider once per
 * call and passes the value to a matching static setter that assigns the field directly. Because
 * injection happens on a live instance, the fragment must not read these fields before
 * injectMembers has run.
 */
package io.weltenia.provider.view;

import dagger.MembersInjector;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BidDialogFragment_MembersInjector implements MembersInjector<BidDialogFragment> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  /**
   * Supplies the view model factory that the fragment keeps in its factory field.
   */
  private final Provider<OrderableDetailViewModelFactory> factoryProvider;

  private final Provider<AppCompany> appCompanyProvider;

  public BidDialogFragment_MembersInjector(Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrderableDetailViewModelFactory> factoryProvider,
      Provider<AppCompany> appCompanyProvider) {
    this.disposeBagProvider = disposeBagProvider;
    this.factoryProvider = factoryProvider;
    this.appCompanyProvider = appCompanyProvider;
  }

  public static MembersInjector<BidDialogFragment> create(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrderableDetailViewModelFactory> factoryProvider,
      Provider<AppCompany> appCompanyProvider) {
    return new BidDialogFragment_MembersInjector(disposeBagProvider, factoryProvider, appCompanyProvider);
  }

  @Override
  public void injectMembers(BidDialogFragment instance) {
    // The disposable container is set first, then the view model factory, then the company; none
    // depends on another here.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectAppCompany(instance, appCompanyProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from the Provider is stored as is.
   */
  public static void injectDisposeBag(BidDialogFragment instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static void injectFactory(BidDialogFragment instance,
      OrderableDetailViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * Lets a single field be set without touching the others.
   */
  public static void injectAppCompany(BidDialogFragment instance, AppCompany appCompany) {
    instance.appCompany = appCompany;
  }
}
