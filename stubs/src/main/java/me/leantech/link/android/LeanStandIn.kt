// A stand-in for the Lean link SDK (me.leantech.link.android), for tests and the example. By
// default the user cancels: the listener gets a Response with status "CANCELLED". Only the members
// the project calls exist.
package me.leantech.link.android

/**
 * The switch for the stand-in. Tests alone set it. The listener gets a Response whose status is
 * [outcome]; on "SUCCESS" it also carries a bank whose id is [bankId], or else the bankIdentifier
 * the connect call passed.
 */
object LeanStandIn {
    var outcome = "CANCELLED"
    var bankId: String? = null
}
