package android.app.wallpaper;

/** Host-class fix: Robolectric's wallpaper shadow names this API 36 class, absent at sdk 35. */
public class WallpaperDescription {
    public Object getCropHints() {
        return null;
    }
}
