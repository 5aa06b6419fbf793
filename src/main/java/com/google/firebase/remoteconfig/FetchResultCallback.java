package com.google.firebase.remoteconfig;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.internal.config.FetchResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Casts the received result to {@code FetchResult} and passes it, together with the stored task source, to {@link FirebaseRemoteConfig}. */
final class FetchResultCallback implements ResultCallback {
  private final FirebaseRemoteConfig remoteConfig;
  private final TaskCompletionSource taskSource;

  /**
   * Both references are stored unchecked; a null remote config fails only when a result arrives.
   */
  FetchResultCallback(FirebaseRemoteConfig remoteConfig, TaskCompletionSource taskSource) {
    this.remoteConfig = remoteConfig;
    this.taskSource = taskSource;
  }

  @Override
  public final void onResult(Result result) {
    // Throws ClassCastException if the delivered result is not a FetchResult; the stored task
    // source is forwarded unchanged with it.
    remoteConfig.completeFetch(taskSource, (FetchResult) result);
  }
}
