// Stand-in for the ad library's listener (part of the ad stand-in in stubs/unnamed).
package unnamed;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
