package com.google.firebase.remoteconfig;

/** Immutable holder of a single enabled flag, created through {@link Builder}. */
public class FirebaseRemoteConfigSettings {
  private final boolean developerModeEnabled;

  /**
   * Copies the builder's flag at construction, so later calls on the same builder never change an
   * already built object.
   */
  private FirebaseRemoteConfigSettings(Builder builder) {
    this.developerModeEnabled = builder.developerModeEnabled;
  }

  /**
   * Reports the flag as it was when built; it is false when the builder's setter was never called.
   */
  public boolean isDeveloperModeEnabled() {
    return developerModeEnabled;
  }

  /** Builder used to create a {@link FirebaseRemoteConfigSettings} object. */
  public static class Builder {
    // Disabled unless explicitly turned on.
    private boolean developerModeEnabled = false;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      this.developerModeEnabled = enabled;
      return this;
    }

    /**
     * Each call makes a new object from the builder's current flag, so one builder can build
     * differently flagged settings in turn.
     */
    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
