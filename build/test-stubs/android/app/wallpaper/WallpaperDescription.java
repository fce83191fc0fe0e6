package android.app.wallpaper;

/**
 * Test-only placeholder for an API 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it,
 * and android-all for SDK 35 lacks it, so touching WallpaperManager under sdk=35 fails with
 * NoClassDefFoundError. Remove when tests run on SDK 36+.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
