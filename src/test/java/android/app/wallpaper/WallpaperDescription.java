package android.app.wallpaper;

/**
 * For the test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its method signatures, and the SDK 35 android-all lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
