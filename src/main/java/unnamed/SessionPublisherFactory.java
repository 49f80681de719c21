/*
 * Supplies a new SessionFirelogPublisherImpl on each get(), taking one value from each of five
 * providers and passing them in a fixed order to newSessionFirelogPublisher. create and the
 * constructor take the providers in that same order: event gate, session details, settings, UUID
 * generator, background context.
 */
package unnamed;

import com.google.firebase.sessions.SessionFirelogPublisherImpl;
import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;
import javax.inject.Provider;

public final class SessionPublisherFactory implements Provider<SessionFirelogPublisherImpl> {
  static public SessionPublisherFactory create(
      Provider eventGateProvider,
      Provider sessionDetailsProvider,
      Provider settingsProvider,
      Provider uuidProvider,
      Provider backgroundContextProvider) {
    return new SessionPublisherFactory(eventGateProvider, sessionDetailsProvider, settingsProvider, uuidProvider, backgroundContextProvider);
  }

  /**
   * Builds the publisher from ready values without any provider, passing the arguments on in the
   * order received.
   */
  static public SessionFirelogPublisherImpl newSessionFirelogPublisher(
      EventGate eventGate,
      CurrentSessionDetails sessionDetails,
      SessionsSettings settings,
      UuidGenerator uuidGenerator,
      CoroutineContext backgroundContext) {
    return new SessionFirelogPublisherImpl(
        eventGate,
        sessionDetails,
        settings,
        uuidGenerator,
        backgroundContext);
  }

  /**
   * Fields are declared in a different order from the constructor parameters; only the names tie
   * each provider to its argument.
   */
  public final Provider backgroundContextProvider;
  public final Provider eventGateProvider;
  public final Provider sessionDetailsProvider;

  public final Provider settingsProvider;

  public final Provider uuidProvider;

  public SessionPublisherFactory(Provider eventGateProvider, Provider sessionDetailsProvider, Provider settingsProvider, Provider uuidProvider, Provider backgroundContextProvider) {
    this.eventGateProvider = eventGateProvider;
    this.sessionDetailsProvider = sessionDetailsProvider;
    this.settingsProvider = settingsProvider;
    this.uuidProvider = uuidProvider;
    this.backgroundContextProvider = backgroundContextProvider;
  }

  @Override
  public SessionFirelogPublisherImpl get() {
    // The providers are raw types, so each cast is checked only at runtime, and a provider that
    // yields the wrong type fails here with ClassCastException. Each call queries all five
    // providers again.
    return newSessionFirelogPublisher((EventGate) this.eventGateProvider.get(),
            (CurrentSessionDetails) this.sessionDetailsProvider.get(),
            (SessionsSettings) this.settingsProvider.get(),
            (UuidGenerator) this.uuidProvider.get(),
            (CoroutineContext) this.backgroundContextProvider.get());
  }
}
