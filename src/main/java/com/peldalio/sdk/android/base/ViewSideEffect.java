/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package com.peldalio.sdk.android.base;

public interface ViewSideEffect {
}
