// Stand-in for the consent library's status (not served): the app uses it as a type only.
package com.google.ads.consent;

/**
 * No constants exist here, unlike the library's enum, which has UNKNOWN, PERSONALIZED and
 * NON_PERSONALIZED.
 */
public enum ConsentStatus {
}
