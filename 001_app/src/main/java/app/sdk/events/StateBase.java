package app.sdk.events;

import app.flow.State2;

/** Base type for state variants. */
public abstract class StateBase implements State2 {}
