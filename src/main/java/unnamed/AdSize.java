/*
 * Deprecated size value that hands everything to a wrapped d instance. The presets build one from
 * a width and height, getWidth and getHeight forward to its a() and b(), and equals, hashCode and
 * toString defer to it, so two AdSize objects match exactly when their wrapped instances do.
 */
package unnamed;

import com.google.android.gms.ads.d;

@Deprecated
public final class AdSize
{
    public static final AdSize FLUID = new AdSize(-1, -2, "mb");
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    private final d adSize;

    /**
     * Passes width and height straight to d, so BANNER wraps new d(320, 50).
     */
    private AdSize(int width, int height, String unusedSecondParam)
    {
        this(new d(width, height));
    }

    public AdSize(d adSize)
    {
        this.adSize = adSize;
    }

    public final int getHeight()
    {
        return this.adSize.b();
    }

    public final int getWidth()
    {
        return this.adSize.a();
    }

    public final boolean equals(Object otherObject)
    {
        if (!(otherObject instanceof AdSize))
        {
            return false;
        }
        AdSize other = (AdSize) otherObject;
        return this.adSize.equals(other.adSize);
    }

    public final int hashCode()
    {
        return this.adSize.hashCode();
    }

    public final String toString()
    {
        return this.adSize.toString();
    }
}
