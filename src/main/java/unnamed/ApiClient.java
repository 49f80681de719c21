/*
 * Marker type that adds no members to ApiBase.
 */
package unnamed;

public interface ApiClient extends ApiBase {
}
