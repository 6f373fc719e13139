// Stand-in for the ads SDK's module that provides the owner of a session.
package ads.media;

public class OwnerModule implements InstanceProvider {
    public final Object owner;

    public OwnerModule(Object owner) {
        this.owner = owner;
    }

    public Object get() {
        return this.owner;
    }

    @Override
    public Object zzb() {
        return get();
    }
}
