// Stand-in for the Audience Network SDK (not available here): marker for any ad.
package com.facebook.ads;

public interface Ad {
}
