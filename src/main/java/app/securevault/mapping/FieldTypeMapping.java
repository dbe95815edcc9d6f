package app.securevault.mapping;

import com.peldalio.shared.securevault.fields.FieldType;

/** Ordinal lookup table used when switching over {@link FieldType} values. */
public abstract class FieldTypeMapping {
  public static final int[] CASE_BY_ORDINAL;

  static {
    // Sized from the runtime enum, so every ordinal indexes in range; entries left 0 match no
    // case.
    int[] map = new int[FieldType.values().length];
    // Constants missing at runtime are skipped.
    try {
      // Case numbers run 1 to 5 because 0 marks an unmapped constant.
      map[FieldType.CARD_NUMBER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[FieldType.CVV.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[FieldType.CARD_HOLDER_NAME.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      map[FieldType.EXPIRE_MONTH.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      map[FieldType.EXPIRE_YEAR.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    CASE_BY_ORDINAL = map;
  }
}
