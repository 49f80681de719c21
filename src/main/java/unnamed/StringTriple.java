package unnamed;

/** Three strings read from a parcel. */
public final class StringTriple {
  final String part1;
  final String part2;
  final String part3;

  public StringTriple(String part1, String part2, String part3) {
    this.part1 = part1;
    this.part2 = part2;
    this.part3 = part3;
  }
}
