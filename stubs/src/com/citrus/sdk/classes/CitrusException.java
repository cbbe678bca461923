// Stand-in for the Citrus payment SDK's com.citrus.sdk.classes.CitrusException (SDK not served; billing service).
package com.citrus.sdk.classes;

public class CitrusException extends Exception {
}
