package app.sdk.events;

import app.flow.Event;

/** Base type for flow events. */
public abstract class EventBase implements Event {}
