// Stand-in for the message runtime's raw message info (default instance, encoded info, field objects).
package ads.media;

public final class MessageSchemaInfo {
    public final BaseMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchemaInfo(BaseMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
