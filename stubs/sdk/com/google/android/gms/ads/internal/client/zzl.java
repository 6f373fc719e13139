// Stand-in for the ads SDK's internal ad request parcel: 24 values, kept in constructor order.
package com.google.android.gms.ads.internal.client;

import java.util.List;

public final class zzl {
    public final int zza;
    public final long zzb;
    public final Object zzc;
    public final int zzd;
    public final List zze;
    public final boolean zzf;
    public final int zzg;
    public final boolean zzh;
    public final String zzi;
    public final Object zzj;
    public final Object zzk;
    public final String zzl;
    public final Object zzm;
    public final Object zzn;
    public final List zzo;
    public final String zzp;
    public final String zzq;
    public final boolean zzr;
    public final Object zzs;
    public final int zzt;
    public final String zzu;
    public final List zzv;
    public final int zzw;
    public final String zzx;

    public zzl(int zza, long zzb, Object zzc, int zzd, List zze, boolean zzf, int zzg, boolean zzh, String zzi, Object zzj, Object zzk, String zzl, Object zzm, Object zzn, List zzo, String zzp, String zzq, boolean zzr, Object zzs, int zzt, String zzu, List zzv, int zzw, String zzx) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
        this.zzg = zzg;
        this.zzh = zzh;
        this.zzi = zzi;
        this.zzj = zzj;
        this.zzk = zzk;
        this.zzl = zzl;
        this.zzm = zzm;
        this.zzn = zzn;
        this.zzo = zzo;
        this.zzp = zzp;
        this.zzq = zzq;
        this.zzr = zzr;
        this.zzs = zzs;
        this.zzt = zzt;
        this.zzu = zzu;
        this.zzv = zzv;
        this.zzw = zzw;
        this.zzx = zzx;
    }
}
