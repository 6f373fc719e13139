// Stand-in for the ads SDK's dependency-injection factory (a provider that builds a new object).
package ads.media;

public interface ComponentFactory extends InstanceProvider {
}
