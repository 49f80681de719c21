package unnamed;

import com.google.firebase.sessions.SessionFirelogPublisherImpl;
import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;
import javax.inject.Provider;

/**
 * Builds a SessionFirelogPublisherImpl from five providers.
 */
public final class SessionPublisherFactory implements Provider<SessionFirelogPublisherImpl> {
  static public SessionPublisherFactory create(
      Provider provider,
      Provider provider2,
      Provider provider3,
      Provider provider4,
      Provider provider5) {
    // Argument order must match the constructor: event gate, session details, settings, uuid, then
    // background context.
    return new SessionPublisherFactory(provider, provider2, provider3, provider4, provider5);
  }

  static public SessionFirelogPublisherImpl newSessionFirelogPublisher(
      EventGate eventGate,
      jm sessionDetails,
      SessionsSettings settings,
      Qj uuidGenerator,
      CoroutineContext backgroundContext) {
    return new SessionFirelogPublisherImpl(
        eventGate,
        sessionDetails,
        settings,
        uuidGenerator,
        backgroundContext);
  }

  public final Provider backgroundContextProvider;
  public final Provider eventGateProvider;
  public final Provider sessionDetailsProvider;

  public final Provider settingsProvider;

  public final Provider uuidProvider;

  public SessionPublisherFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
    this.eventGateProvider = provider;
    this.sessionDetailsProvider = provider2;
    this.settingsProvider = provider3;
    this.uuidProvider = provider4;
    this.backgroundContextProvider = provider5;
  }

  @Override
  public SessionFirelogPublisherImpl get() {
    // Every call reads each provider afresh and builds a new publisher. Nothing is cached here.
    return newSessionFirelogPublisher((EventGate) this.eventGateProvider.get(),
            (jm) this.sessionDetailsProvider.get(),
            (SessionsSettings) this.settingsProvider.get(),
            (Qj) this.uuidProvider.get(),
            (CoroutineContext) this.backgroundContextProvider.get());
  }
}
