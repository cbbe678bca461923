// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.PaymentOption (SDK not served; billing service).
package com.citrus.sdk.payment;

public abstract class PaymentOption {
}
