/*
 * Receives the MoPub consent dialog's load result. Once the dialog has loaded, it asks the held
 * PersonalInfoManager to show it, and it skips that step when the manager is null. A load failure
 * is only logged, with its error code.
 */
package app.ui.consent;

import android.util.Log;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

public final class ConsentDialogHandler implements ConsentDialogListener {

    public final PersonalInfoManager personalInfoManager;

    public ConsentDialogHandler(PersonalInfoManager personalInfoManager) {
        this.personalInfoManager = personalInfoManager;
    }

    @Override
    public void onConsentDialogLoaded() {
        if (personalInfoManager != null) {
            personalInfoManager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode error) {
        // Logged under the "AdsManager" tag, not a tag of this class.
        Log.d("AdsManager", "MoPub Consent dialog failed to load. Error Code: " + error);
    }
}
