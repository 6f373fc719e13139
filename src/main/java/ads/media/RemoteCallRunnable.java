/*
 * Runnable that calls zzd on its RemoteTarget and logs a RemoteException through AdLogger.zzl
 * instead of letting it propagate.
 */
package ads.media;

import android.os.RemoteException;

public final class RemoteCallRunnable implements Runnable {
    public final RemoteTarget target;

    public RemoteCallRunnable(RemoteTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            this.target.zzd();
        } catch (RemoteException e) {
            AdLogger.zzl("#007 Could not call remote method.", e);
        }
    }
}
