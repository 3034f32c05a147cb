// Stand-in for Google Mobile Ads (not served here): it never fills.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
