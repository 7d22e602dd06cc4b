/*
 * Fills the two injected fields of an existing FilterDialogFragment: a CompositeDisposable and an
 * OrdersViewModelFactory. injectMembers pulls one value from each Provider and assigns it through
 * a static setter, which writes the field directly. The fields are therefore empty until
 * injectMembers runs on the fragment.
 */
package io.weltenia.provider.view;

import dagger.MembersInjector;

import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FilterDialogFragment_MembersInjector implements MembersInjector<FilterDialogFragment> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<OrdersViewModelFactory> factoryProvider;

  public FilterDialogFragment_MembersInjector(Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrdersViewModelFactory> factoryProvider) {
    this.disposeBagProvider = disposeBagProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<FilterDialogFragment> create(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<OrdersViewModelFactory> factoryProvider) {
    return new FilterDialogFragment_MembersInjector(disposeBagProvider, factoryProvider);
  }

  @Override
  public void injectMembers(FilterDialogFragment instance) {
    // Disposable container first, then the view model factory; each Provider is queried once per
    // call.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Replaces any earlier value without disposing of it.
   */
  public static void injectDisposeBag(FilterDialogFragment instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  /**
   * Setter usable on its own to set only the factory.
   */
  public static void injectFactory(FilterDialogFragment instance, OrdersViewModelFactory factory) {
    instance.factory = factory;
  }
}
