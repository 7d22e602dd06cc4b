/*
 * Copies three dependencies out of Dagger providers into a FirebaseTokenUpdateWorker's fields. The
 * worker does not build them itself. The constructor or create only keeps the providers.
 * injectMembers then asks each provider for a value and hands it to a static setter that assigns
 * the matching field directly.
 */
package io.weltenia.provider.workers;

import dagger.MembersInjector;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.user.UserRepository;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FirebaseTokenUpdateWorker_MembersInjector implements MembersInjector<FirebaseTokenUpdateWorker> {
    private final Provider<Session> sessionProvider;
    private final Provider<UserRepository> authRepositoryProvider;
    private final Provider<CompositeDisposable> disposeBagProvider;

    /**
     * Only stores the providers. No value is fetched until injectMembers runs, so building this
     * object has no side effects on the providers.
     */
    public FirebaseTokenUpdateWorker_MembersInjector(Provider<Session> sessionProvider, Provider<UserRepository> authRepositoryProvider, Provider<CompositeDisposable> disposeBagProvider) {
        this.sessionProvider = sessionProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.disposeBagProvider = disposeBagProvider;
    }

    public static MembersInjector<FirebaseTokenUpdateWorker> create(
            Provider<Session> sessionProvider,
            Provider<UserRepository> authRepositoryProvider,
            Provider<CompositeDisposable> disposeBagProvider) {
        return new FirebaseTokenUpdateWorker_MembersInjector(sessionProvider, authRepositoryProvider, disposeBagProvider);
    }

    @Override
    public void injectMembers(FirebaseTokenUpdateWorker instance) {
        // Each call asks every provider again. Whether two workers share one Session, repository
        // or CompositeDisposable depends on how each provider is bound.
        injectSession(instance, sessionProvider.get());
        injectAuthRepository(instance, authRepositoryProvider.get());
        injectDisposeBag(instance, disposeBagProvider.get());
    }

    /**
     * Assigns the field directly from another class, so the worker's fields must not be private.
     * The setter can also be called on its own with a ready value, without any provider.
     */
    public static void injectSession(FirebaseTokenUpdateWorker instance, Session session) {
        instance.session = session;
    }

    public static void injectAuthRepository(FirebaseTokenUpdateWorker instance, UserRepository authRepository) {
        instance.authRepository = authRepository;
    }

    public static void injectDisposeBag(FirebaseTokenUpdateWorker instance, CompositeDisposable disposeBag) {
        instance.disposeBag = disposeBag;
    }
}
