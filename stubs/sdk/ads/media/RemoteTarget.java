// Stand-in for the ads SDK's remote (binder) object whose call may fail with RemoteException.
package ads.media;

import android.os.RemoteException;

public interface RemoteTarget {
    void zzd() throws RemoteException;
}
