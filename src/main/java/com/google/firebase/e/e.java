package com.google.firebase.e;

/** Immutable holder of a single enabled flag, created through {@link a}. */
public class e {
  private final boolean a;

  /**
   * Copies the builder's flag at construction, so later calls on the same builder never change an
   * already built object.
   */
  private e(a builder) {
    this.a = builder.a;
  }

  public boolean a() {
    return a;
  }

  /** Builder used to create an {@link e} object. */
  public static class a {
    // Disabled unless explicitly turned on.
    private boolean a = false;

    public a a(boolean enabled) {
      this.a = enabled;
      return this;
    }

    public e a() {
      return new e(this);
    }
  }
}
