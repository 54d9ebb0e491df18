// Stand-in for Facebook Audience Network's AdSize: ads are not rebuilt here.
package com.facebook.ads;

public enum AdSize {
	BANNER_320_50
}
