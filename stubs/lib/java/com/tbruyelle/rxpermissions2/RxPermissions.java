// Small stand-in for the RxPermissions library (not served by Maven Central), written for this
// app: asks the platform for runtime permissions from a fragment and hands the answer to an Rx
// chain. Permissions already granted are not asked again; the others are requested through a
// headless child fragment, which receives the platform's answer.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Fragment fragment;

    public RxPermissions(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * For each upstream item, makes sure all permissions are granted (asking for the missing
     * ones) and then emits true; an item whose permissions are refused lets nothing through.
     */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return new ObservableTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<T> upstream) {
                return upstream
                        .flatMap(new Function<T, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(T item) {
                                return request(permissions);
                            }
                        })
                        .filter(new Predicate<Boolean>() {
                            @Override
                            public boolean test(Boolean granted) {
                                return granted;
                            }
                        });
            }
        };
    }

    /** Emits once whether all permissions are granted, asking the user for the missing ones. */
    private Observable<Boolean> request(String... permissions) {
        if (allGranted(fragment.requireContext(), permissions)) return Observable.just(true);
        return requester().request(permissions);
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionRequestFragment requester() {
        FragmentManager manager = fragment.getChildFragmentManager();
        PermissionRequestFragment requester = (PermissionRequestFragment) manager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new PermissionRequestFragment();
            manager.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }

    /** Headless fragment that asks the platform and passes its answer on. */
    public static class PermissionRequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        /**
         * Lost if this fragment is recreated on a configuration change; the library's request
         * fragment calls setRetainInstance(true) and keeps its pending request.
         */
        private AsyncSubject<Boolean> pending;

        Observable<Boolean> request(String[] permissions) {
            // A request already shown on screen answers the later callers too. The subject keeps
            // the answer for a subscriber that comes after it (an answer given at once).
            AsyncSubject<Boolean> subject = pending;
            if (subject == null) {
                subject = AsyncSubject.create();
                pending = subject;
                requestPermissions(permissions, REQUEST_CODE);
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            AsyncSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
