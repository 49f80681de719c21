// Stand-in for com.google.firebase.sessions.settings.SessionsSettings (firebase-sessions, not
// served): the settings a session publisher is made with.
package com.google.firebase.sessions.settings;

public class SessionsSettings {
}
