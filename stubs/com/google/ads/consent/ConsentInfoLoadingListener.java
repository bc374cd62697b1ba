// Stand-in for the consent library's loading listener (not served): the four callbacks the splash screen overrides.
package com.google.ads.consent;

public interface ConsentInfoLoadingListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus, boolean userPrefersAdFree);

    void onFailedToUpdateConsentInfo(String errorDescription);

    void onSyncError();

    void onSyncOK();
}
