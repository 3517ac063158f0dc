// Stand-in for Google's User Messaging Platform (ad consent; ad services are not rebuilt here).
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }
}
