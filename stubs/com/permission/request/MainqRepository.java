// Stand-in for RxPermissions (com.permission.request.MainqRepository): requests runtime permissions and emits whether all are granted.
package com.permission.request;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import lib.permission.core.base.PermissionFragment;

public class MainqRepository {

    private final FragmentActivity activity;

    public MainqRepository(FragmentActivity activity) {
        this.activity = activity;
    }

    /** On subscribe (main thread) asks for the missing permissions; emits true when all are granted, then completes. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionFragment.request(activity, permissions, (names, granted) -> {
            boolean all = true;
            for (boolean g : granted) {
                all &= g;
            }
            emitter.onNext(all);
            emitter.onComplete();
        }));
    }
}
