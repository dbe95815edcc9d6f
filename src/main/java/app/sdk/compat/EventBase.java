package app.sdk.compat;

import app.flow.Event;

/** Base type for flow events. */
public abstract class EventBase implements Event {}
