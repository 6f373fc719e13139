/*
 * ComponentFactory that builds a new Session on each zzb call. It reads the id, config, context,
 * ad request data and content from their providers and the owner from ownerProvider.
 */
package ads.media;

import android.content.Context;

public final class SessionFactory implements ComponentFactory {
    public final InstanceProvider idProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider adRequestProvider;
    public final InstanceProvider contentProvider;
    public final InstanceProvider contextProvider;
    public final InstanceProvider ownerProvider;

    /**
     * The constructor takes contextProvider third and adRequestProvider fourth, which differs from
     * the order the fields are declared in.
     */
    public SessionFactory(InstanceProvider idProvider, InstanceProvider configProvider, InstanceProvider contextProvider,
                          InstanceProvider adRequestProvider, InstanceProvider contentProvider, InstanceProvider ownerProvider) {
        this.idProvider = idProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.adRequestProvider = adRequestProvider;
        this.contentProvider = contentProvider;
        this.ownerProvider = ownerProvider;
    }

    @Override
    public final Object zzb() {
        // Providers are queried in argument order: id, config, context, ad request data, content,
        // then owner.
        String id = (String) this.idProvider.zzb();
        SessionConfig config = (SessionConfig) this.configProvider.zzb();
        Context context = (Context) this.contextProvider.zzb();
        // ownerProvider is cast to OwnerModule and read through get instead of zzb, so a provider
        // of another type throws ClassCastException here.
        return new Session(id, config, context, (AdRequestData) this.adRequestProvider.zzb(), (SessionContent) this.contentProvider.zzb(), ((OwnerModule) this.ownerProvider).get());
    }
}
