// Stand-in for Facebook Audience Network (not served here): it never fills.
package com.facebook.ads;

public interface Ad {
}
