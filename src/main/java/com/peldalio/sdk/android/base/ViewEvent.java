/*
 * Declares an empty interface; implementing it adds no methods or fields.
 */
package com.peldalio.sdk.android.base;

public interface ViewEvent {
}
