package android.app.wallpaper;

/** Empty SDK 36 class that Robolectric's WallpaperManager shadow names; lets it load on SDK 35. */
public class WallpaperDescription {
}
