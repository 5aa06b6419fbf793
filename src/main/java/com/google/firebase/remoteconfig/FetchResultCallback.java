package com.google.firebase.remoteconfig;

import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.d.h;
import com.google.android.gms.internal.d.au;

/** Casts the received result to {@code au} and passes it, together with the stored {@code h}, to {@link FirebaseRemoteConfig}. */
final class FetchResultCallback implements j {
  private final FirebaseRemoteConfig remoteConfig;
  private final h taskSource;

  FetchResultCallback(FirebaseRemoteConfig remoteConfig, h taskSource) {
    this.remoteConfig = remoteConfig;
    this.taskSource = taskSource;
  }

  @Override
  public final void a(i result) {
    // Throws ClassCastException if the delivered result is not an au; the stored h is forwarded
    // unchanged with it.
    remoteConfig.completeFetch(taskSource, (au) result);
  }
}
