package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/** Adapter that collects events and forwards each one to the state view model. */
public final class FlowEventCollector implements FlowCollector<Event> {
  public final StateViewModel handler;

  /**
   * Create with the view model that processes events.
   */
  public FlowEventCollector(StateViewModel handler) {
    this.handler = handler;
  }

  @Override
  public final Object emit(Event event, Continuation<? super Unit> continuation) {
    // Handles the event synchronously and returns Unit.INSTANCE, so emit never suspends and the
    // collector resumes at once.
    handler.handleEvent(event);
    return Unit.INSTANCE;
  }
}
