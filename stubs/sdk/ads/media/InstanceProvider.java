// Stand-in for the ads SDK's dependency-injection provider.
package ads.media;

public interface InstanceProvider {
    Object zzb();
}
