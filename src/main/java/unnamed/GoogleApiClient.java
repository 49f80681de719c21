package unnamed;

/** The API client the auth account calls (zzac, zzae, zzag) are made on. */
public interface GoogleApiClient {
  /** The connected client a call runs against. */
  interface ClientKey {
  }
}
