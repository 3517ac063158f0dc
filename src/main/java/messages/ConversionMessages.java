/*
 * Builds comma-separated joiners for listing choices; adding a and b to oneOfJoiner gives "(one
 * of: a, b)".
 */
package messages;

import java.util.StringJoiner;

public abstract class ConversionMessages {

  public static StringJoiner oneOfJoiner() {
    return new StringJoiner(", ", "(one of: ", ")");
  }

  public static void addEntry(StringJoiner oneOf, String entry) {
    oneOf.add(entry);
  }

  public static StringJoiner categoryJoiner() {
    return new StringJoiner(", ", " conversion category (one of: ", ")");
  }
}
