package com.google.android.gms.internal.auth;

/** The client API the account calls zzac, zzae and zzag are made through. */
final class zzal {
}
