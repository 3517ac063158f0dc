// Stand-in for Google's User Messaging Platform (see UserMessagingPlatform): ads may be shown.
package com.google.android.ump;

public class ConsentInformation {
    public boolean canRequestAds() {
        return true;
    }
}
