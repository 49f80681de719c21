// Stand-in for com.google.firebase.sessions.SessionFirelogPublisherImpl (firebase-sessions, not
// served), with the parameter types the copies name: publishes session events through the gate.
package com.google.firebase.sessions;

import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;

import unnamed.EventGate;
import unnamed.CurrentSessionDetails;
import unnamed.UuidGenerator;

public class SessionFirelogPublisherImpl {
    private final EventGate eventGate;
    private final CurrentSessionDetails sessionDetails;
    private final SessionsSettings settings;
    private final UuidGenerator uuidGenerator;
    private final CoroutineContext backgroundContext;

    /**
     * Only stores what it is given; this stub has no method that publishes, whereas the
     * firebase-sessions class logs each session event on its background context.
     */
    public SessionFirelogPublisherImpl(EventGate eventGate, CurrentSessionDetails sessionDetails, SessionsSettings settings, UuidGenerator uuidGenerator, CoroutineContext backgroundContext) {
        this.eventGate = eventGate;
        this.sessionDetails = sessionDetails;
        this.settings = settings;
        this.uuidGenerator = uuidGenerator;
        this.backgroundContext = backgroundContext;
    }
}
