package com.google.android.gms.internal.auth;

import android.accounts.Account;

import unnamed.AccountCallbacks;

/**
 * Base for account callbacks whose two overrides both throw UnsupportedOperationException, so a
 * subclass must override whichever one can be invoked on it.
 */
class zzah extends AccountCallbacks {
    public zzah() {
    }

    @Override
    public void zzb(Account account) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(boolean value) {
        throw new UnsupportedOperationException();
    }
}
