/*
 * Stand-in for MoPub's consent manager (the MoPub SDK can't be had here). There is no ad network:
 * no consent is ever given, so the dialog should be shown, but it never loads.
 */
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public class PersonalInfoManager {

    public boolean shouldShowConsentDialog() {
        // Always true; MoPub's depends on consent status and GDPR.
        return true;
    }

    public void loadConsentDialog(ConsentDialogListener consentDialogListener) {
        consentDialogListener.onConsentDialogLoadFailed(MoPubErrorCode.NO_CONNECTION);
    }

    public boolean showConsentDialog() {
        return false;
    }
}
