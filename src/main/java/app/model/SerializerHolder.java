package app.model;

import kotlinx.serialization.KSerializer;

/** Holder for the generated card result serializer. */
public final class SerializerHolder {
  /** Return the serializer instance. */
  public final KSerializer<CardResult> serializer() {
    // Returns the shared singleton, so every call yields the same serializer.
    return CardResult.Companion.serializer();
  }
}
