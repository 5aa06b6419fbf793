package com.google.firebase.remoteconfig;

import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.internal.d.au;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Casts the received result to {@code au} and passes it, together with the stored task source, to {@link FirebaseRemoteConfig}. */
final class FetchResultCallback implements j {
  private final FirebaseRemoteConfig remoteConfig;
  private final TaskCompletionSource taskSource;

  FetchResultCallback(FirebaseRemoteConfig remoteConfig, TaskCompletionSource taskSource) {
    this.remoteConfig = remoteConfig;
    this.taskSource = taskSource;
  }

  @Override
  public final void a(i result) {
    // Throws ClassCastException if the delivered result is not an au; the stored task source is
    // forwarded unchanged with it.
    remoteConfig.completeFetch(taskSource, (au) result);
  }
}
