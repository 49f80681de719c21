package unnamed;

/** A type and an x/y offset read from a parcel. */
public final class ParcelData {
  final int parcelType;
  final short xOffset;
  final short yOffset;

  public ParcelData(int parcelType, short xOffset, short yOffset) {
    this.parcelType = parcelType;
    this.xOffset = xOffset;
    this.yOffset = yOffset;
  }
}
