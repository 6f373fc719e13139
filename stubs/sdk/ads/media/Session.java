// Stand-in for the ads SDK's session object that SessionFactory builds.
package ads.media;

import android.content.Context;

public final class Session {
    public final String id;
    public final SessionConfig config;
    public final Context context;
    public final AdRequestData adRequest;
    public final SessionContent content;
    public final Object owner;

    public Session(String id, SessionConfig config, Context context, AdRequestData adRequest, SessionContent content, Object owner) {
        this.id = id;
        this.config = config;
        this.context = context;
        this.adRequest = adRequest;
        this.content = content;
        this.owner = owner;
    }
}
