// A stand-in for the Google Pay wallet library (com.google.android.gms.wallet), for tests and the
// example. It answers unpaid by default: isReadyToPay gives false and loadPaymentData fails as
// cancelled. Only the members the project calls exist.
package com.google.android.gms.wallet

/**
 * The switch for the stand-in. Tests alone set [paid]; when true, isReadyToPay gives true and
 * loadPaymentData returns PaymentData with a token built from the request.
 */
object GooglePayStandIn {
    var paid = false
}
