// Stand-in for com.google.firebase.sessions.SessionFirelogPublisherImpl (firebase-sessions, not
// served), with the parameter types the copies name: publishes session events through the gate.
package com.google.firebase.sessions;

import com.google.firebase.sessions.settings.SessionsSettings;

import kotlin.coroutines.CoroutineContext;

import unnamed.EventGate;
import unnamed.Qj;
import unnamed.jm;

public class SessionFirelogPublisherImpl {
    private final EventGate eventGate;
    private final jm sessionDetails;
    private final SessionsSettings settings;
    private final Qj uuidGenerator;
    private final CoroutineContext backgroundContext;

    public SessionFirelogPublisherImpl(EventGate eventGate, jm sessionDetails, SessionsSettings settings, Qj uuidGenerator, CoroutineContext backgroundContext) {
        this.eventGate = eventGate;
        this.sessionDetails = sessionDetails;
        this.settings = settings;
        this.uuidGenerator = uuidGenerator;
        this.backgroundContext = backgroundContext;
    }
}
