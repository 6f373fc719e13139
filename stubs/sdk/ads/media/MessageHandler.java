// Stand-in for the ads SDK's event handler interface (source and event map).
package ads.media;

import java.util.Map;

public interface MessageHandler {
    void handle(Object source, Map map);
}
