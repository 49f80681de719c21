package unnamed;

/**
 * Edge path with a pointed tip built from the given radius.
 */
public final class RoundedTipShape extends EdgePathProvider {

    /**
     * Construct a tip path provider.
     *
     * @param radius The tip rounding radius.
     */
    public RoundedTipShape(float radius) {
        this.radius = radius - 0.001F;
    }

    public final float radius;

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public void buildPath(float length, float center, float interpolation, Corner side) {
        float sin45 = (float) (radius * Math.sqrt(2) / 2);
        float h = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(sin45, 2));
        side.moveTo(center - sin45, (float) -(radius * Math.sqrt(2) - radius) + h);
        side.lineTo(center, (float) -(radius * Math.sqrt(2) - radius));
        side.lineTo(center + sin45, (float) -(radius * Math.sqrt(2) - radius) + h);
    }
}
