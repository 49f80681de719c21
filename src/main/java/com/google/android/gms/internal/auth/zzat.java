/*
 * Callback interface with seven handlers for status, payload, config bundle, account data and raw
 * bytes; zzas maps transaction codes 1 to 7 onto them.
 */
package com.google.android.gms.internal.auth;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import unnamed.AccountData;
import unnamed.ConfigBundle;
import unnamed.Payload;

public interface zzat extends IInterface {
    void zzb(byte[] bytes);

    void zzc(AccountData accountData);

    void zzd(Status status);

    void zze();

    void zzf(Status status, Payload payload);

    void zzg(Status status, ConfigBundle configBundle);

    void zzh(Status status);
}
