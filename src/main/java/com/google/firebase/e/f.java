package com.google.firebase.e;

import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.d.h;
import com.google.android.gms.internal.d.au;

/** Casts the received result to {@code au} and passes it, together with the stored {@code h}, to {@link a}. */
final class f implements j {
  private final a b;
  private final h a;

  f(a handler, h client) {
    this.b = handler;
    this.a = client;
  }

  @Override
  public final void a(i result) {
    // Throws ClassCastException if the delivered result is not an au; the stored h is forwarded
    // unchanged with it.
    b.a(a, (au) result);
  }
}
