/*
 * Dispatcher for incoming calls on the interface named by the descriptor string that the
 * constructor hands to the superclass. zza reads the arguments for each transaction code from the
 * incoming parcel and calls the matching zzat method: code 1 goes to zzh, 2 to zzf, 3 to zzg, 4 to
 * zze, 5 to zzd, 6 to zzb and 7 to zzc.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import unnamed.AccountData;
import unnamed.ConfigBundle;
import unnamed.Payload;

public abstract class zzas extends zzb implements zzat {

    public zzas() {
        super("com.google.android.gms.auth.api.accounttransfer.internal.IAccountTransferCallbacks");
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        Status status;
        // Arguments are read in the order the sender wrote them, each parcelable through its
        // CREATOR, and zzc.zzb runs after the reads and before the handler; code 4 reads nothing,
        // and unknown codes return false without calling any handler.
        switch (code) {
            case 1:
                status = zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                zzh(status);
                break;
            case 2:
                status = zzc.zza(parcel, Status.CREATOR);
                Payload payload = zzc.zza(parcel, Payload.CREATOR);
                zzc.zzb(parcel);
                zzf(status, payload);
                break;
            case 3:
                status = zzc.zza(parcel, Status.CREATOR);
                ConfigBundle configBundle = zzc.zza(parcel, ConfigBundle.CREATOR);
                zzc.zzb(parcel);
                zzg(status, configBundle);
                break;
            case 4:
                zze();
                break;
            case 5:
                status = zzc.zza(parcel, Status.CREATOR);
                zzc.zzb(parcel);
                zzd(status);
                break;
            case 6:
                byte[] bytes = parcel.createByteArray();
                zzc.zzb(parcel);
                zzb(bytes);
                break;
            case 7:
                AccountData accountData = zzc.zza(parcel, AccountData.CREATOR);
                zzc.zzb(parcel);
                zzc(accountData);
                break;
            default:
                return false;
        }
        return true;
    }
}
